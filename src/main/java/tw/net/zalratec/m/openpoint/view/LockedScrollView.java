package tw.net.zalratec.m.openpoint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that the user cannot drag; it can still be scrolled from code.
 */
public class LockedScrollView extends HorizontalScrollView {

    public LockedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LockedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so children keep every touch.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Declining the down event means no further events of that gesture reach this
                // view.
                return false;
            case MotionEvent.ACTION_UP:
                performClick();
        }
        return super.onTouchEvent(ev);
    }

    @SuppressWarnings("RedundantOverride")
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
