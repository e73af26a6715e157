/*
 * A ViewPager that ignores touch input unless swipeable is true, so users cannot drag between
 * pages while page changes made in code are unaffected.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NonSwipeablePager extends ViewPager {
    /**
     * Defaults to false, so swiping stays off until setSwipeable(true) is called.
     */
    private boolean swipeable;

    public NonSwipeablePager(Context context) {
        super(context);
    }

    public NonSwipeablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.swipeable) {
            return super.onInterceptTouchEvent(event);
        }

        // Not intercepting leaves the touch stream with the pages' child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.swipeable) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
}
