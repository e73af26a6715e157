/*
 * Listener for the UI stages of a PtrFrameLayout refresh (reset, prepare, begin and complete),
 * plus position updates carrying touch state, a status byte and a ScrollTracker.
 */
package ui.pulltorefresh;

import in.srain.cube.views.ptr.PtrFrameLayout;

import app.scroll.ScrollTracker;

public interface RefreshUIHandler {

    public void onUIReset(PtrFrameLayout frame);

    public void onUIRefreshPrepare(PtrFrameLayout frame);

    public void onUIRefreshBegin(PtrFrameLayout frame);

    public void onUIRefreshComplete(PtrFrameLayout frame);

    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
            ScrollTracker ptrIndicator);

}
