/*
 * Shows history strings as text rows and hands the tapped row's string to the listener. setItems
 * copies the given list, treating null as empty, and redraws every row. Before the first setItems
 * the adapter reports zero rows.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;

public class StoreMapHistoryAdapter extends RecyclerView.Adapter<StoreMapHistoryAdapter.HistoryViewHolder> {

	public interface OnHistoryClickListener {
		void onHistoryClick(String history);
	}

	private List<String> items;
	private OnHistoryClickListener listener;

	public StoreMapHistoryAdapter(OnHistoryClickListener listener) {
		this.listener = listener;
	}

	public static class HistoryViewHolder extends RecyclerView.ViewHolder {
		TextView recordView;

		HistoryViewHolder(View v) {
			super(v);
			recordView = v.findViewById(R.id.tv_history_record);
		}

	}

	@Override
	public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_map_history_record, parent, false);
		return new HistoryViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final HistoryViewHolder holder, int position) {
		String history = items.get(position);
		holder.recordView.setText(history);
		// The click handler captures the string bound here, so the listener gets this row's text
		// even if positions shift before the next bind.
		holder.itemView.setOnClickListener(v -> onItemClicked(history, v));
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	private void onItemClicked(String item, View v) {
		if (listener != null) {
			listener.onHistoryClick(item);
		}
	}

	public void setItems(List<String> items) {
		if (items == null) {
			items = new ArrayList<>();
		}
		// Because the list is copied, later changes to the caller's list do not show up until
		// setItems is called again.
		this.items = new ArrayList<>(items);
		notifyDataSetChanged();
	}

}
