/*
 * Binds a fixed position to a click handler, so one shared callback can tell which of many views
 * was clicked.
 */
package app.databinding.callback;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    public interface ClickCallback {
        void _internalCallbackOnClick(int pos, View view);
    }
    public final IndexedClickListener.ClickCallback callback;
    /**
     * Fixed at construction, so each click reports the index given then, whatever the view shows
     * later.
     */
    public final int position;
    public IndexedClickListener(IndexedClickListener.ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        callback._internalCallbackOnClick(position, view);
    }
}
