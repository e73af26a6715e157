/*
 * Horizontal scroller whose touch scrolling can be switched off and which reports its scroll range
 * and offset to one listener. setEnableScrolling flips a flag that both touch hooks read. When the
 * flag is off, the view neither intercepts touches from its children nor takes the down event
 * itself, so drags do not scroll it.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HomeFuncScrollView extends HorizontalScrollView {

    private boolean scrollEnabled = true;

    private OnScrollListener scrollListener;

    public HomeFuncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFuncScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrollEnabled() {
        return this.scrollEnabled;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled this returns the false flag, so child views keep the gesture.
        return isScrollEnabled() ? super.onInterceptTouchEvent(ev) : scrollEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on the down event means the framework sends no further events of
                // that gesture to this view.
                return isScrollEnabled() ? super.onTouchEvent(event) : scrollEnabled;
            case MotionEvent.ACTION_UP:
                // An up event calls performClick and then still falls through to the superclass
                // handling below.
                performClick();
        }
        return super.onTouchEvent(event);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.scrollEnabled = enableScrolling;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The range is the scrollable content extent and the offset is the current scroll
        // position, both in pixels. For example, range 1500 with offset 300 lets the listener work
        // out how far along the content is.
        int scrollRange = computeHorizontalScrollRange();
        int scrollOffset = computeHorizontalScrollOffset();
        if (scrollListener != null) {
            scrollListener.onScrolled(this, scrollRange, scrollOffset);
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrolled(HomeFuncScrollView scrollView, int scrollRange, int scrollOffset);
    }
}
