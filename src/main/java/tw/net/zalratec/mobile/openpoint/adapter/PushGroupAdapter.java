/*
 * Shows push groups as checkable rows and tracks which ones are checked by push project id.
 * Callers fill it with setGroups, setSelectedKeys and setEnabledState, and each of these triggers
 * a full rebind. A row click flips that group's id in the selection, tells the listener, then
 * rebinds every row.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.PushGroupJson;

public class PushGroupAdapter extends RecyclerView.Adapter<PushGroupAdapter.PushGroupViewHolder> {

    /**
     * setGroups stores the caller's list by reference, not a copy, and swaps in an empty list for
     * null, so this field is never null.
     */
    private List<PushGroupJson.PushGroup> groups = new ArrayList<>();
    /**
     * Holds push project ids, not group objects; setSelectedKeys swaps in a copy, while row clicks
     * edit this list in place.
     */
    private List<String> selectedKeys = new ArrayList<>();
    private final OnSelectionChangedListener listener;
    /**
     * Starts false, so rows render disabled until setEnabledState(true) is called.
     */
    private boolean enabled = false;

    public PushGroupAdapter(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Toggles on id membership: if the id is selected it is removed, otherwise it is appended. The
     * listener runs after the list has changed, so it sees the new state through getSelectedKeys.
     */
    private void onGroupClicked(PushGroupJson.PushGroup group, View view) {
        if (isSelected(group)) {
            selectedKeys.remove(group.getPushProjectId());
        }
        else {
            selectedKeys.add(group.getPushProjectId());
        }

        if (listener != null)
            listener.onSelectionChanged();

        notifyDataSetChanged();
    }

    // ------- override -------

    @Override
    public void onBindViewHolder(PushGroupViewHolder holder, int position) {
        final PushGroupJson.PushGroup group = groups.get(position);
        if (group != null) {
            // Both branches set an image, so a recycled holder never keeps the other state's
            // drawable.
            if (isSelected(group)) {
                holder.checkBox.setImageResource(R.drawable.selector_btn_notify_setting_check_box_t);
            }
            else {
                holder.checkBox.setImageResource(R.drawable.selector_btn_notify_setting_check_box_n);
            }

            // The enabled state comes from the single adapter-wide flag, not from each group.
            holder.itemView.setEnabled(enabled);
            holder.checkBox.setEnabled(enabled);
            holder.title.setText(group.getPushProjectTitle());
            holder.description.setText(group.getPushProjectDescription());
            // Only the last row hides its divider; with 3 groups, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE.
            holder.divider.setVisibility(position == groups.size() - 1 ? View.GONE : View.VISIBLE);

            // The lambda captures this position's group, so every bind installs a listener for the
            // item now shown.
            holder.itemView.setOnClickListener((v) -> {
                onGroupClicked(group, v);
            });
        }
    }

    @Override
    public PushGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify_setting_push_group, parent, false);
        return new PushGroupViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    // ------- custom -------

    public List<PushGroupJson.PushGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<PushGroupJson.PushGroup> groups) {
        this.groups = groups != null ? groups : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setSelectedKeys(List<String> selectedKeys) {
        if (selectedKeys == null) {
            selectedKeys = new ArrayList<>();
        }
        // Copies the ids, so later clicks never change the caller's list.
        this.selectedKeys = new ArrayList<>(selectedKeys);
        notifyDataSetChanged();
    }

    private boolean isSelected(PushGroupJson.PushGroup group) {
        return selectedKeys.contains(group.getPushProjectId());
    }

    /**
     * Returns the live list that clicks edit, not a snapshot.
     */
    public List<String> getSelectedKeys() {
        return selectedKeys;
    }

    // ------- inner class -------

    public interface OnSelectionChangedListener {
        /**
         * Called after each row click, once the selection has already been updated.
         */
        void onSelectionChanged();
    }

    // ------- ViewHolder -------

    public static class PushGroupViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        TextView title;
        TextView description;
        View divider;

        public PushGroupViewHolder(View itemView) {
            super(itemView);
            checkBox = (ImageView) itemView.findViewById(R.id.iv_check_box);
            title = (TextView) itemView.findViewById(R.id.tv_push_group_title);
            description = (TextView) itemView.findViewById(R.id.tv_push_group_description);
            divider = itemView.findViewById(R.id.divider_bottom);
        }
    }
}
