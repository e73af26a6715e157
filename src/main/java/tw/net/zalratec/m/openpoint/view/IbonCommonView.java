/*
 * Manages an editable grid of up to ten shortcut buttons above a fixed two-row grid of ten slots,
 * where the user adds, removes, drags and taps buttons. Three structures must stay in step:
 * commonList holds the ButtonInfo entries, itemViews holds one CommonItemView per entry, and
 * topContainer holds their root views in the same order, so every insert or removal touches all
 * three at one index. Drag events on the slots insert a temporary empty placeholder after a short
 * delay, which a drop fills or an exit removes. Every change is reported to the CommonListener
 * given to attach. setMode switches items between removable and addable states and refreshes the
 * slot labels.
 */
package tw.net.zalratec.m.openpoint.view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.DragLongClickListener;
import app.misc.SafeClickListener;
import app.misc.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson.ButtonInfo;
import tw.net.zalratec.m.openpoint.model.TaggedValue;

public class IbonCommonView extends LinearLayout {

    /**
     * isBelowMin only drives a warning and never blocks a removal, while isFull blocks adds and
     * placeholder insertion; setCommonList also cuts its input to the maximum, which equals the
     * number of bottom slots.
     */
    private static final int MIN_ITEM_SIZE = 3;
    private static final int MAX_ITEM_SIZE = 10;

    // view modes passed to setMode
    private static final int MODE_NORMAL = 1;
    private static final int MODE_SHOW_SLOTS = 2;
    private static final int MODE_EDIT = 3;

    // states of a single item
    private static final int STATE_EMPTY = 0;
    private static final int STATE_REMOVABLE = 1;
    private static final int STATE_ADDABLE = 2;

    // actions reported through CommonListener.onListChanged
    private static final int ACTION_REMOVE = 1;
    private static final int ACTION_ADD = 2;
    private static final int ACTION_REPLACE = 3;
    private static final int ACTION_DRAGGED_OUT = 4;

    // drag source tag of items dragged out of this grid
    private static final int TAG_FROM_GRID = 0;

    /**
     * Set by attach and cleared by release; showToast and setEditEnabled read this field, not the
     * view's own context.
     */
    private Context context;
    private CommonListener listener;
    private ThemeHelper layoutHelper;

    private GridLayout topContainer;
    private GridLayout bottomContainer;
    private TextView editView;
    private TextView editHintView;
    private TextView resetView;
    private RelativeLayout noIbo003AlertContainer;

    /**
     * The ten bottom slots in row-major order, so index i is row i / 5, column i % 5, and
     * refreshVisibility compares i with the number of items.
     */
    private List<View> bottomViews = new ArrayList<>();
    /**
     * Kept index-aligned with itemViews and with topContainer's children. getCurrentCommonList
     * returns this same list object, so callers see later edits.
     */
    private List<ButtonInfo> commonList = new ArrayList<>();
    private List<CommonItemView> itemViews = new ArrayList<>();

    private String reachMaxLimitMessage;
    private String underMinLimitMessage;
    private String alreadyAddMessage;

    private int mode = MODE_NORMAL;

    public interface CommonListener {
        void onListChanged(int action, ButtonInfo info, int index);
        void onResetRequested();
        void onItemClicked(ButtonInfo info, int index);
        void onEditRequested();
    }

    /**
     * Created on the thread that builds the view and used only for the delayed placeholder
     * insertions; removeCallbacksAndMessages(null) drops every pending one.
     */
    private Handler handler = new Handler();

