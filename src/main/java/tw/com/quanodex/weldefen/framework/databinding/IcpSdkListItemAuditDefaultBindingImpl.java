/*
 * Binds one audit list row. An ItemInfo decides which of two row layouts is visible and supplies
 * the name shown in both, and a TypeEventHandler receives clicks on the open layout. Setters and
 * the status observer record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes a snapshot of those bits, clears them, and updates only the views
 * whose bits are set. Bit 0x1 means itemInfo.status changed, 0x2 a new itemInfo, 0x4 a new
 * presenter and 0x8 a full refresh. The status ObservableBoolean is watched through listener slot
 * 0.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.databinding.callback.IndexedClickListener;

import app.events.TypeEventHandler;

import model.ItemInfo;

import app.res.ResourceIds;

public class IcpSdkListItemAuditDefaultBindingImpl extends IcpSdkListItemAuditDefaultBinding implements IndexedClickListener.ClickCallback {

@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes;
@Nullable
private static final SparseIntArray sViewsWithIds;

static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views that have ids but no binding expressions come after the bound views, at indices 5 to 8
    // of the bindings array.
    sViewsWithIds.put(ResourceIds.itemAudit, 5);
    sViewsWithIds.put(ResourceIds.rightArrowImg, 6);
    sViewsWithIds.put(ResourceIds.rightArrowImgClose, 7);
    sViewsWithIds.put(ResourceIds.lineView, 8);
}

// views
@NonNull
private final LinearLayout rootLayout;
@Nullable
private final View.OnClickListener mCallback;
private long mDirtyFlags = -1L;

public IcpSdkListItemAuditDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects 9 views: index 0 is the root LinearLayout, 1 to 4 are the bound layouts and names,
    // and 5 to 8 come from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
}

private IcpSdkListItemAuditDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // @formatter:off
    super(bindingComponent,
            root,
            1,
            (android.widget.TextView) bindings[ 5 ],
            (android.widget.RelativeLayout) bindings[ 1 ],
            (android.widget.RelativeLayout) bindings[ 3 ],
            (android.widget.TextView) bindings[ 2 ],
            (android.widget.TextView) bindings[ 4 ],
            (android.view.View) bindings[ 8 ],
            (android.widget.ImageView) bindings[ 6 ],
            (android.widget.ImageView) bindings[ 7 ]
    );
    // @formatter:on
    this.itemLayout.setTag(null);
    this.itemLayoutClose.setTag(null);
    this.itemName.setTag(null);
    this.itemNameClose.setTag(null);
    this.rootLayout = (LinearLayout) bindings[ 0 ];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // A single listener with source id 1 is built here, with this object as its callback. It is
    // attached to itemLayout in the first binding pass.
    this.mCallback = new IndexedClickListener(this, 1);
    // Sets the full-refresh bit so the first pass fills every view and attaches the click
    // listener.
    invalidateAll();
}

@Override
public boolean hasPendingBindings() {
    synchronized (this) {
        // Any set bit counts as pending, including 0x4 from a presenter change, even though
        // executeBindings does nothing for it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 5 and 7 are the variable ids for itemInfo and itemPresenter. Any other id returns false,
    // telling the caller that this layout has no such variable.
    if (5 == variableId) {
        setItemInfo((ItemInfo) variable);
    } else if (7 == variableId) {
        setItemPresenter((TypeEventHandler) variable);
    } else {
        variableSet = false;
    }
    return variableSet;
}

@Override
public void invalidateAll() {
    synchronized (this) {
        // Replaces the flags rather than ORing them in, because 0x8 alone already sits in every
        // mask that executeBindings tests.
        mDirtyFlags = 8;
    }
    requestRebind();
}

@Override
@SuppressWarnings("unchecked")
public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
        case 0: {
            return onChangeItemInfoItemStatus((ObservableBoolean) object, fieldId);
        }
    }
    return false;
}

@Override
public void setItemInfo(@Nullable ItemInfo itemInfo) {
    this.mItemInfo = itemInfo;
    synchronized (this) {
        // 0x2 is in both the 0xb and 0xa masks, so a new itemInfo redoes both the visibility and
        // the name text.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
}

@Override
public void setItemPresenter(@Nullable TypeEventHandler itemPresenter) {
    this.mItemPresenter = itemPresenter;
    synchronized (this) {
        // 0x4 is in no mask in executeBindings, so a new presenter changes no view. Clicks still
        // use it, because the handler reads mItemPresenter when it fires.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
}

private boolean onChangeItemInfoItemStatus(ObservableBoolean itemInfoStatus, int fieldId) {
    switch (fieldId) {
        // Field id 0 sets the status bit and returns true so a rebind follows; any other id is
        // ignored.
        case 0: {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
    }
    return false;
}

@Override
public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
        // The flags are read and cleared under the same lock. A change that arrives during the
        // pass therefore sets fresh bits and is bound in the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ItemInfo itemInfo = mItemInfo;
    java.lang.String itemInfoName = null;
    int itemLayoutVisibility = 0;
    int itemLayoutCloseVisibility = 0;
    ObservableBoolean itemInfoStatus = null;
    boolean itemInfoStatusGet = false;

    if ((dirtyFlags & 0xbL) != 0) {


        if (itemInfo != null) {
            // read itemInfo.status
            itemInfoStatus = itemInfo.status;
        }
        // Points slot 0 at the current status object, so a replaced itemInfo no longer reports
        // changes from its old status. With a null itemInfo or status, nothing is watched.
        updateRegistration(0, itemInfoStatus);


        // With no itemInfo or no status the value stays false, so itemLayoutClose is the one
        // shown.
        if (itemInfoStatus != null) {
            // read itemInfo.status.get()
            itemInfoStatusGet = itemInfoStatus.get();
        }
        if ((dirtyFlags & 0xbL) != 0) {
            if (itemInfoStatusGet) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
            }
        }

        // read itemInfo.status.get() ? View.VISIBLE : View.GONE
        itemLayoutVisibility = (itemInfoStatusGet) ? View.VISIBLE : View.GONE;
        // read itemInfo.status.get() ? View.GONE : View.VISIBLE
        itemLayoutCloseVisibility = (itemInfoStatusGet) ? View.GONE : View.VISIBLE;

        // The name is reread only for a new itemInfo or a full refresh. Example: status flipping
        // from true to false sets just 0x1. Since 0x1 & 0xb is nonzero, itemLayout is hidden and
        // itemLayoutClose shown. Since 0x1 & 0xa is 0, both name texts keep their value.
        if ((dirtyFlags & 0xaL) != 0) {
            if (itemInfo != null) {
                // read itemInfo.name
                itemInfoName = itemInfo.name;
            }
        }
    }

    if ((dirtyFlags & 0x8L) != 0) {

        // Happens only on a full refresh, which in this class comes from invalidateAll.
        this.itemLayout.setOnClickListener(mCallback);
    }

    if ((dirtyFlags & 0xbL) != 0) {

        // The two layouts always get opposite visibility: status true shows itemLayout and hides
        // itemLayoutClose, and false does the reverse.
        this.itemLayout.setVisibility(itemLayoutVisibility);
        this.itemLayoutClose.setVisibility(itemLayoutCloseVisibility);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemInfoName);
        // Both layouts receive the same name, so the text is right whichever one is visible.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameClose, itemInfoName);
    }
}

@Override
public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // itemPresenter != null
    boolean itemPresenterJavaLangObjectNull = false;
    // itemInfo
    ItemInfo itemInfo = mItemInfo;
    // itemPresenter
    TypeEventHandler itemPresenter = mItemPresenter;


    // sourceId is not checked; this class creates only the one listener. Copying the fields into
    // locals keeps the null check and the call working on the same presenter.
    itemPresenterJavaLangObjectNull = (itemPresenter) != (null);
    if (itemPresenterJavaLangObjectNull) {


        // itemInfo is passed even when null; with no presenter the click is dropped.
        itemPresenter.onTypeEvent(itemInfo);
    }
}

}
