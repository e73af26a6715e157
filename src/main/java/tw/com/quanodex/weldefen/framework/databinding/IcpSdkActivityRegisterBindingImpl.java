/*
 * Binds the register layout, a root LinearLayout that holds a toolbar and a frame layout, with no
 * data variables. The public constructor gets a three-slot view array from mapBindings. The
 * private constructor passes slot 2 as the frame and slot 1 as the toolbar to the parent, keeps
 * slot 0 as the root and requests a first rebind. Nothing here is bound to data, so a rebind only
 * clears the dirty flag.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivityRegisterBindingImpl extends IcpSdkActivityRegisterBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: the toolbar goes to slot 1 and the frame to slot 2, which leaves slot 0
     * for the root and explains the array size of 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.frameLayout, 2);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;

    public IcpSdkActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (ToolbarLayout) bindings[1]
            );
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does, and it makes hasPendingBindings report false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
