/*
 * Gives each RecyclerView item a left inset that differs for the first adapter position, and the
 * same right inset for every item.
 */
package app.misc;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int firstSpacing, otherSpacing, endSpacing;

    public SpacingDecoration(int firstSpacing, int otherSpacing, int endSpacing) {
        this.firstSpacing = firstSpacing;
        this.otherSpacing = otherSpacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        // A view with no adapter position, such as one being removed, keeps the offsets set by
        // super.
        if (position == -1) {
            return;
        }

        // With spacings (16, 8, 4), item 0 gets left 16 and every later item gets left 8, each
        // with right 4.
        if (position == 0) {
            outRect.left = firstSpacing;
        } else {
            outRect.left = otherSpacing;
        }

        outRect.right = endSpacing;
    }

}
