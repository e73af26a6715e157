/*
 * Builds the binding for the set-user-code-and-password layout from an inflated view tree. It
 * captures the root LinearLayout and hands the toolbar (slot 1) and frame container (slot 2) to
 * the superclass. No variables or observable fields are bound, so the rebind scheduled by
 * invalidateAll in the constructor only clears the dirty mask.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivitySetUserCodeAndPasswordBindingImpl extends IcpSdkActivitySetUserCodeAndPasswordBinding {

    /**
     * Null since the layout has no includes.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the mapped array is reserved for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.frameLayout, 2);
    }

    /**
     * Every bit set until invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout mboundView0;

    public IcpSdkActivitySetUserCodeAndPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a three-slot view array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IcpSdkActivitySetUserCodeAndPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (ToolbarLayout) bindings[1]
            );
        // The root's tag is cleared once captured; setRootTag then attaches this binding to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero mask keeps hasPendingBindings true until executeBindings runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (0 was passed to super), so this never asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the pending state; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
