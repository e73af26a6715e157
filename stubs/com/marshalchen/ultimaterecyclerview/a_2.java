// Stand-in for UltimateRecyclerView's adapter base (com.marshalchen.ultimaterecyclerview, not
// served by the registry): an optional header row (d) before the items the subclass counts in D().
package com.marshalchen.ultimaterecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    /** Header view, or null when the list has none. */
    public UltimateRecyclerView.f_2 d;

    /** Number of items, header left out. */
    public abstract int D();

    /** Holder for an item row. */
    public abstract RecyclerView.ViewHolder P(ViewGroup parent);

    /** Holder for a footer view. */
    public abstract RecyclerView.ViewHolder N(View view);

    /** Holder for the header view. */
    public abstract RecyclerView.ViewHolder O(View view);

    /** Binds the row at an adapter position (the header counts as position 0). */
    public abstract void n(RecyclerView.ViewHolder holder, int position);

    /** Rows shown: the items plus the header, if any. */
    public int c() {
        return D() + (d != null ? 1 : 0);
    }

    /** Inserts item into list at position and shows it. */
    public <T> void I(List<T> list, T item, int position) {
        list.add(position, item);
        notifyItemInserted(position + (d != null ? 1 : 0));
    }

    /** Redraws every row. */
    public void h() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return c();
    }

    @Override
    public int getItemViewType(int position) {
        return d != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? O(d) : P(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        n(holder, position);
    }
}
