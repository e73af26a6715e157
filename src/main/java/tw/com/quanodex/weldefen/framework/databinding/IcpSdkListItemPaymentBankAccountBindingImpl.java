/*
 * Concrete binding for the bank-account list item: it finds its views once and binds no data.
 * mapBindings fills a six-slot array with the root at slot 0 and the id-bearing views at 1 to 5.
 * The constructor passes slots 1 to 5 to the parent and keeps the root in its own field. The dirty
 * flag is raised in the constructor and cleared by executeBindings without any view being updated.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkListItemPaymentBankAccountBindingImpl extends IcpSdkListItemPaymentBankAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // rlListItemRoot gets slot 1, so it is a child found by id and not the root. The root is
        // slot 0 and is held in mboundView0.
        sViewsWithIds.put(ResourceIds.rlListItemRoot, 1);
        sViewsWithIds.put(ResourceIds.imgBankIcon, 2);
        sViewsWithIds.put(ResourceIds.tvBankName, 3);
        sViewsWithIds.put(ResourceIds.tvCoopBank, 4);
        sViewsWithIds.put(ResourceIds.vLine, 5);
    }
    /**
     * Holds the root LinearLayout, which has no public field in the parent class.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IcpSdkListItemPaymentBankAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemPaymentBankAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent wants icon, row, name, co-op, line. The slots are read as 2, 1, 3, 4, 5 to
        // match that order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to spot the root while mapping. setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is 1 after this call, so hasPendingBindings returns true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use when
            // writing it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This binding declares no variables, so every id is reported as set and nothing is
        // stored.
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
            // Clearing the flag is the whole rebind; no view changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
