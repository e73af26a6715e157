package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base for cards hosted in a SwipeLayout. Subclasses set ratio and give their animation duration.
 */
public abstract class BaseCardView extends LinearLayout implements View.OnTouchListener, Swipeable {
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

    protected SwipeLayout getContainer() {
        // Null when the card is not placed directly inside a SwipeLayout.
        if (getParent() instanceof SwipeLayout) {
            return ((SwipeLayout) getParent());
        }

        return null;
    }

    public abstract long getAnimationTime();

    // intercept all touch
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every event delivered to this listener, so none passes on.
        return true;
    }
}
