package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.r_2;
import androidx.core.view.t_2;
import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that also acts as a nested-scroll parent. The untyped callbacks below forward to the
 * typed ones with type 0.
 */
public class MyNestedScrollView2 extends NestedScrollView implements r_2 {

    private final t_2 scrollHelper = new t_2(this);

    public MyNestedScrollView2(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void k(View target,
            int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed,
            int type) {
        // Scrolls itself by what the child left unconsumed and passes only the rest on. For
        // example, 50 unconsumed with 30 px of room scrolls 30 and passes 20.
        final int oldScrollY = getScrollY();
        scrollBy(0, dyUnconsumed);

        final int myConsumed = getScrollY() - oldScrollY;
        final int myUnconsumed = dyUnconsumed - myConsumed;
        p(0, myConsumed, 0,
                myUnconsumed, null, type);
    }

    @Override
    public void m(View child,
            View target, int axes, int type) {
        scrollHelper.b(child, target, axes);
        V(SCROLL_AXIS_VERTICAL, type);
    }

    @Override
    public void n(View target, int type) {
        scrollHelper.e(target, type);
        X(type);
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollHelper.a();
    }

    @Override
    public boolean l(View child,
            View target, int axes, int type) {
        // Only nested scrolls with a vertical axis are accepted; a purely horizontal one is
        // refused.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void o(View target, int dx,
            int dy, int[] consumed,
            int type) {
        h(dx, dy, consumed,
                null, type);
    }

    @Override
    public void onNestedPreScroll(View target,
            int dx, int dy, int[] consumed) {
        o(target, dx, dy, consumed, 0);
    }

    @Override
    public void onNestedScroll(View target,
            int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        k(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
    }


    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        m(child, target, axes, 0);
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return l(child, target, axes, 0);
    }

    @Override
    public void onStopNestedScroll(View target) {
        n(target, 0);
    }
}
