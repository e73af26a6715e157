/*
 * Lets an ItemTouchHelper reorder RecyclerView items by dragging only. A DragListener, when given,
 * vetoes positions through canMoveTo, applies each move to the data through onMove, and hears when
 * a drag starts and when the dragged view is released; without one, every item can be dragged
 * anywhere.
 */
package app.misc;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragItemCallback extends ItemTouchHelper.Callback {

    private boolean dragEnabled = true;

    private DragListener listener;

    public DragItemCallback(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        if (!dragEnabled) {
            dragFlags = 0;
        } else if (listener == null || listener.canMoveTo(viewHolder.getAdapterPosition())) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        } else {
            dragFlags = 0;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press does not start a drag, so a drag begins only when ItemTouchHelper.startDrag
        // is called for a holder.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return false;

        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();

        // The target position is tested here; returning false leaves both items where they are.
        if (listener != null && !listener.canMoveTo(to)) {
            return false;
        }

        DebugLog.log("DEBUG_OP_LOG", "drag from = " + from + ", to = " + to);

        if (listener != null) {
            // The data move comes before notifyItemMoved, so the adapter already holds the new
            // order when it animates, for example a move from 2 to 3.
            listener.onMove(from, to);
        }

        adapter.notifyItemMoved(from, to);

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (listener != null) {
                listener.onDragStart(viewHolder);
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.onClear(viewHolder);
        }
    }

    public interface DragListener {
        boolean canMoveTo(int pos);

        void onDragStart(RecyclerView.ViewHolder viewHolder);

        void onClear(RecyclerView.ViewHolder viewHolder);

        void onMove(int from, int to);
    }
}
