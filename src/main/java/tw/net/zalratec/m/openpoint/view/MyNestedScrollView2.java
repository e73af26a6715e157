/*
 * Relays vertical nested scrolling. It accepts nested scrolls from children and lets its own
 * ancestors see every pre-scroll first. It absorbs any vertical distance the child left over by
 * scrolling itself, and passes what it could not absorb further up. The type-less legacy callbacks
 * forward to the typed ones with type 0 (touch), so both paths share one implementation.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView2 extends NestedScrollView implements NestedScrollingParent2 {

    /**
     * Records the accepted axes for getNestedScrollAxes; it is set on accept and cleared on stop.
     */
    private final NestedScrollingParentHelper scrollHelper = new NestedScrollingParentHelper(this);

    public MyNestedScrollView2(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(View target,
            int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed,
            int type) {
        final int oldScrollY = getScrollY();
        // scrollBy stops at the scroll range, so the amount actually taken is measured from the
        // position change. With 50px left over but only 20px of room, myConsumed is 20 and 30 goes
        // to the ancestors. Horizontal distance is passed up as zero.
        scrollBy(0, dyUnconsumed);

        final int myConsumed = getScrollY() - oldScrollY;
        final int myUnconsumed = dyUnconsumed - myConsumed;
        dispatchNestedScroll(0, myConsumed, 0,
                myUnconsumed, null, type);
    }

    @Override
    public void onNestedScrollAccepted(View child,
            View target, int axes, int type) {
        scrollHelper.onNestedScrollAccepted(child, target, axes);
        // Starting this view's own nested scroll here gives the dispatch calls in the other
        // callbacks a parent to report to.
        startNestedScroll(SCROLL_AXIS_VERTICAL, type);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        scrollHelper.onStopNestedScroll(target, type);
        stopNestedScroll(type);
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onStartNestedScroll(View child,
            View target, int axes, int type) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx,
            int dy, int[] consumed,
            int type) {
        // Nothing is consumed here before the child scrolls; ancestors fill consumed directly.
        dispatchNestedPreScroll(dx, dy, consumed,
                null, type);
    }

    @Override
    public void onNestedPreScroll(View target,
            int dx, int dy, int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, 0);
    }

    @Override
    public void onNestedScroll(View target,
            int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
    }


    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAccepted(child, target, axes, 0);
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return onStartNestedScroll(child, target, axes, 0);
    }

    @Override
    public void onStopNestedScroll(View target) {
        onStopNestedScroll(target, 0);
    }
}
