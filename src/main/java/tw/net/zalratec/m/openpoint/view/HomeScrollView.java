/*
 * Vertical scroller that tells one listener which way each scroll step went, along with the new
 * and old offsets.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HomeScrollView extends ScrollView {

    private OnScrollDirectionListener scrollListener;

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops the reports.
     */
    public void setCallback(OnScrollDirectionListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // 1 when the vertical offset grows, 0 when it shrinks
            if (t > oldt) {
                scrollListener.onScrollDirectionChanged(1, l, t, oldl, oldt);
            } else if (t < oldt) {
                scrollListener.onScrollDirectionChanged(0, l, t, oldl, oldt);
            }
        }
    }

    public interface OnScrollDirectionListener {
        void onScrollDirectionChanged(int i, int l, int t, int oldl, int oldt);
    }

}
