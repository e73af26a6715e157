/*
 * Adds vertical spacing to the items of a RecyclerView's first row only, at their bottom or top
 * edge as chosen at construction. The column count is read from the layout manager once, in the
 * constructor, and getItemOffsets compares each item's adapter position against it.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean atBottom;

    public SpacingItemDecoration(RecyclerView.LayoutManager layoutManager, int mSpacing, boolean mAtBottom) {
        // Exact class checks keep a GridLayoutManager, which extends LinearLayoutManager, out of
        // the single-column branch; any other manager leaves spanCount at 0, so no item gets
        // spacing.
        if(layoutManager.getClass() == LinearLayoutManager.class) {
            spanCount = 1;
        }else if(layoutManager.getClass() == GridLayoutManager.class) {
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        }else if(layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        }
        this.spacing = mSpacing;
        this.atBottom = mAtBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the items of the first row get the spacing
        int pos = parent.getChildAdapterPosition(view);
        // Example: with spanCount 3 and spacing 8, positions 0 to 2 get 8 and position 3 onward
        // gets 0.
        int space = pos < spanCount ? spacing : 0;
        if(atBottom) {
            outRect.bottom = space;
        }else {
            outRect.top = space;
        }

    }


}
