/*
 * Builds the view binding for the set-security-password layout from an inflated view tree. It
 * captures the root LinearLayout and passes the toolbar and frame container up to the superclass.
 * The presenter variable is accepted and stored, but no view reads it, so executeBindings only
 * resets the dirty mask that invalidateAll set during construction.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import app.security.SetSecurityPasswordParams;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivitySetSecurityPasswordBindingImpl extends IcpSdkActivitySetSecurityPasswordBinding {

    /**
     * Null because the layout includes no sub-layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps resource ids to slots: toolbar 1, frame 2, with slot 0 kept for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.frameLayout, 2);
    }

    /**
     * All bits set until the constructor's invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout mboundView0;

    public IcpSdkActivitySetSecurityPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the length of the view array that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IcpSdkActivitySetSecurityPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (ToolbarLayout) bindings[1]
            );
        // The root's tag is cleared once captured.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root before the first rebind is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Since executeBindings tests no bits, 0x2 only serves to make hasPendingBindings
                // true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // 34: presenter variable
        boolean variableSet = true;
        // Any other id leaves the binding unchanged and returns false.
        if (34 == variableId) {
            setSetSecurityPasswordPresenter((SetSecurityPasswordParams) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetSecurityPasswordPresenter(SetSecurityPasswordParams SetSecurityPasswordPresenter) {
        // Stores the reference only; no dirty bit or rebind follows.
        this.mSetSecurityPasswordPresenter = SetSecurityPasswordPresenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is pushed into views; the pass just clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
