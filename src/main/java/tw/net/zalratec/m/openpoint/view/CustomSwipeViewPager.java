/*
 * ViewPager whose swiping can be switched off with setEnable; while off, it neither intercepts nor
 * consumes touches, so they pass on to its pages and parents.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomSwipeViewPager extends ViewPager {
    /**
     * Starts true, so paging works until setEnable(false) is called.
     */
    private Boolean swipeEnabled = true;

    public CustomSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onTouchEvent(event) : false;
    }

    public void setEnable(boolean enable) {
        swipeEnabled = enable;
    }
}
