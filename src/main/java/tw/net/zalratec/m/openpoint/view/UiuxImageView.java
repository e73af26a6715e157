/*
 * Image view that dims itself to 10% opacity while pressed and returns to full opacity on release,
 * on cancel, or when a move leaves the bounds it had at press time.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class UiuxImageView extends AppCompatImageView {
    public UiuxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchFeedback();
    }

    public UiuxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchFeedback();
    }

    /**
     * The listener returns false, so the view's own touch handling, including click detection,
     * still runs after the alpha change.
     */
    public void setupTouchFeedback() {
        this.setOnTouchListener(new OnTouchListener() {
            private Rect bounds;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The bounds are captured in parent coordinates at press time. The move check
                    // converts the event's local coordinates by adding the view's left and top.
                    // Dragging back inside does not dim the view again.
                    bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    UiuxImageView.this.setAlpha(0.1f);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    UiuxImageView.this.setAlpha(1.0f);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    UiuxImageView.this.setAlpha(1.0f);
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!bounds.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        UiuxImageView.this.setAlpha(1.0f);
                    }
                }

                return false;
            }
        });
    }
}
