/*
 * Binds an ItemInfo to the row with icon, name, description and message badge. Two
 * ObservableBoolean fields of the item, itemCountStatus and status, are watched in observable
 * slots 0 and 1. Each of them, like each of the two setters, sets its own bit in mDirtyFlags and
 * requests a rebind. executeBindings tests masks of those bits, so a badge flip touches only the
 * badge, a status flip only the row's visibility, and a new item everything. A click on itemLayout
 * hands the current item to the current presenter.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import app.databinding.callback.IndexedClickListener;

import app.events.TypeEventHandler;

import model.ItemInfo;

import app.res.ResourceIds;

public class IcpSdkListItemIconDescriptionBindingImpl extends IcpSdkListItemIconDescriptionBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only item_icon_layout, which has no binding expression, is found by id; it lands in slot
        // 6, after the expression-bound views in slots 0 to 5.
        sViewsWithIds.put(ResourceIds.item_icon_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    // state
    private long mDirtyFlags = -1L;

    public IcpSdkListItemIconDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemIconDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for itemCountStatus and 1 for status.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (tw.com.quanodex.weldefen.framework.ui.BadgeView) bindings[3]
            );
        // Clears the markers mapBindings used to locate the expression-bound views.
        this.itemDescription.setTag(null);
        this.itemLayout.setTag(null);
        this.itemName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvMsgBadge.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 drops the starting value of -1 and any pending bits; 0x10 is the
                // full-refresh bit contained in every mask in executeBindings.
                mDirtyFlags = 0x10L;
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
        // Ids 5 and 7 go to the typed setters; other ids return false, and a wrong type for a
        // known id fails the cast.
        boolean variableSet = true;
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
            // Bit 0x4 marks a new item and is part of every view mask in executeBindings (0x14,
            // 0x15, 0x16).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setItemPresenter(@Nullable TypeEventHandler ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
        synchronized(this) {
            // Bit 0x8 appears in no mask, so a new presenter updates no view; clicks read the
            // field directly.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls: 0 is itemCountStatus, 1 is status.
        switch (localFieldId) {
            case 0 :
                return onChangeItemInfoItemCountStatus((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemInfoItemStatus((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInfoItemCountStatus(androidx.databinding.ObservableBoolean ItemInfoItemCountStatus, int fieldId) {
        // Field id 0 is the change an ObservableBoolean reports when set; bit 0x1 confines the
        // rebind to the badge.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemInfoItemStatus(androidx.databinding.ObservableBoolean ItemInfoItemStatus, int fieldId) {
        // Bit 0x2 confines the rebind to itemLayout's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock lets changes made during this pass set new bits for
        // the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemInfo itemInfo = mItemInfo;
        java.lang.String itemInfoName;
        android.graphics.drawable.Drawable imageDrawable;
        int itemInfoItemCountStatusViewGONEViewVISIBLE;
        int itemInfoItemStatusViewGONEViewVISIBLE;

        // 0x17 is every bit except the presenter's 0x8, so a rebind caused only by
        // setItemPresenter does no work.
        if ((dirtyFlags & 0x17L) != 0) {
            // Name and icon depend on the item alone, so a flip of either observable skips the
            // drawable lookup.
            if ((dirtyFlags & 0x14L) != 0) {
                // read itemInfo.name
                itemInfoName = (itemInfo != null) ? (itemInfo.name) : (null);
                // read itemInfo.icon
                int itemInfoIcon = (itemInfo != null) ? (itemInfo.icon) : (0);
                // An icon value of 0 gives no drawable; any other value is looked up as a drawable
                // resource in the root view's context.
                imageDrawable = (itemInfoIcon != 0) ? (ContextCompat.getDrawable(getRoot().getContext(), itemInfoIcon)) : (null);
            }
            else {
                itemInfoName = null;
                imageDrawable = null;
            }
            // Example: with only itemCountStatus flipped, dirtyFlags is 0x1, so this block runs
            // but the status block below does not.
            if ((dirtyFlags & 0x15L) != 0) {
                // read itemInfo.itemCountStatus
                androidx.databinding.ObservableBoolean itemInfoItemCountStatus = (itemInfo != null) ? (itemInfo.itemCountStatus) : (null);
                // Moves slot 0 onto the current item's itemCountStatus, so a replaced item's
                // observable no longer triggers rebinds.
                updateRegistration(0, itemInfoItemCountStatus);
                // read itemInfo.itemCountStatus.get()
                boolean itemInfoItemCountStatusGet = ((itemInfoItemCountStatus) != null) ? (itemInfoItemCountStatus.get()) : (false);
                // itemCountStatus true shows the badge; false, a null observable or a null item
                // hides it with GONE.
                if ((dirtyFlags & 0x15L) != 0) {
                    if (itemInfoItemCountStatusGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read itemInfo.itemCountStatus.get() ? View.VISIBLE : View.GONE
                itemInfoItemCountStatusViewGONEViewVISIBLE = ((itemInfoItemCountStatusGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            else {
                itemInfoItemCountStatusViewGONEViewVISIBLE = android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                // read itemInfo.status
                androidx.databinding.ObservableBoolean itemInfoItemStatus = (itemInfo != null) ? (itemInfo.status) : (null);
                // Slot 1 follows the current item's status the same way slot 0 follows
                // itemCountStatus.
                updateRegistration(1, itemInfoItemStatus);
                // read itemInfo.status.get()
                boolean itemInfoItemStatusGet = ((itemInfoItemStatus) != null) ? (itemInfoItemStatus.get()) : (false);
                // Status true shows itemLayout; false, a null status or a null item hides the
                // whole row with GONE.
                if ((dirtyFlags & 0x16L) != 0) {
                    if (itemInfoItemStatusGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read itemInfo.status.get() ? View.VISIBLE : View.GONE
                itemInfoItemStatusViewGONEViewVISIBLE = ((itemInfoItemStatusGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            else {
                itemInfoItemStatusViewGONEViewVISIBLE = android.view.View.VISIBLE;
            }
        }
        else {
            itemInfoName = null;
            imageDrawable = null;
            itemInfoItemStatusViewGONEViewVISIBLE = android.view.View.VISIBLE;
            itemInfoItemCountStatusViewGONEViewVISIBLE = android.view.View.VISIBLE;
        }

        // Name and icon are written only on a full refresh or a new item, never on an observable
        // flip.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDescription, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemInfoName);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, imageDrawable);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs on the first bind and on every later invalidateAll, attaching the same listener
            // object again.
            this.itemLayout.setOnClickListener(mCallback6);
        }
        // Each visibility has its own mask, so a badge change cannot alter the row's visibility
        // and the reverse.
        if ((dirtyFlags & 0x16L) != 0) {
            this.itemLayout.setVisibility(itemInfoItemStatusViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.tvMsgBadge.setVisibility(itemInfoItemCountStatusViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View reference) {
        // itemPresenter
        TypeEventHandler itemPresenter = mItemPresenter;
        // itemInfo
        ItemInfo itemInfo = mItemInfo;
        // itemPresenter != null
        boolean itemPresenterJavaLangObjectNull = false;



        // sourceId is ignored because only id 1 exists. Fields are read at click time, so the
        // newest presenter gets the newest item; with no presenter the click is dropped, while a
        // null item is still forwarded.
        itemPresenterJavaLangObjectNull = (itemPresenter) != (null);
        if (itemPresenterJavaLangObjectNull) {

            itemPresenter.onTypeEvent(itemInfo);
        }
    }
}
