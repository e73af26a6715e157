/*
 * Binds an ItemInfo to the icon row through a bit set of pending changes. executeBindings reads
 * those bits and updates only the views whose inputs changed. Each of these sets its own bit and
 * asks for a rebind: setting itemInfo, setting itemPresenter, or a flip of the item's
 * ObservableBoolean status reported through onFieldChange. The rebind copies name and icon into
 * both the open and the close layout and shows exactly one of them. A click on itemLayout reaches
 * _internalCallbackOnClick, which forwards the current item to the current presenter.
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

public class IcpSdkListItemIconBindingImpl extends IcpSdkListItemIconBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by id; the numbers are their slots in the
        // bindings array, after slots 0 to 6 that hold the expression-bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_icon_layout, 7);
        sViewsWithIds.put(ResourceIds.right_arrow_img, 8);
        sViewsWithIds.put(ResourceIds.item_icon_layout_close, 9);
        sViewsWithIds.put(ResourceIds.right_arrow_img_close, 10);
        sViewsWithIds.put(ResourceIds.line_view, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    // state
    private long mDirtyFlags = -1L;

    public IcpSdkListItemIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot per view, indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observable slots; slot 0 tracks itemInfo.status.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.itemLayout.setTag(null);
        this.itemLayoutClose.setTag(null);
        this.itemName.setTag(null);
        this.itemNameClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new IndexedClickListener(this, 1);
        // Schedules the first full bind, which with a null item gives empty names, no drawable,
        // status false, so itemLayout is GONE and itemLayoutClose VISIBLE.
        invalidateAll();
    }

    /**
     * Assigning 0x8 rather than OR-ing replaces the starting value of -1 and any pending bits; 0x8
     * is the full-refresh bit that every mask in executeBindings contains.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Ids 5 and 7 route to the typed setters; any other id returns false and changes nothing, and
     * a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Bit 0x2 marks a new item, which covers name, icon and status in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setItemPresenter(@Nullable TypeEventHandler ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
        synchronized(this) {
            // Bit 0x4 is in none of the masks in executeBindings, so a new presenter changes no
            // view; clicks read mItemPresenter when they happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the current item's status, is the only registered observable; other slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemInfoItemStatus((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInfoItemStatus(androidx.databinding.ObservableBoolean ItemInfoItemStatus, int fieldId) {
        // Field id 0 is the whole-object change an ObservableBoolean reports when its value is
        // set; returning true makes the base class schedule a rebind.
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
        // Taking and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemInfo itemInfo = mItemInfo;
        int itemLayoutCloseVisibility = android.view.View.GONE;
        androidx.databinding.ObservableBoolean itemInfoItemStatus = null;
        java.lang.String itemInfoName = null;
        int itemLayoutVisibility = 0;
        android.graphics.drawable.Drawable imageDrawable;

        // 0xb joins the full-refresh, item and status bits; with none set, for example after only
        // setItemPresenter, no view is touched.
        if ((dirtyFlags & 0xbL) != 0) {
            // Name and icon depend only on the item itself, so a pure status flip (dirty 0x1)
            // skips the drawable lookup.
            if ((dirtyFlags & 0xaL) != 0) {
                // read itemInfo.name
                itemInfoName = (itemInfo != null) ? (itemInfo.name) : (null);
                // read itemInfo.icon
                int itemInfoIcon = (itemInfo != null) ? (itemInfo.icon) : (0);
                // An icon of 0 means no drawable; any other value is looked up as a drawable
                // resource in the root view's context.
                imageDrawable = (itemInfoIcon != 0) ? (ContextCompat.getDrawable(getRoot().getContext(), itemInfoIcon)) : (null);
            }
            else {
                itemInfoName = null;
                imageDrawable = null;
            }
            // read itemInfo.status
            if (itemInfo != null) {
                itemInfoItemStatus = itemInfo.status;
            }
            // Re-points observable slot 0 at the current item's status, so flips of a replaced
            // item's status no longer reach this binding.
            updateRegistration(0, itemInfoItemStatus);
            // read itemInfo.status.get()
            boolean itemInfoItemStatusGet = ((itemInfoItemStatus) != null) ? (itemInfoItemStatus.get()) : (false);
            if ((dirtyFlags & 0xbL) != 0) {
                if (itemInfoItemStatusGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            // Example: status true shows itemLayout and hides itemLayoutClose; false, a null
            // status or a null item gives the reverse, so exactly one of the two is visible.
            itemLayoutVisibility = (itemInfoItemStatusGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            if (!itemInfoItemStatusGet) {
                itemLayoutCloseVisibility = android.view.View.VISIBLE;
            }
        }
        else {
            imageDrawable = null;
            itemLayoutCloseVisibility = android.view.View.VISIBLE;
        }

        // The listener is attached only on a full refresh, the first bind or a later
        // invalidateAll; itemLayoutClose never gets one.
        if ((dirtyFlags & 0x8L) != 0) {
            this.itemLayout.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.itemLayout.setVisibility(itemLayoutVisibility);
            this.itemLayoutClose.setVisibility(itemLayoutCloseVisibility);
        }
        // The same name and drawable go to both layouts, so switching status never shows text from
        // an earlier item.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameClose, itemInfoName);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, imageDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, imageDrawable);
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



        // sourceId is ignored because only id 1 exists. Both fields are read at click time, so the
        // newest presenter gets the newest item; with no presenter the click does nothing, while a
        // null item is still passed on.
        itemPresenterJavaLangObjectNull = (itemPresenter) != (null);
        if (itemPresenterJavaLangObjectNull) {

            itemPresenter.onTypeEvent(itemInfo);
        }
    }
}
