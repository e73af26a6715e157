/*
 * The section handler that CommonDataSections builds for a group type is the item source. It
 * supplies the item count, the row layout resource, a ViewBinder, and a label and an enabled flag
 * for each position. The selection holds labels, not positions, so a selected item stays selected
 * across rebinds. setData swaps in a new source and empties the selection. getSelectedItems
 * returns a copy, so callers cannot change the adapter's selection.
 */
package app.commondata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.form.ItemSource;
import app.ui.form.PageController;
import app.ui.form.ViewBinder;
import commondata.section.CommonDataSections;
import tw.net.zalratec.m.openpoint.activity.commonData.CommonDataPresenter;

/**
 * The stored items of one common-data group, as its section handler shows them. In edit mode a
 * tap selects or clears the item (by its label, the item's id); otherwise a tap on an enabled
 * item asks to edit it. The handler names the item count getSectionCount and the row layout
 * getItemCount.
 */
public class CommonDataDeleteAdapter extends RecyclerView.Adapter<CommonDataDeleteAdapter.Holder> {

    public interface DeleteActionListener {
        void onSelectionChanged();

        void onEditClicked(String id);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final ViewBinder binder;

        Holder(View itemView, CheckBox check, ViewBinder binder) {
            super(itemView);
            this.check = check;
            this.binder = binder;
        }
    }

    private ItemSource source;
    private DeleteActionListener listener;
    private boolean editMode;
    /**
     * Selected labels; a tap either removes a label or adds it, so each label appears at most
     * once.
     */
    private final List<String> selected = new ArrayList<>();

    public CommonDataDeleteAdapter(String groupType, CommonDataPresenter.UserQuery userQuery, PageController controller) {
        source = CommonDataSections.createSectionHandler(groupType, userQuery, controller);
    }

    public void setData(String groupType, CommonDataPresenter.UserQuery userQuery, PageController controller) {
        source = CommonDataSections.createSectionHandler(groupType, userQuery, controller);
        // The selection is emptied along with the source swap, before the rows are redrawn.
        selected.clear();
        notifyDataSetChanged();
    }

    public void setDeleteListener(DeleteActionListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /** Leaving edit mode drops the selection. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selected.clear();
        }
        // Rebinds every row so the checkboxes show or hide with the mode.
        notifyDataSetChanged();
    }

    public List<String> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        CheckBox check = new CheckBox(parent.getContext());
        // The checkbox takes no clicks of its own; the row's click handler changes the selection
        // and sets the check state to match.
        check.setClickable(false);
        row.addView(check);
        ViewBinder binder = source.getBinder();
        // A layout id of 0 means no content layout, and the row is only the checkbox.
        if (source.getItemCount() != 0) {
            View content = LayoutInflater.from(parent.getContext()).inflate(source.getItemCount(), row, false);
            // A width of 0 with weight 1 makes the content fill the row width left after the
            // checkbox.
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (binder != null) {
                binder.bindView(content);
            }
        }
        return new Holder(row, check, binder);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String id = source.getLabel(position);
        if (holder.binder != null) {
            source.bindItem(holder.binder, position);
        }
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selected.contains(id));
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                // remove returns false when the label was not selected, so one call both clears a
                // selected item and decides when to add one. Example: selected is [a]; tapping a
                // leaves [], then tapping b gives [b].
                if (!selected.remove(id)) {
                    selected.add(id);
                }
                holder.check.setChecked(selected.contains(id));
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            } else if (source.isItemEnabled(position) && listener != null) {
                listener.onEditClicked(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return source.getSectionCount();
    }
}
