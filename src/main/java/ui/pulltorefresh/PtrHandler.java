/*
 * Pull-to-refresh contract: a yes/no check on whether a refresh may start given the frame, content
 * and header, and a refresh-begin callback.
 */
package ui.pulltorefresh;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface PtrHandler {

    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content,
            final View header);

    public void onRefreshBegin(final PtrFrameLayout frame);
}
