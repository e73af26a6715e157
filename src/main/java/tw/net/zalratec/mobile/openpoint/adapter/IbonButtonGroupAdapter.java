/*
 * Lists groups of shortcut buttons, and each group row builds its buttons at bind time as up to
 * four rows of five cells. setData supplies the group order and a map from group id to buttons. In
 * edit mode a header item (with a reset action) and a footer item surround the groups, drag
 * handles and plus icons appear, and buttons respond to a long press instead of a tap. Every user
 * action goes out through GroupCallback. toGroupIndex converts adapter positions to group indexes
 * in both modes, and moveGroup reorders the groups in place.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.misc.SafeClickListener;
import app.misc.CommonUtils;
import app.misc.DragLongClickListener;
import app.misc.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonCommonEditActivity;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;

public class IbonButtonGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_GROUP = 1;
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 2;
    private Context context;
    private GroupCallback callback;
    /**
     * Group order shown by the adapter; setData replaces it with a copy and moveGroup reorders it
     * in place.
     */
    private List<IbonHomeButtonJson.GroupRecord> groups = new ArrayList<>();
    /**
     * Buttons keyed by group id; a group with no entry renders no button rows.
     */
    private HashMap<String, List<IbonHomeButtonJson.ButtonInfo>> buttonsByGroup = new HashMap<>();
    /**
     * Edit mode changes the item count, the view types and how every button responds to touch, so
     * it is changed through setEditMode, which rebinds everything.
     */
    private boolean editMode = false;
    /**
     * Source of cell width, box sizes and text color; each use is guarded by a null check.
     */
    private ThemeHelper styleHelper;

    public IbonButtonGroupAdapter(Context context, GroupCallback callback) {
        this.context = context;
        this.callback = callback;
        this.styleHelper = ThemeHelper.create();
    }

    /**
     * Inflates one button cell against the row without attaching it and fills in the icon and the
     * translated name. It then wires the cell for the current mode: in edit mode the plus icon
     * reports onPlusClick and a long press starts a drag; otherwise a tap reports onButtonClick
     * together with the group.
     */
    private View createButtonView(LinearLayout rl, IbonHomeButtonJson.GroupRecord group, IbonHomeButtonJson.ButtonInfo button) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ibon_button, rl, false);
        RelativeLayout containerRelativeLayout = view.findViewById(R.id.rl_container);
        RelativeLayout containerLayout = view.findViewById(R.id.rl_common);
        ImageView plusIconImageView = view.findViewById(R.id.iv_icon);
        ImageView iconImageView = view.findViewById(R.id.iv_common);
        TextView nameTextView = view.findViewById(R.id.tv_common);
        if (styleHelper != null) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) containerRelativeLayout.getLayoutParams();
            p.width = (int) styleHelper.getButtonWidth();
            ThemeHelper.applyBox(iconImageView, 56, 36, styleHelper.getTextColor());
            ThemeHelper.applyBox(nameTextView, -1, 19, styleHelper.getTextColor());
            // The corner icon gets a 22 by 22 box in edit mode and 32 by 18 otherwise, since it
            // shows a different image in each mode.
            if (editMode) {
                ThemeHelper.applyBox(plusIconImageView, 22, 22, styleHelper.getTextColor());
            } else {
                ThemeHelper.applyBox(plusIconImageView, 32, 18, styleHelper.getTextColor());
            }
        }
        Glide.with(context).load(button.getIconUrl()).into(iconImageView);
        nameTextView.setText(CommonUtils.translate(button.getButtonName()));
        if (editMode) {
            // The plus icon shows its disabled image when tryRemoveButton returns true for this
            // button.
            plusIconImageView.setImageResource(tryRemoveButton(button) ? R.drawable.btn_ibon_plus_disable : R.drawable.btn_ibon_plus_n);
            plusIconImageView.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
            plusIconImageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (callback != null) {
                        callback.onPlusClick(button);
                    }
                }
            });
            // Clearing the other listener means the container responds only to a long press in
            // edit mode and only to a tap outside it.
            containerLayout.setOnLongClickListener(new DragLongClickListener<>(button, 1));
            containerLayout.setOnClickListener(null);
        } else {
            CommonUtils.setButtonIcon(context, plusIconImageView, button);
            containerLayout.setOnLongClickListener(null);
            containerLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (callback != null) {
                        callback.onButtonClick(group, button);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Asks the hosting activity whether the button can be removed, but only when that activity is
     * an IbonCommonEditActivity; any other context yields false, so the plus icon keeps its normal
     * image.
     */
    private boolean tryRemoveButton(IbonHomeButtonJson.ButtonInfo button) {
        if (context instanceof IbonCommonEditActivity) {
            IbonCommonEditActivity act = (IbonCommonEditActivity) context;
            return act.canRemoveButton(button);
        }
        return false;
    }

    /**
     * Rebuilds the button rows of one group holder. Old rows are removed first because the holder
     * may be recycled, and a missing or null list for the group id becomes an empty list that adds
     * no rows.
     */
    private void addButtonRows(LinearLayout ll, IbonHomeButtonJson.GroupRecord group) {
        List<IbonHomeButtonJson.ButtonInfo> buttons = null;
        if (buttonsByGroup != null && buttonsByGroup.containsKey(group.getGroupId())) {
            buttons = buttonsByGroup.get(group.getGroupId());
        }
        if (buttons == null) {
            buttons = new ArrayList<>();
        }
        ll.removeAllViews();
        // Rows are the ceiling of count over five: for 12 buttons, 12 / 5 = 2 full rows plus 1 for
        // the remainder 2, giving rows of 5, 5 and 2.
        int unit = 5;
        int buttonCount = buttons.size();
        int lastRowImageCount = (buttonCount % unit);
        int rows = (buttonCount / unit) + (lastRowImageCount != 0 ? 1 : 0);
        for (int row = 0; row < rows; row++) {
            // At most four rows are added, so a group shows only its first 20 buttons; with 23
            // buttons the fifth row is never built.
            if (row >= 4) {
                break;
            }
            ll.addView(createButtonRow(row, group, buttons));
        }
    }

    /**
     * Builds one row of up to five cells, taking buttons from index row * 5 and stopping at the
     * end of the list. The first row gets a 4dp top margin and later rows get 12dp.
     */
    private LinearLayout createButtonRow(int row, IbonHomeButtonJson.GroupRecord group, List<IbonHomeButtonJson.ButtonInfo> buttons) {
        int unit = 5;
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        p.leftMargin = (int) CommonUtils.dpFloat(1.5f);
        p.rightMargin = (int) CommonUtils.dpFloat(1.5f);
        if (row == 0) {
            p.topMargin = CommonUtils.dp(4);
        } else {
            p.topMargin = CommonUtils.dp(12);
        }
        ll.setLayoutParams(p);
        for (int col = 0; col < unit; col++) {
            // For row 2, column 1 the index is 1 + 2 * 5 = 11.
            int index = col + (row * unit);
            if (index >= buttons.size()) {
                break;
            }
            IbonHomeButtonJson.ButtonInfo button = buttons.get(index);
            View buttonView = createButtonView(ll, group, button);
            ll.addView(buttonView);
        }
        return ll;
    }

    /**
     * Touch handler for the drag handle: on the first finger down it reports onDragStart and
     * consumes the event. Any other action, or a null callback, returns false and lets the event
     * pass on.
     */
    private boolean tryDrag(GroupViewHolder holder, View v, MotionEvent event) {
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (callback != null) {
                callback.onDragStart(holder);
                return true;
            }
        }
        return false;
    }

    private void onResetClick(View v) {
        if (callback != null) {
            callback.onResetClick();
        }
    }

    /**
     * Restores full opacity after a drag; onItemSelected dims the row to 0.9 while dragging.
     * Header and footer holders are ignored by both.
     */
    public void onItemCleared(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof GroupViewHolder) {
            ((GroupViewHolder) viewHolder).restoreAlpha();
        }
    }

    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof GroupViewHolder) {
            ((GroupViewHolder) viewHolder).dimForDrag();
        }
    }

    /**
     * Stores a copy of the group list, so later changes to the caller's list do not reach the
     * adapter, but keeps the button map itself. A null group list is stored as null and counts as
     * zero groups.
     */
    public void setData(List<IbonHomeButtonJson.GroupRecord> groups, HashMap<String, List<IbonHomeButtonJson.ButtonInfo>> buttons) {
        this.groups = (groups != null ? new ArrayList<>(groups) : null);
        this.buttonsByGroup = buttons;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // In edit mode the header sits at position 0 and the footer at the last position; with 3
        // groups the count is 5 and the groups occupy positions 1 to 3.
        int count = groups != null ? groups.size() : 0;
        if (editMode) {
            count += 2; // add a header and footer
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Outside edit mode every position is a group; in edit mode only the first and last
        // positions are the header and footer.
        if (editMode) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            }
        }
        return VIEW_TYPE_GROUP;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder only gets its reset click wired, and the footer holder is not bound at
        // all. A group holder converts its position with toGroupIndex before reading the list.
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder container = (GroupViewHolder) holder;
            IbonHomeButtonJson.GroupRecord group = groups.get(toGroupIndex(position));
            if (group != null) {
                container.titleView.setText(CommonUtils.translate(group.getGroupName()));
                container.dragIconView.setVisibility(editMode ? View.VISIBLE : View.GONE);
                if (styleHelper != null) {
                    ThemeHelper.applyText(container.titleView, 16, styleHelper.getTextColor());
                }
                addButtonRows(container.buttonContainer, group);
                container.dragIconView.setOnTouchListener((v, e) -> tryDrag(container, v, e));
            }
        } else if (holder instanceof GroupResetViewHolder) {
            ((GroupResetViewHolder) holder).resetView.setOnClickListener(v -> onResetClick(v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ibon_button_group_header, parent, false);
            return new GroupResetViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ibon_button_group_footer, parent, false);
            return new GroupFooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ibon_button_group, parent, false);
            return new GroupViewHolder(view);
        }
    }

    /**
     * True for group rows and false for the edit-mode header and footer.
     */
    public boolean isButtonItem(int position) {
        return getItemViewType(position) == VIEW_TYPE_GROUP;
    }

    public List<IbonHomeButtonJson.GroupRecord> getGroups() {
        return groups;
    }

    /**
     * Subtracts one in edit mode to skip the header, so position 2 maps to group index 1; outside
     * edit mode positions and indexes are equal.
     */
    public int toGroupIndex(int position) {
        return editMode ? position - 1 : position;
    }

    /**
     * Exchanges the two groups at the converted indexes; it sends no change notification itself.
     */
    public void moveGroup(int from, int to) {
        Collections.swap(groups, toGroupIndex(from), toGroupIndex(to));
    }

    public static class GroupFooterViewHolder extends RecyclerView.ViewHolder {

        GroupFooterViewHolder(View view) {
            super(view);
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView dragIconView;
        LinearLayout buttonContainer;

        public GroupViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            dragIconView = view.findViewById(R.id.iv_drag);
            buttonContainer = view.findViewById(R.id.ll_button);
        }

        void restoreAlpha() {
            itemView.setAlpha(1.0f);
        }

        void dimForDrag() {
            itemView.setAlpha(0.9f);
        }
    }

    public static class GroupResetViewHolder extends RecyclerView.ViewHolder {

        TextView resetView;

        GroupResetViewHolder(View view) {
            super(view);
            resetView = view.findViewById(R.id.tv_reset);
        }
    }

    /**
     * Receives every user action from the list; each call is skipped when the adapter holds a null
     * callback.
     */
    public interface GroupCallback {

        void onPlusClick(IbonHomeButtonJson.ButtonInfo button);

        void onResetClick();

        void onDragStart(RecyclerView.ViewHolder holder);

        void onButtonClick(IbonHomeButtonJson.GroupRecord group, IbonHomeButtonJson.ButtonInfo button);
    }


}