    /**
     * Handles only the edit and reset labels; setEditEnabled detaches and reattaches it on the
     * edit label.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            int id = v.getId();
            if (id == R.id.ibon_common_tv_edit) {
                if (listener != null) listener.onEditRequested();
            } else if (id == R.id.ibon_common_tv_reset) {
                if (listener != null) listener.onResetRequested();
            }
        }
    };

    /**
     * Shared by the root container and all ten slots. Each view's tag is parsed as a slot index,
     * and a missing or non-numeric tag leaves -1, which the handlers treat as outside any slot.
     * Returning true for ACTION_DRAG_STARTED keeps the view receiving the later events of the same
     * drag, and the value returned for ACTION_DROP becomes the result read in ACTION_DRAG_ENDED.
     */
    private OnDragListener dragListener = (v, event) -> {
        String tag = (String) v.getTag();
        int index = -1;
        try {
            if (tag != null) {
                index = Integer.parseInt(tag);
            }
        } catch (Exception e) {}

        boolean handled = false;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                DebugLog.log("DEBUG_OP_LOG", tag + ", drag action = ACTION_DRAG_STARTED");
                handled = true;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                DebugLog.log("DEBUG_OP_LOG", tag + ", drag action = ACTION_DRAG_ENTERED");
                handleDragEntered(event, v, index);
                handled = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                DebugLog.log("DEBUG_OP_LOG", tag + ", drag action = ACTION_DRAG_LOCATION");
                handled = true;
                break;
            case DragEvent.ACTION_DROP:
                DebugLog.log("DEBUG_OP_LOG", tag + ", drag action = ACTION_DROP");
                handleDrop(event, v, index);
                handled = true;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                DebugLog.log("DEBUG_OP_LOG", tag + ", drag action = ACTION_DRAG_ENDED");
                handleDragEnded(event, v, index);
                handled = true;
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                DebugLog.log("DEBUG_OP_LOG", tag + ", drag action = ACTION_DRAG_EXITED");
                handleDragExited(event, v, index);
                handled = true;
                break;
        }
        return handled;
    };

    /**
     * Cancels a placeholder that is still waiting to be inserted. It then appends the dragged
     * button when the index is -1 or past the end, or else hands the slot to replaceItem. Example:
     * with five items and a placeholder at 2, a drop on slot 2 stores the info at 2 and reports
     * ACTION_REPLACE with position 3.
     */
    private void handleDrop(DragEvent event, View view, int index){
        handler.removeCallbacksAndMessages(null);
        TaggedValue tagValue = (TaggedValue) event.getLocalState();
        ButtonInfo info = (ButtonInfo) tagValue.getValue();
        if (index == -1 || index >= commonList.size()) {
            addItem(info, false);
        } else {
            replaceItem(index, info);
        }
    }

    /**
     * ACTION_DRAG_ENDED reaches every view that accepted the drag, so only views with index -1 act
     * here. A button dragged from this grid was taken out by the long-click callback without
     * notice. If no drop accepted it (getResult false), the loss is reported as
     * ACTION_DRAGGED_OUT, with the under-minimum message when fewer than three remain.
     */
    private void handleDragEnded(DragEvent event, View view, int index) {
        if (index == -1) {
            boolean back = event.getResult();
            TaggedValue tagValue = (TaggedValue) event.getLocalState();
            if (tagValue.getTag() == TAG_FROM_GRID && !back && listener != null) {
                ButtonInfo info = (ButtonInfo) tagValue.getValue();
                listener.onListChanged(ACTION_DRAGGED_OUT, info, -1);
                if (isBelowMin()) {
                    showToast(underMinLimitMessage);
                }
            }
        }
    }

    /**
     * Opens a gap under the pointer: after 250 ms an empty placeholder is inserted at the slot's
     * index, shifting later items right. Nothing happens for a button already present, for a slot
     * at or beyond the current count, or when ten items are shown. Example: with five items,
     * entering slot 2 inserts the placeholder at 2, moves the old item 2 to 3 and gives six
     * entries.
     */
    private void handleDragEntered(final DragEvent event, View view, final int index) {
        TaggedValue tagValue = (TaggedValue) event.getLocalState();
        final ButtonInfo info = (ButtonInfo) tagValue.getValue();
        if (isDuplicate(info)) return;
        if (index == -1 || index >= commonList.size()) return;
        if (isFull()) return;
        // The delay lets a drag that only passes over a slot leave before anything moves;
        // handleDrop and handleDragExited cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonItemView v = createItemView(info);
                // Hides the icon and name and marks the entry as a placeholder. isDuplicate then
                // ignores it even though it holds the dragged info, and replaceItem and
                // handleDragExited recognise it.
                v.setEmpty();
                commonList.add(index, info);
                itemViews.add(index, v);
                topContainer.addView(v.getRootView(), index);
                refreshVisibility();
            }
        }, 250);
    }

    /**
     * Cancels a pending insertion and removes the placeholder at this slot if one was inserted; an
     * occupied slot is left alone. Leaving slot 2 in the earlier example brings the list back to
     * five. Labels are refreshed on both paths because the item count may have changed.
     */
    private void handleDragExited(DragEvent event, View view, int index) {
        handler.removeCallbacksAndMessages(null);
        if (index == -1 || index >= commonList.size()) {
            refreshVisibility();
            return;
        }
        CommonItemView itemView = itemViews.get(index);
        if (itemView.isEmptySlot()) {
            commonList.remove(index);
            itemViews.remove(itemView);
            topContainer.removeView(itemView.getRootView());
        }
        refreshVisibility();
    }

    /**
     * Used only to decide on warnings; removals still go ahead below three items.
     */
    public boolean isBelowMin() {
        return commonList.size() < MIN_ITEM_SIZE;
    }

    public List<ButtonInfo> getCurrentCommonList() {
        return commonList;
    }

    /**
     * At ten items canAdd refuses and handleDragEntered opens no gap.
     */
    public boolean isFull() {
        return commonList.size() >= MAX_ITEM_SIZE;
    }

    /**
     * Wraps one inflated button view together with its ButtonInfo and a state that decides what
     * taps and long presses do. Empty placeholders react to neither. Removable items remove on an
     * icon tap and start a drag on a long press. Addable items report taps to the listener.
     */
    public class CommonItemView {
        private View root;

        private RelativeLayout container;
        private ImageView iconView;
        private ImageView commonImageView;
        private TextView nameView;

        private SafeClickListener itemClickListener;
        private DragLongClickListener<ButtonInfo> longClickListener;

        private ButtonInfo info;
        /**
         * Starts at 0, which equals STATE_EMPTY, until setState is called.
         */
        private int state;

        CommonItemView(Context context, ButtonInfo info) {
            this.info = info;
            initViews(context);
        }

        private void initViews(Context context) {

            // Inflated without a parent, so the layout root's own layout attributes are not
            // applied; the wrapper's params are set explicitly below.
            root = LayoutInflater.from(context).inflate(R.layout.item_ibon_button, null);

            // This local wrapper shadows the container field, which holds the inner clickable
            // layout: sizing targets the wrapper, and listeners target the field.
            RelativeLayout container = root.findViewById(R.id.rl_container);

            this.container = root.findViewById(R.id.rl_common);
            iconView = root.findViewById(R.id.iv_icon);
            commonImageView = root.findViewById(R.id.iv_common);
            nameView = root.findViewById(R.id.tv_common);

            // Without a theme helper, the wrapper keeps its inflated size and the text keeps its
            // default style.
            if (layoutHelper != null) {
                // Update the wrapper (RelativeLayout), not the inner container
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // 1. Set the height from the resources
                params.height = (int) context.getResources().getDimension(R.dimen.ibon_button_height);
                // 2. Set the width provided by the ThemeManager
                params.width = (int) layoutHelper.getItemWidth();
                // 3. Margins: 8dp top/bottom, 1dp left/right
                params.topMargin = CommonUtils.dpToPx(8.0f);
                params.bottomMargin = CommonUtils.dpToPx(8.0f);
                params.leftMargin = CommonUtils.dpToPx(1.0f);
                params.rightMargin = CommonUtils.dpToPx(1.0f);

                // 4. Apply these LayoutParams to the wrapper
                container.setLayoutParams(params);

                ThemeHelper.applySize(commonImageView, 56, 36, layoutHelper.getTypeface());
                ThemeHelper.applySize(nameView, -1, 19, layoutHelper.getTypeface());
            }

            Glide.with(context).load(info.getIconUrl()).into(commonImageView);
            nameView.setText(CommonUtils.formatName(info.getButtonName()));

            setupListeners();
        }

        /**
         * The click listener looks up the item's position at click time instead of capturing one,
         * because inserts and removals shift positions.
         */
        private void setupListeners() {
            itemClickListener = new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    int id = v.getId();
                    int index = itemViews.indexOf(CommonItemView.this);
                    if(state == STATE_REMOVABLE) {
                        if (id == R.id.iv_icon) {
                            removeItem(index, true);
                        }
                    } else if(state == STATE_ADDABLE) {
                        if (id == R.id.iv_icon || id == R.id.rl_common) {
                            notifyClick(index);
                        }
                    }
                }
            };

            iconView.setOnClickListener(itemClickListener);
            container.setOnClickListener(itemClickListener);

            // When DragLongClickListener calls back, this takes the pressed item out of the grid
            // without notifying. The listener hears of it later, as ACTION_DRAGGED_OUT from
            // handleDragEnded or through the add or replace that a drop performs. indexOfChild
            // gives -1 when the parent is not a direct child of topContainer, and removeItem
            // ignores that.
            longClickListener = new DragLongClickListener<>(info, TAG_FROM_GRID, (v) -> {
                if(v.getParent() instanceof RelativeLayout) {
                    int removeIndex = topContainer.indexOfChild((RelativeLayout)v.getParent());
                    removeItem(removeIndex, false);
                }
            });
        }

        /**
         * Positions sent to the listener are 1-based, so the first item is reported as 1.
         */
        private void notifyClick(int index){
            if (listener != null){
                listener.onItemClicked(info, index + 1);
            }
        }

        View getRootView() {
            return root;
        }

        /**
         * Only the removable state installs the long-press drag; the other states clear it, so
         * placeholders and addable items cannot be dragged. Removable items show a minus icon, and
         * addable ones the icon that CommonUtils loads for the button.
         */
        void setState(int state) {
            this.state = state;
            if(state == STATE_EMPTY) {
                commonImageView.setVisibility(View.INVISIBLE);
                nameView.setVisibility(View.INVISIBLE);
                iconView.setVisibility(INVISIBLE);
                container.setOnLongClickListener(null);
            } else if(state == STATE_REMOVABLE) {
                commonImageView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.btn_ibon_minus_n);

                ThemeHelper.applySize(iconView, 22, 22, layoutHelper.getTypeface());

                container.setOnLongClickListener(longClickListener);
            }else if(state == STATE_ADDABLE){
                commonImageView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                CommonUtils.loadButtonIcon(getContext(), iconView, info);

                ThemeHelper.applySize(iconView, 32, 18, layoutHelper.getTypeface());

                container.setOnLongClickListener(null);
            }
        }


        boolean isEmptySlot() {
            return state == STATE_EMPTY;
        }

        void setRemovable() {
            setState(STATE_REMOVABLE);
        }

        void setEmpty() {
            setState(STATE_EMPTY);
        }

        void setAddable() {
            setState(STATE_ADDABLE);
        }
    }

    private CommonItemView createItemView(ButtonInfo info) {
        return new CommonItemView(getContext(), info);
    }

    /**
     * Checks for a duplicate before checking capacity, so a button already present gets the
     * already-added message even when the grid is full; each refusal shows its own message.
     */
    public boolean canAdd(ButtonInfo info) {
        if (isDuplicate(info)) {
            showToast(alreadyAddMessage);
            return false;
        }
        if (isFull()) {
            showToast(reachMaxLimitMessage);
            return false;
        }
        return true;
    }

    /**
     * Appends at the end in the state that matches the current mode. isInit is true only from
     * setCommonList, and it suppresses the ACTION_ADD report so a bulk load is not echoed back as
     * a user edit.
     */
    public void addItem(ButtonInfo info, boolean isInit) {
        if (!canAdd(info)) return;
        CommonItemView view = createItemView(info);
        if(mode == MODE_EDIT) {
            view.setRemovable();
        } else {
            view.setAddable();
        }
        commonList.add(info);
        itemViews.add(view);
        topContainer.addView(view.getRootView());
        refreshVisibility();
        if (!isInit && listener != null){
            listener.onListChanged(ACTION_ADD, info, -1);
        }
    }

    /**
     * notify is true for a tap on the minus icon and false for the removal at drag start. An
     * out-of-range index changes nothing but may still warn about the minimum. Example: removing
     * one of three items leaves two, so ACTION_REMOVE is sent and then the under-minimum message
     * shows.
     */
    private void removeItem(int index, boolean notify){
        if (index == -1 || index >= commonList.size() || index >= itemViews.size()) {
            if (notify && isBelowMin()) {
                showToast(underMinLimitMessage);
            }
            return;
        }
        ButtonInfo info = commonList.get(index);
        CommonItemView itemView = itemViews.get(index);
        commonList.remove(index);
        // Removes by object, not by index, using the view looked up above.
        itemViews.remove(itemView);
        topContainer.removeView(itemView.getRootView());
        refreshVisibility();
        if (notify && listener != null){
            listener.onListChanged(ACTION_REMOVE, info, -1);
        }
        if (notify && isBelowMin()) {
            showToast(underMinLimitMessage);
        }
    }

    /**
     * A placeholder at the index is filled in place, made removable and reported as ACTION_REPLACE
     * with its 1-based position. An occupied slot instead appends through addItem, which may
     * refuse a duplicate or a full grid. The index must be below itemViews.size().
     */
    private void replaceItem(int index, ButtonInfo info) {
        CommonItemView itemView = itemViews.get(index);
        if (itemView.isEmptySlot()) {
            commonList.set(index, info);
            itemView.setRemovable();
            refreshVisibility();
            if (listener != null) listener.onListChanged(ACTION_REPLACE, info, index + 1);
        } else {
            addItem(info, false);
        }
    }

    /**
     * The edit label shows in normal and show-slots modes. The hint uses INVISIBLE rather than
     * GONE, so its space stays reserved. Every item, placeholders included, becomes removable in
     * edit mode and addable otherwise.
     */
    public void setMode(int mode) {
        this.mode = mode;

        boolean isEditMode = mode == MODE_EDIT;

        boolean showEdit = mode == MODE_NORMAL || mode == MODE_SHOW_SLOTS;

        editView.setVisibility(showEdit ? VISIBLE : GONE);
        editHintView.setVisibility(isEditMode ? VISIBLE : INVISIBLE);
        resetView.setVisibility(isEditMode ? VISIBLE : GONE);

        if(itemViews != null && itemViews.size() > 0) {
            for(CommonItemView itemView : itemViews) {
                if(isEditMode) {
                    itemView.setRemovable();
                } else {
                    itemView.setAddable();
                }
            }
        }

        // Refresh the bottom labels of the empty slots
        refreshVisibility();
    }

    /**
     * Rebuilds the grid with layout animations off, then installs a fresh LayoutTransition so
     * later single edits animate. Entries past ten are ignored. Each entry goes through canAdd, so
     * a repeated button id is dropped with the already-added message. An empty or null list still
     * refreshes the slot labels, which addItem would otherwise do.
     */
    public void setCommonList(List<ButtonInfo> list) {
        topContainer.setLayoutTransition(null);
        topContainer.removeAllViews();
        commonList.clear();
        itemViews.clear();
        int listSize = 0;
        if (list != null) {
            listSize = list.size();
            listSize = Math.min(listSize, MAX_ITEM_SIZE);
        }
        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                ButtonInfo info = list.get(i);
                addItem(info, true);
            }
        } else {
            refreshVisibility();
        }
        topContainer.setLayoutTransition(new LayoutTransition());
    }

    /**
     * Gives every bottom slot the item width that CommonItemView applies to each button wrapper;
     * any failure is only printed.
     */
    private void updateButtonWidths() {
        try {
            for (View v : bottomViews) {
                ViewGroup.LayoutParams params = v.getLayoutParams();

                float availableWidth = layoutHelper.getItemWidth();

                params.width = (int)availableWidth;
                v.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each slot's first child shows only outside normal mode, and only for positions at or past
     * the item count, placeholders counted. Example: in edit mode with four items, slots 4 to 9
     * show their labels and slots 0 to 3 hide them; in normal mode all are hidden.
     */
    private void refreshVisibility() {
        if (bottomViews == null) return;
        boolean isNormalMode = (mode == MODE_NORMAL);
        for (int i = 0; i < bottomViews.size(); i++) {
            View v = bottomViews.get(i);
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                View innerChild = vg.getChildAt(0);
                boolean isPosVacant = (i >= itemViews.size());
                // labels show only on vacant slots outside the normal mode
                boolean shouldShowText = !isNormalMode && isPosVacant;
                if (innerChild != null) {
                    innerChild.setVisibility(shouldShowText ? VISIBLE : INVISIBLE);
                }
            }
        }
    }

    /**
     * Matches by button id among entries that are not empty placeholders, so a dragged button's
     * own placeholder never counts; null info and null ids never match. Depends on itemViews
     * staying aligned with commonList.
     */
    public boolean isDuplicate(ButtonInfo info) {
        if (info == null) return false;
        String targetId = info.getButtonId();
        for (int i = 0; i < commonList.size(); i++) {
            ButtonInfo item = commonList.get(i);
            if (item == null) continue;
            CommonItemView itemView = itemViews.get(i);
            if(item.getButtonId() != null && item.getButtonId().equals(targetId) && !itemView.isEmptySlot()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the context from attach and shows nothing unless it is a BaseActivity.
     */
    private void showToast(String message) {
        Activity baseContext = (Activity)context;
        if ((baseContext instanceof BaseActivity)) {
            ((BaseActivity)baseContext).showInfoMessage(message);
        }
    }

    /**
     * Passing true detaches the edit click listener, greys the edit label, hides both grids and
     * shows the alert container. Passing false restores the listener, the blue colour and the
     * grids. Both branches read the attached context, so attach must be called first.
     */
    public void setEditEnabled(boolean enabled) {
        if(enabled) {
            editView.setOnClickListener(null);
            editView.setTextColor(ContextCompat.getColor(context, R.color.wallet_expire_grey));

            topContainer.setVisibility(View.INVISIBLE);
            bottomContainer.setVisibility(View.INVISIBLE);

            noIbo003AlertContainer.setVisibility(View.VISIBLE);

        } else {
            editView.setOnClickListener(clickListener);
            editView.setTextColor(ContextCompat.getColor(context, R.color.text_info_blue));

            topContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);

            noIbo003AlertContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs from the constructor before attach, so only the view's own context is available here.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ibon_common, this);
        //root
        RelativeLayout container = findViewById(R.id.ibon_common_container);

        TextView titleView = findViewById(R.id.ibon_common_tv_title);
        editView = findViewById(R.id.ibon_common_tv_edit);
        editHintView = findViewById(R.id.ibon_common_tv_edit_hint);
        resetView = findViewById(R.id.ibon_common_tv_reset);
        //top
        topContainer = findViewById(R.id.ibon_common_top_container);

        //bottom
        bottomContainer = findViewById(R.id.ibon_common_bottom_container);

        noIbo003AlertContainer = findViewById(R.id.ibon_common_no_ibo003_alert_container);

        View bottomR1C1 = findViewById(R.id.ibon_common_bottom_rl_11);
        View bottomR1C2 = findViewById(R.id.ibon_common_bottom_rl_12);
        View bottomR1C3 = findViewById(R.id.ibon_common_bottom_rl_13);
        View bottomR1C4 = findViewById(R.id.ibon_common_bottom_rl_14);
        View bottomR1C5 = findViewById(R.id.ibon_common_bottom_rl_15);

        View bottomR2C1 = findViewById(R.id.ibon_common_bottom_rl_21);
        View bottomR2C2 = findViewById(R.id.ibon_common_bottom_rl_22);
        View bottomR2C3 = findViewById(R.id.ibon_common_bottom_rl_23);
        View bottomR2C4 = findViewById(R.id.ibon_common_bottom_rl_24);
        View bottomR2C5 = findViewById(R.id.ibon_common_bottom_rl_25);

        // When the root container's tag holds no number, its events arrive with index -1. A drop
        // on it then appends, and its drag-ended event reports buttons that were dragged out.
        container.setOnDragListener(dragListener);

        bottomR1C1.setOnDragListener(dragListener);
        bottomR1C2.setOnDragListener(dragListener);
        bottomR1C3.setOnDragListener(dragListener);
        bottomR1C4.setOnDragListener(dragListener);
        bottomR1C5.setOnDragListener(dragListener);

        bottomR2C1.setOnDragListener(dragListener);
        bottomR2C2.setOnDragListener(dragListener);
        bottomR2C3.setOnDragListener(dragListener);
        bottomR2C4.setOnDragListener(dragListener);
        bottomR2C5.setOnDragListener(dragListener);

        editView.setOnClickListener(clickListener);
        resetView.setOnClickListener(clickListener);

        bottomViews.add(bottomR1C1);
        bottomViews.add(bottomR1C2);
        bottomViews.add(bottomR1C3);
        bottomViews.add(bottomR1C4);
        bottomViews.add(bottomR1C5);
        bottomViews.add(bottomR2C1);
        bottomViews.add(bottomR2C2);
        bottomViews.add(bottomR2C3);
        bottomViews.add(bottomR2C4);
        bottomViews.add(bottomR2C5);

        layoutHelper = ThemeHelper.getInstance();

        if (layoutHelper != null) {
            ThemeHelper.applyTextStyle(titleView, 16, layoutHelper.getTypeface());
            ThemeHelper.applyTextStyle(editView, 16, layoutHelper.getTypeface());
            ThemeHelper.applyTextStyle(resetView, 16, layoutHelper.getTypeface());
            updateButtonWidths();
        }

        reachMaxLimitMessage = getContext().getString(R.string.ibon_home_common_edit_reach_max_limit);
        underMinLimitMessage = getContext().getString(R.string.ibon_home_common_edit_under_min_limit);
        alreadyAddMessage = getContext().getString(R.string.ibon_home_common_edit_already_add);

        // Applies the starting mode so the header and slot labels are consistent from the first
        // layout.
        setMode(mode);
    }

    /**
     * The listener and context remain until release sets them to null; after that every listener
     * call is skipped.
     */
    public void attach(Context context, CommonListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void release() {
        context = null;
        listener = null;
    }

    public IbonCommonView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public IbonCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
