/*
 * Binds the default list row. The ItemInfo title fills both labels, and its observable status
 * chooses which of the two row layouts is visible. A click on the open layout hands the current
 * ItemInfo to the presenter. Setters and the status observer set bits in mDirtyFlags, and
 * executeBindings takes them under the lock, keeps the status observer on the current item's
 * status and applies visibility and text only for the bits present. localFieldCount is 1 so that
 * status changes can reach onFieldChange through slot 0.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.callback.IndexedClickListener;
import app.events.TypeEventHandler;
import model.ItemInfo;
import app.res.ResourceIds;

/**
 * Implementing ClickCallback lets the IndexedClickListener route clicks into
 * _internalCallbackOnClick.
 */
public class IcpSdkListItemDefaultBindingImpl extends IcpSdkListItemDefaultBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by resource id and placed in slots 5, 6 and 7 of the eight-slot
        // bindings array. Slots 0 to 4 come from the layout's bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.iconImg, 5);
        sViewsWithIds.put(ResourceIds.optionNumber, 6);
        sViewsWithIds.put(ResourceIds.line_view, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The listener is created once and reused for every full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public IcpSdkListItemDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field slot is reserved, and it is used for itemInfo.status.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the binding tags on the views mapBindings located by tag.
        this.itemLayout.setTag(null);
        this.itemLayoutClose.setTag(null);
        this.itemName.setTag(null);
        this.itemNameClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new IndexedClickListener(this, 1);
        // Schedules the first full pass after the listener has been created.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-pass bit, and it falls inside every mask executeBindings tests.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 and 7 match the ids passed to notifyPropertyChanged by the two setters.
        if (5 == variableId) {
            setItemInfo((ItemInfo) variable);
        }
        else if (7 == variableId) {
            setItemPresenter((TypeEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemInfo(@Nullable ItemInfo ItemInfo) {
        this.mItemInfo = ItemInfo;
        synchronized(this) {
            // 0x2 is in both the 0xb and 0xa masks, so a new item updates visibility and text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setItemPresenter(@Nullable TypeEventHandler ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
        synchronized(this) {
            // 0x4 is in none of the masks, because the presenter is read only when a click
            // happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one registered for itemInfo.status in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItemInfoItemStatus((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInfoItemStatus(androidx.databinding.ObservableBoolean ItemInfoItemStatus, int fieldId) {
        // fieldId 0 signals a change to the whole value. Returning true tells ViewDataBinding to
        // request a rebind, and other ids are ignored.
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
        // Taking the bits and clearing them under the lock keeps bits set by a concurrent setter
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemInfoTitle = null;
        int ItemInfoItemStatusGetViewVISIBLEViewGONE = 0;
        int ItemInfoItemStatusGetViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean ItemInfoItemStatus = null;
        ItemInfo itemInfo = mItemInfo;

        // 0xb covers the status (0x1), the item (0x2) and the full pass (0x8).
        if ((dirtyFlags & 0xbL) != 0) {
            ItemInfoItemStatus = itemInfo != null ? itemInfo.status : null;
            // Moves the slot 0 observer to the new status object, or drops it when the status is
            // null, so the status of a replaced item no longer triggers rebinds.
            updateRegistration(0, ItemInfoItemStatus);

            boolean ItemInfoItemStatusGet1 = false;
            // A null status unboxes to false. Example: with itemInfo null, itemLayout becomes GONE
            // and itemLayoutClose becomes VISIBLE.
            ItemInfoItemStatusGet1 = androidx.databinding.ViewDataBinding.safeUnbox(ItemInfoItemStatus != null ? ItemInfoItemStatus.get() : null);
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= ((ItemInfoItemStatusGet1) ? (0x20L) : (0x10L));
                dirtyFlags |= ((ItemInfoItemStatusGet1) ? (0x80L) : (0x40L));
            }
            ItemInfoItemStatusGetViewVISIBLEViewGONE = (((ItemInfoItemStatusGet1) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            ItemInfoItemStatusGetViewGONEViewVISIBLE = (((ItemInfoItemStatusGet1) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));

            // Example: a status toggle alone gives 0x1, and 0x1 & 0xa is 0, so the title is not
            // re-read and the labels keep their text.
            if ((dirtyFlags & 0xaL) != 0) {
                if (itemInfo != null) {
                    // read itemInfo.title
                    ItemInfoTitle = itemInfo.title;
                }
            }
        }
        // Only the full pass attaches the listener, and only to the open layout.
        if ((dirtyFlags & 0x8L) != 0) {
            this.itemLayout.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.itemLayout.setVisibility(ItemInfoItemStatusGetViewVISIBLEViewGONE);
            this.itemLayoutClose.setVisibility(ItemInfoItemStatusGetViewGONEViewVISIBLE);
        }
        // Both labels get the same title, and a null title clears them.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, ItemInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameClose, ItemInfoTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // itemPresenter
        TypeEventHandler itemPresenter = mItemPresenter;
        // itemInfo
        ItemInfo itemInfo = mItemInfo;

        // The presenter and item are read from fields at click time, so the event carries whatever
        // ItemInfo is set then, possibly null. Nothing happens when no presenter is set.
        presenterJavaLangObjectNull = (itemPresenter) != (null);
        if (presenterJavaLangObjectNull) {
            itemPresenter.onTypeEvent(itemInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemInfo.status
        flag 1 (0x2L): itemInfo
        flag 2 (0x4L): itemPresenter
        flag 3 (0x8L): null
        flag 4 (0x10L): !itemInfo.status.get()
        flag 5 (0x20L): itemInfo.status.get()
        flag 6 (0x40L): !itemInfo.status.get()
        flag 7 (0x80L): itemInfo.status.get()
    flag mapping end*/
}
