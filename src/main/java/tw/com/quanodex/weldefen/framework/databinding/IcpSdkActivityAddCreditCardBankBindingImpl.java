/*
 * Concrete binding for the add-credit-card-bank layout. Six view ids are mapped to slots 1 to 6,
 * and slot 0 is the root ConstraintLayout. The constructor casts each slot into the parent's
 * fields in constructor-argument order. With no declared variables, the binding cycle just sets a
 * dirty flag and requests a rebind in invalidateAll, then clears the flag in executeBindings.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivityAddCreditCardBankBindingImpl extends IcpSdkActivityAddCreditCardBankBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the array returned by mapBindings: toolbar 1, search box 2, info row
        // 3, its icon 4, its text 5 and bank list 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbarLayout, 1);
        sViewsWithIds.put(ViewIds.etSearch, 2);
        sViewsWithIds.put(ViewIds.rlOnlineBankInfo, 3);
        sViewsWithIds.put(ViewIds.ivOnlineBankInfo, 4);
        sViewsWithIds.put(ViewIds.tvOnlineBankInfo, 5);
        sViewsWithIds.put(ViewIds.elvBank, 6);
    }

    public IcpSdkActivityAddCreditCardBankBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root at 0 plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityAddCreditCardBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parent's parameters: list 6, search 2, icon 4, root 0,
        // info row 3, toolbar 1 and text 5.
        super(bindingComponent, root, 0
            , (ExpandableListView) bindings[6]
            , (EditText) bindings[2]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[3]
            , (ToolbarLayout) bindings[1]
            , (TextView) bindings[5]
            );
        // The root is reached through the parent's linearLayout3 field; its tag is cleared before
        // setRootTag re-tags it with this binding.
        this.linearLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit covers the whole binding; it is written under the instance lock so the reads
            // in hasPendingBindings see it.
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
        // No variables exist here, so nothing is stored and every variableId reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Executing only clears the flags, so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
