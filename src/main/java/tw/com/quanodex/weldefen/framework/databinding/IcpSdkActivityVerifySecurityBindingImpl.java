/*
 * Implements the verify-security binding, which maps views but pushes no data to them. mapBindings
 * fills a three-slot array with the root, toolbar and frame, and the constructor passes slots 2
 * and 1 to the base class. The only dirty bit, 0x2, records that a first pass is pending until
 * executeBindings clears it. The presenter setter stores its value without touching the flags.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.security.VerifySecurityHandler;

import app.res.ResourceIds;

public class IcpSdkActivityVerifySecurityBindingImpl extends IcpSdkActivityVerifySecurityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0, the root, is not mapped by id; the toolbar and frame get slots 1 and 2.
        sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.frameLayout, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IcpSdkActivityVerifySecurityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityVerifySecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange has nothing to route and returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (tw.com.quanodex.weldefen.framework.ui.ToolbarLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only mapped bit, and executeBindings clears it without checking it.
                mDirtyFlags = 0x2L;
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
        // Id 49 selects the presenter and any other id returns false; a non-null value of the
        // wrong type throws ClassCastException at the cast.
        if (49 == variableId) {
            setVerifySecurityPresenter((VerifySecurityHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifySecurityPresenter(@Nullable VerifySecurityHandler VerifySecurityPresenter) {
        // No dirty bit or notification is set, so nothing on screen depends on this value.
        this.mVerifySecurityPresenter = VerifySecurityPresenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass and makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones at construction; invalidateAll narrows it to 0x2, which is bit 1 in the mapping
     * below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
