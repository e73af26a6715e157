/*
 * Binds the blank list row, which has only a root LinearLayout and no binding expressions. Setting
 * itemInfo or itemPresenter just stores the value, nothing is observed, and executeBindings only
 * clears mDirtyFlags, so a pass changes no view. Variable ids 5 and 7 are accepted, as in the
 * audit row.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.events.TypeEventHandler;

import model.ItemInfo;

public class IcpSdkListItemBlankBindingImpl extends IcpSdkListItemBlankBinding {

@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes;
@Nullable
private static final SparseIntArray sViewsWithIds;

static {
    sIncludes = null;
    // No views are looked up by id, so mapBindings returns only the root.
    sViewsWithIds = null;
}

// views
@NonNull
private final LinearLayout rootLayout;
private long mDirtyFlags = -1L;

public IcpSdkListItemBlankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects a single view: index 0, the root LinearLayout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
}

private IcpSdkListItemBlankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // @formatter:off
    super(bindingComponent,
            root,
            0
    );
    // @formatter:on
    this.rootLayout = (LinearLayout) bindings[ 0 ];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets a dirty bit, so hasPendingBindings reports true until the first pass clears it.
    invalidateAll();
}

@Override
public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 5 is itemInfo and 7 is itemPresenter; any other id returns false.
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
        mDirtyFlags = 4;
    }
    requestRebind();
}

@Override
public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No slot is registered, so no change ever reaches this method to be handled.
    return false;
}

@Override
public void setItemInfo(@Nullable ItemInfo itemInfo) {
    // Stored only for getItemInfo; no dirty bit is set and no rebind is requested.
    this.mItemInfo = itemInfo;
}

@Override
public void setItemPresenter(@Nullable TypeEventHandler itemPresenter) {
    this.mItemPresenter = itemPresenter;
}

@Override
public void executeBindings() {
    synchronized (this) {
        // Clearing the flags is the whole pass, since no view depends on a variable.
        mDirtyFlags = 0;
    }
}

}
