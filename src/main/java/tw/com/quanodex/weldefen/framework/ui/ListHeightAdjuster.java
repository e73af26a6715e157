package tw.com.quanodex.weldefen.framework.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A class that adjusts a ScrollView height in a higher order {@link LinearLayout} to the height
 * of all the containing views up to a maximum of ten views.
 */
public final class ListHeightAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LinearLayout layout;
    public final ScrollView scrollView;

    /**
     * Constructor.
     *
     * @param layout the layout containing the list
     * @param scrollView the list scroll view container
     */
    public ListHeightAdjuster(LinearLayout layout, ScrollView scrollView) {
        this.layout = layout;
        this.scrollView = scrollView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // Height is the first child's height times min(childCount, 10), assuming every row is as
        // tall as the first. With 128px rows, 3 rows give 384px and 12 rows give 1280px with the
        // rest scrolling. No children gives 0.
        int height = 0;
        final int childCount = layout.getChildCount();
        if (childCount != 0) {
            final View view = layout.getChildAt(0);
            final int cellHeight = view.getHeight();
            height = (childCount > 10) ?
                cellHeight * 10 : cellHeight * childCount;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT
                , height);
        scrollView.setLayoutParams(params);
        // Removed after one pass, because setLayoutParams triggers another layout that would run
        // this again.
        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
