/*
 * Lists brand group tabs and marks one as selected with bold orange text and a visible indicator.
 * Until setGroups supplies groups, the rows show the names passed to the constructor, with no
 * selection styling, and clicks are ignored. Clicking a group row selects it, redraws all rows and
 * tells the listener which group and position were picked. selectPosition changes the selection
 * without notifying the listener.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomeBrandGroup;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class HomeBrandGroupAdapter extends RecyclerView.Adapter<HomeBrandGroupAdapter.GroupViewHolder> {

	class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView groupNameView;
		private View selectedIndicator;

		GroupViewHolder(View v) {
			super(v);
			groupNameView = (TextView) v.findViewById(R.id.tv_group_name);
			selectedIndicator = v.findViewById(R.id.group_selected_indicator);
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			int position = getAdapterPosition();
			// These checks drop the click when no listener is set, when the row is being removed,
			// or when only fallback names are shown (groups is then empty).
			if (listener != null && position != RecyclerView.NO_POSITION && groups.size() > position) {
				selectedPosition = position;
				notifyDataSetChanged();
				listener.onGroupSelected(groups.get(position), position);
			}
		}
	}

	public interface OnGroupSelectedListener {
		void onGroupSelected(HomeBrandGroup group, int position);
	}

	private List<HomeBrandGroup> groups = new ArrayList<>();
	private List<String> names;
	/**
	 * Defaults to 0, so the first group appears selected until selectPosition or a click changes
	 * it.
	 */
	private int selectedPosition;
	private OnGroupSelectedListener listener;

	public HomeBrandGroupAdapter(List<String> names) {
		this.names = names;
	}

	@Override
	public HomeBrandGroupAdapter.GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_home_banner_group, parent, false);
		return new HomeBrandGroupAdapter.GroupViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final HomeBrandGroupAdapter.GroupViewHolder holder, final int position) {

		// In fallback mode the row shows a constructor name and no selection styling is applied.
		if (groups.size() == 0) {
			String name = names.get(position);

			holder.groupNameView.setText(name);
			return;
		}

		HomeBrandGroup group = groups.get(position);

		// A missing or empty group name shows as blank text rather than falling back to the
		// constructor names.
		String name = "";
		if (group.getGroup() != null && group.getGroup().getName() != null && !group.getGroup().getName().isEmpty()) {
			name = group.getGroup().getName();
		}
		holder.groupNameView.setText(name);

		if (selectedPosition == position) {
			holder.groupNameView.setTypeface(null, Typeface.BOLD);
			holder.groupNameView.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.brightOrange));
			holder.selectedIndicator.setVisibility(View.VISIBLE);
		} else {
			holder.groupNameView.setTypeface(null, Typeface.NORMAL);
			holder.groupNameView.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.wallet_expire_grey));
			holder.selectedIndicator.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		// The row count follows the groups once any exist, and the fallback names otherwise.
		if (groups.size() > 0) {
			return groups.size();
		}
		return names.size();
	}

	public void selectPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setGroups(List<HomeBrandGroup> groups) {
		// A null argument is ignored and the current groups stay. The list is copied, so later
		// changes to the caller's list do not reach the adapter.
		if (groups != null) {
			this.groups.clear();
			this.groups = new ArrayList<>(groups);
			notifyDataSetChanged();
		}
	}

	public void setListener(OnGroupSelectedListener groupSelectedListener) {
		this.listener = groupSelectedListener;
	}

}
