/*
 * Concrete binding for the debit account list that holds only the root LinearLayout, since the
 * layout names no other view and declares no variables. The constructor maps one slot, clears the
 * root's tag, stores the binding on the root and marks it dirty. The first scheduled rebind
 * therefore runs an executeBindings that only resets the flag.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The layout declares no variables, so executeBindings only clears the dirty flag.
 */
public class IcpSdkFragmentMyDebitBankAccountListBindingImpl extends IcpSdkFragmentMyDebitBankAccountListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means mapBindings looks up no view by id, so only slot 0, the root, is filled.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set so the binding counts as pending; invalidateAll then sets it to 1
     * and a rebind sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public IcpSdkFragmentMyDebitBankAccountListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private IcpSdkFragmentMyDebitBankAccountListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        // Reports any variable id as set even though nothing is stored, because the layout
        // declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no observed field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
