/*
 * Binds an ItemInfo to a row with a title and a toggle, two ways. The title text and the checked
 * state flow from ItemInfo to the views. A user toggle is written back into ItemInfo.switchState,
 * an ObservableBoolean, and a click on the switch container passes the item to
 * TypeEventHandler.onTypeEvent. Dirty bits: 0x1 means switchState changed its value, 0x2 a new
 * item, 0x4 a new presenter and 0x8 a full refresh. The switchState object is watched in
 * observable slot 0, and updateRegistration moves the watch whenever the item is re-read.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.callback.IndexedClickListener;

import model.ItemInfo;

import app.events.TypeEventHandler;

import app.res.ResourceIds;

public class IcpSdkListItemSwitchBindingImpl extends IcpSdkListItemSwitchBinding implements IndexedClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // lineView has no binding tag, so it is found by its id and placed in slot 4.
        sViewsWithIds.put(ResourceIds.lineView, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public IcpSdkListItemSwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root LinearLayout, 1 to 3 are the tagged views and 4 is lineView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observable slot that tracks switchState.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ToggleButton) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[4]
            );
        itemName.setTag(null);
        itemSwitch.setTag(null);
        itemSwitchLayout.setTag(null);
        // The root has no public field, so the binding keeps its own reference in order to clear
        // its tag.
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask tested in executeBindings (0xb, 0xa, 0x8), so one
                // assignment refreshes everything and attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 7 maps to the presenter and id 5 to the item; any other id returns false.
        if (7 == variableId) {
            setItemPresenter((TypeEventHandler) variable);
        }
        else if (5 == variableId) {
            setItemInfo((ItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemPresenter(TypeEventHandler ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
        synchronized(this) {
            // Bit 0x4 is in no mask in executeBindings: the presenter is read only when the row is
            // clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setItemInfo(ItemInfo ItemInfo) {
        this.mItemInfo = ItemInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the switchState registered in executeBindings; no other slot exists.
            case 0 :
                return onChangeItemInfoItemSwitch((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInfoItemSwitch(androidx.databinding.ObservableBoolean ItemInfoItemSwitch, int fieldId) {
        // Only field id 0, a whole-value change of the ObservableBoolean, marks 0x1; other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the setters' lock, so a change that arrives
            // mid-pass triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemInfo itemInfo = mItemInfo;
        boolean switchStateItemInfoItemSwitchGet = false;
        java.lang.String titleItemInfoTitle = null;
        androidx.databinding.ObservableBoolean switchStateItemInfoItemSwitch = null;

        // 0xb is 0x1 | 0x2 | 0x8: the switch state is re-read when its flag changes, the item is
        // replaced or a full refresh runs.
        if ((dirtyFlags & 0xbL) != 0) {

                // 0xa leaves out 0x1, so flipping the switch does not rewrite the title; only a
                // new item or a full refresh does.
                if ((dirtyFlags & 0xaL) != 0) {

                        if (itemInfo != null) {
                            // read itemInfo.title
                            titleItemInfoTitle = itemInfo.title;
                        }
                }

                if (itemInfo != null) {
                    // read itemInfo.switchState
                    switchStateItemInfoItemSwitch = itemInfo.switchState;
                }

                // Moves the slot 0 watch to the current item's switchState, so toggling a replaced
                // item's flag no longer marks this row dirty; a null value leaves the slot empty.
                updateRegistration(0, switchStateItemInfoItemSwitch);


                // A null item or null switchState shows the button as unchecked.
                if (switchStateItemInfoItemSwitch != null) {
                    // read itemInfo.switchState.get()
                    switchStateItemInfoItemSwitchGet = switchStateItemInfoItemSwitch.get();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, titleItemInfoTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The library adapter changes the button only when its state differs, so pushing back
            // the value the user just toggled does not fire the inverse listener again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemSwitch, switchStateItemInfoItemSwitchGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached once on full refresh: no user OnCheckedChangeListener, and the inverse
            // listener that copies the checked state into switchState.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.itemSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, itemSwitchandroidCheckedAttrChanged);
            this.itemSwitchLayout.setOnClickListener(mCallback1);
        }
    }
    /**
     * The item is passed as it is, which can be null; only a null presenter stops the event.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // itemInfo
        ItemInfo itemInfo = mItemInfo;
        // itemPresenter
        TypeEventHandler itemPresenter = mItemPresenter;
        // itemPresenter != null
        boolean itemPresenterJavaLangObjectNull = false;



        itemPresenterJavaLangObjectNull = (itemPresenter) != (null);
        if (itemPresenterJavaLangObjectNull) {





            itemPresenter.onTypeEvent(itemInfo);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener itemSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the toggle's checked state changes. It writes isChecked() into
        // itemInfo.switchState, and set() then notifies slot 0, which marks 0x1 and schedules a
        // rebind. A null item or null switchState drops the change silently.
        @Override
        public void onChange() {
            // Inverse of itemInfo != null
            boolean itemInfoJavaLangObjectNull = false;
            // Inverse of itemInfo
            ItemInfo itemInfo = mItemInfo;
            // Inverse of itemSwitch.isChecked()
            boolean itemSwitchCallbackArg_0 = false;
            // Inverse of itemInfo.switchState != null
            boolean itemInfoItemSwitchJavaLangObjectNull = false;
            // Inverse of itemInfo.switchState
            androidx.databinding.ObservableBoolean itemInfoItemSwitch = null;


            itemSwitchCallbackArg_0 = itemSwitch.isChecked();
            itemInfoJavaLangObjectNull = (itemInfo) != (null);
            if (itemInfoJavaLangObjectNull) {


                itemInfoItemSwitch = itemInfo.switchState;

                itemInfoItemSwitchJavaLangObjectNull = (itemInfoItemSwitch) != (null);
                if (itemInfoItemSwitchJavaLangObjectNull) {


                    itemInfoItemSwitch.set(itemSwitchCallbackArg_0);
                }
            }
        }
    };
}
