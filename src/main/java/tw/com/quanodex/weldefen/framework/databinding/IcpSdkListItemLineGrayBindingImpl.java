/*
 * Implements the divider binding, whose layout carries no binding expressions. It finds the two
 * views and stores the two variables when they are set, but has no view to update on rebind. Its
 * dirty-bit state only lets the base class tell whether a pass is pending, and executeBindings
 * clears it.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.events.TypeEventHandler;

import model.ItemInfo;

import app.res.ResourceIds;

public class IcpSdkListItemLineGrayBindingImpl extends IcpSdkListItemLineGrayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // lineView has no expression, so it is found by id and placed in slot 1; slot 0 is the
        // root LinearLayout.
        sViewsWithIds.put(ResourceIds.line_view, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // state
    private long mDirtyFlags = -1L;

    public IcpSdkListItemLineGrayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemLineGrayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, since nothing in the item is watched.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 drops the starting -1; hasPendingBindings reports true until the
                // next executeBindings clears it.
                mDirtyFlags = 0x4L;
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
        // Accepts the same ids 5 and 7 as the other list-item bindings; any other id returns
        // false.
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
        // Only stores the value: no dirty bit, property notification or rebind follows, because no
        // view depends on it.
        this.mItemInfo = ItemInfo;
    }
    @Override
    public void setItemPresenter(@Nullable TypeEventHandler ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every field change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass; no view is written.
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }
}
