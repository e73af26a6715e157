// Stand-in for UltimateRecyclerView's adapter base (com.marshalchen.ultimaterecyclerview, not
// served by the registry): an optional header row (customHeaderView) before the items the
// subclass counts in getAdapterItemCount().
package com.marshalchen.ultimaterecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class UltimateViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    /** Header view, or null when the list has none. */
    public UltimateRecyclerView.CustomRelativeWrapper customHeaderView;

    /** Number of items, header left out. */
    public abstract int getAdapterItemCount();

    /** Holder for an item row. */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /** Holder for a footer view. */
    public abstract RecyclerView.ViewHolder newFooterHolder(View view);

    /** Holder for the header view. */
    public abstract RecyclerView.ViewHolder newHeaderHolder(View view);

    /** Inserts item into list at position and shows it. */
    public <T> void insertInternal(List<T> list, T item, int position) {
        list.add(position, item);
        notifyItemInserted(position + (customHeaderView != null ? 1 : 0));
    }

    /** Rows shown: the items plus the header, if any. */
    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customHeaderView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return customHeaderView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? newHeaderHolder(customHeaderView) : onCreateViewHolder(parent);
    }
}
