/*
 * Holds a step-wise expansion routine. expandRunnable grows the content layout while the list can
 * still scroll down and the height is under maxHeight, then notifies an OnExpandDoneListener.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class BasketDetailsView extends LinearLayout {
    private RecyclerView recyclerView;
    private ConstraintLayout contentLayout;
    private OnExpandDoneListener listener;

    private int maxHeight;

    // grows the content step by step while the list can still scroll
    private Runnable expandRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step adds 20 px and reposts itself 1 ms later through the list. From 100 px
            // with maxHeight 160 it takes three steps. From 150 px one step reaches 170, so the
            // last step can pass maxHeight by up to 19 px.
            if (recyclerView.canScrollVertically(1) && contentLayout.getHeight() < maxHeight) {
                contentLayout.getLayoutParams().height = contentLayout.getHeight() + 20;
                contentLayout.requestLayout();
                recyclerView.postDelayed(expandRunnable, 1);
            } else {
                // The listener is called once, when either condition stops the growth.
                listener.onExpandDone();
            }
        }
    };

    public BasketDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasketDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnExpandDoneListener {
        void onExpandDone();
    }
}
