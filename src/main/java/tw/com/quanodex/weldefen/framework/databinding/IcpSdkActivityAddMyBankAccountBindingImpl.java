/*
 * Concrete binding for the add-my-bank-account layout. A static id table places the toolbar at
 * slot 1 and the fragment container at slot 2, and slot 0 is the root RelativeLayout. The
 * constructor copies those slots into the parent's fields. No variables are declared, so
 * invalidateAll only sets a dirty flag and requests a rebind, and executeBindings only clears it.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivityAddMyBankAccountBindingImpl extends IcpSdkActivityAddMyBankAccountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to indices in the bindings array; the root, at index 0, needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbarLayout, 1);
        sViewsWithIds.put(ViewIds.rlFragmentContainer, 2);
    }
    private final RelativeLayout mboundView0;

    public IcpSdkActivityAddMyBankAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots cover the root and the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityAddMyBankAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container from slot 2 and the toolbar from slot 1 are passed in the parent
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (ToolbarLayout) bindings[1]
            );
        // The root RelativeLayout at slot 0 is kept only here; its tag is cleared before
        // setRootTag re-tags the root with this binding.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit marks the whole binding dirty; it is written under the instance lock
            // and read the same way in hasPendingBindings.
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
        // No variables are declared, so the arguments are ignored and true is returned for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only resets the flags to 0.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
