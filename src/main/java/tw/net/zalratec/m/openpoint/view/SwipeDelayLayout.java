/*
 * Horizontal LinearLayout that watches touches passing to its children and reports a horizontal
 * drag of more than 100 pixels to a ScrollCallback as one left or right swipe, without moving any
 * views itself. Once a swipe is reported, further swipes are blocked until ACTION_UP. The query
 * methods read the ratio of each child through getCardAt and add them up to locate ratioPosition
 * among the cards. ratioPosition is set to 0 in init.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeDelayLayout extends LinearLayout {
    /**
     * Number of ratio units subtracted in getMoveRightSpace. It is static, so changing it affects
     * every instance.
     */
    public static int spaceRatio = 7;

    private float touchStartX;
    /**
     * Minimum horizontal travel, in pixels from the ACTION_DOWN position, for a drag to count as a
     * swipe.
     */
    private int swipeThreshold = 100;

    /**
     * Set together when a swipe is reported and cleared together on ACTION_UP; a swipe is reported
     * only while swipeLocked is false and canSwipe is true.
     */
    private boolean swipeLocked = false;
    private boolean canSwipe = true;
    private int ratioPosition;
    private int ratioOffset;
    private ScrollCallback scrollCallback;

    public interface ScrollCallback {
        // 右移
        void onSwipeRight();

        // 左移
        void onSwipeLeft();
    }

    public SwipeDelayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeDelayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        ratioOffset = 0;
        ratioPosition = 0;
    }

    /**
     * With no callback set, neither flag changes, so later move events in the same gesture keep
     * testing the threshold.
     */
    private void notifySwipeLeft() {
        if (scrollCallback != null) {
            // After a reported swipe, both flags stay set until ACTION_UP re-arms them.
            swipeLocked = true;
            canSwipe = false;
            scrollCallback.onSwipeLeft();
        }
    }

    private void notifySwipeRight() {
        if (scrollCallback != null) {
            swipeLocked = true;
            canSwipe = false;
            scrollCallback.onSwipeRight();
        }
    }

    /**
     * Returns null when the index is past the last child or the child there is not a BaseCardView.
     */
    public BaseCardView getCardAt(int index) {
        if (index >= getChildCount()) {
            return null;
        }

        View view = getChildAt(index);
        if (!(view instanceof BaseCardView)) {
            return null;
        }

        return (BaseCardView) view;
    }

    /**
     * Adds card ratios from the first card until the sum reaches ratioPosition. An exact hit
     * returns the number of cards passed; otherwise it returns one less, the index of the card
     * that straddles the position. With ratios 2, 3, 2: position 5 gives sum 5 after two cards, so
     * 2; position 4 also stops at sum 5 after two cards, so 1; position 0 gives 0.
     */
    public int getCurrentFirstOnScreenCount() {
        int sum = 0;
        int c = 0;
        while (sum < ratioPosition) {
            sum += getCardAt(c).getRatio();
            c++;
        }

        if (sum == ratioPosition) {
            return c;
        }

        return c - 1;
    }

    /**
     * Returns the ratio at the left edge of the card containing ratioPosition. With ratios 2, 3, 2
     * and position 3, the loop passes sums 0, 2 and 5, keeps 2 as the last sum not beyond the
     * position, and returns 2.
     */
    public int getCurrentFirstOnScreenLeftStartRatio() {
        int sum = 0;
        int c = 0;
        int result = 0;
        while (sum <= ratioPosition) {
            result = sum;
            sum += getCardAt(c).getRatio();
            c++;
        }

        return result;
    }

    /**
     * Total ratio of all children minus ratioPosition minus spaceRatio. For example, ratios 2, 3,
     * 2, 4 total 11, so at position 0 the result is 11 - 0 - 7 = 4. The result is negative when
     * the cards total fewer than spaceRatio units.
     */
    public int getMoveRightSpace() {
        int ratio = 0;
        for (int c = 0; c < getChildCount(); c++) {
            ratio += getCardAt(c).getRatio();
        }

        ratio -= ratioPosition;
        ratio -= spaceRatio;
        return ratio;
    }

    public int getTotalRatio() {
        int sum = 0;
        for (int c = 0; c < getChildCount(); c++) {
            sum += getCardAt(c).getRatio();
        }

        return sum;
    }

    /**
     * Always returns the superclass result, so children still receive the touches; this method
     * only reports swipes. Only ACTION_UP re-arms the flags.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.getX();
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!swipeLocked && canSwipe) {
                float dx = ev.getX() - touchStartX;
                if (dx > swipeThreshold) {
                    notifySwipeRight();
                }
                else if (dx < (swipeThreshold * -1)) {
                    notifySwipeLeft();
                }
            }
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            canSwipe = true;
            swipeLocked = false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    public int getCurrentRatioPosition() {
        return ratioPosition;
    }
}
