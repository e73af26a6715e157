/*
 * Concrete binding for the payment-service-list layout. One mapBindings pass fills a three-slot
 * array with the root LinearLayout, the toolbar and the list. The toolbar and list go up to the
 * parent constructor, and the root is kept here and tagged with this binding. Nothing is bound or
 * observed, so mDirtyFlags is the only state. It is set dirty by invalidateAll during construction
 * and cleared by executeBindings.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivityPaymentServiceListBindingImpl extends IcpSdkActivityPaymentServiceListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot indexes for views found by id. Index 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.itemList, 2);
    }

    // views
    private final LinearLayout mboundView0;

    public IcpSdkActivityPaymentServiceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root at 0, toolbarLayout at 1, itemList at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityPaymentServiceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects itemList first, so slot 2 is passed before slot 1. No observed
        // fields, hence 0.
        super(bindingComponent, root, 0
            , (ListView) bindings[2]
            , (ToolbarLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag the root carried so that setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from all ones to 0x1 and a rebind
        // is requested.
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
            // Reads the flag under the lock that invalidateAll and executeBindings also use, so a
            // concurrent reset is not half seen.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No variables or expressions exist, so a pass only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
