/*
 * Base for card views that fade in and out and report progress through onRangeChanged and
 * onRangeFinished while animating. showCard and hideCard share one fade routine, which animates
 * alpha from its current value and sets the final visibility when the animation ends. getContainer
 * finds the SwipeLayout parent if there is one. As a touch listener, the view consumes every touch
 * it receives.
 */
package tw.net.zalratec.m.openpoint.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseCardView extends LinearLayout implements View.OnTouchListener, Swipeable {
    /**
     * Not assigned here; subclasses set it, and getRatio exposes it.
     */
    protected int ratio;

    public BaseCardView(Context context) {
        super(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRatio() {
        return ratio;
    }

    /**
     * Returns null when there is no parent or the parent is any other view group.
     */
    protected SwipeLayout getContainer() {
        if (getParent() instanceof SwipeLayout) {
            return ((SwipeLayout) getParent());
        }

        return null;
    }

    public abstract long getAnimationTime();

    /**
     * Fades the card in over duration ms after delay ms; the card's range hooks get the elapsed
     * and total time.
     */
    public void showCard(long duration, long delay) {
        // Visibility is set before the fade so the card is drawn while its alpha rises.
        setVisibility(VISIBLE);
        fade(1f, duration, delay, VISIBLE);
    }

    /**
     * Fades the card out and leaves it invisible.
     */
    public void hideCard(long duration, long delay) {
        // The card keeps its current visibility while fading and turns INVISIBLE, keeping its
        // layout space, only at the end.
        fade(0f, duration, delay, INVISIBLE);
    }

    private void fade(float alpha, final long duration, long delay, final int endVisibility) {
        // Starting from the current alpha lets a fade begun mid-way continue from where the card
        // is, for example 0.4 to 1 rather than 0 to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(getAlpha(), alpha);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
                // Each frame reports elapsed play time against the full duration, for example 150
                // of 300 ms halfway through.
                onRangeChanged(animation.getCurrentPlayTime(), duration);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end callback also runs after a cancel, so the final visibility and
                // onRangeFinished still apply; the finish hook always gets duration as both
                // values.
                setVisibility(endVisibility);
                onRangeFinished(duration, duration);
            }
        });
        animator.start();
    }

    // intercept all touch
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
