/*
 * Draws divider lines between RecyclerView items and reserves space for them in grid layouts.
 * getItemOffsets works out each item's insets from its adapter position, the span count and
 * whether it sits in the bottom row, while onDrawOver paints filled rectangles in the shared paint
 * color along the bottom and right edges of each visible child.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A divider decoration class for {@link RecyclerView}s.
 */
public final class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public Paint paint;
    /**
     * Divider thickness in pixels, used both for the drawn rectangles and for the reserved
     * offsets.
     */
    public int dividerSize = 1;

    /**
     * Constructor.
     *
     * @param color the divider color
     */
    public GridDividerDecoration(int color) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State viewState) {
        super.onDrawOver(canvas, parent, viewState);

        // Only children currently attached to the RecyclerView are drawn.
        final int size = parent.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params
                    = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft();
            int right = child.getRight();
            // Horizontal strip starting just below the child's bottom margin, dividerSize tall and
            // as wide as the child.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }

            // Vertical strip dividerSize wide, starting past the child's right margin and running
            // from the child's top to dividerSize below its bottom.
            int innerTop = child.getTop();
            int innerRight = child.getBottom() + dividerSize;
            int innerLeft = child.getRight() + params.rightMargin;
            int innerBottom = innerLeft + dividerSize;
            if (paint != null) {
                canvas.drawRect(innerLeft, innerTop, innerBottom, innerRight, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect
            , View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        int spanCount = -1;
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
        }

        int adapterItemCount = parent.getAdapter().getItemCount();

        boolean isBottom = false;
        boolean isRight = false;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 最後一行的索引
            int maxRowIndex = 0;
            // Row count is the ceiling of items over spans: 7 items in 3 spans give 3 rows, so
            // only position 6, in row 2, is bottom; 6 items give 2 rows and positions 3 to 5 are
            // bottom.
            if (adapterItemCount % spanCount == 0) {
                maxRowIndex = adapterItemCount / spanCount;
            } else {
                maxRowIndex = adapterItemCount / spanCount + 1;
            }

            int currentRaw = position / spanCount;
            isBottom = currentRaw + 1 == maxRowIndex ? true : false;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // With 7 items in 3 spans, 7 - 1 = 6, so only position 6 is bottom. With 6 items,
                // positions 3 to 5 qualify.
                isBottom = position >= adapterItemCount - (adapterItemCount % spanCount == 0
                        ? spanCount : adapterItemCount % spanCount) ? true : false;
            } else {
                // In a horizontal staggered grid the last item of each group of spanCount counts
                // as bottom: with 3 spans, positions 2, 5 and 8.
                isBottom = (position + 1) % spanCount == 0 ? true : false;
            }
        }

        if (layoutManager instanceof GridLayoutManager) {
            isRight = (position + 1) % spanCount == 0 ? true : false;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if(orientation == StaggeredGridLayoutManager.VERTICAL){
                isRight = (position + 1) % spanCount == 0 ? true : false;
            }else{
                isRight = (adapterItemCount) % spanCount == 0 ? true : false;
            }
        }

        // Traced with dividerSize 1 and 3 spans: right is 2 / 3 = 0 by integer division and left
        // is 1 times the column, so columns 0, 1 and 2 get left 0, 1, 2 and right 0, -1, -2.
        // Bottom-row items get no bottom offset; all others get dividerSize.
        int right = (spanCount - 1) * dividerSize / spanCount;
        int left = (dividerSize - right) * (position % spanCount);
        outRect.set(left, 0, right - left, isBottom ? 0 : dividerSize);
    }
}
