/*
 * Keeps its own copy of the rows. setItems clears the list and copies the given models, so later
 * changes to the caller's list show only after another setItems. The view type is the model's
 * type, but every type inflates the same platform one-line layout and writes the name into text1.
 * The listener is optional, can be cleared with clearListener, and is checked at tap time.
 */
package app.commondata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.activity.commonData.model.CommonDataAdapterModel;

/**
 * The common-data groups under their section headers. Tapping a group (type 1) tells the listener
 * its group name; headers (type 0) take no tap.
 */
public class CommonDataAdapter extends RecyclerView.Adapter<CommonDataAdapter.Holder> {

    public interface GroupItemClickListener {
        void onGroupItemClick(String groupName);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }

    private final List<CommonDataAdapterModel> items = new ArrayList<>();
    private GroupItemClickListener listener;

    public void setListener(GroupItemClickListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void setItems(List<CommonDataAdapterModel> models) {
        items.clear();
        items.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CommonDataAdapterModel model = items.get(position);
        holder.name.setText(model.getName());
        // Holders are reused across positions, so a header row must drop any click handler that a
        // group row set on the same view earlier.
        if (model.getType() == 0) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        } else {
            // setOnClickListener makes the view clickable again after a header row turned that
            // off.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGroupItemClick(model.getGroup());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
