/*
 * Binds the ID error page layout to its view references, with no data variables. The constructor
 * maps the inflated hierarchy into five slots. It hands slots 1 to 4 to the superclass as toolbar,
 * title, message and confirm button, and keeps slot 0 as the root layout. invalidateAll then sets
 * the single dirty bit so the library schedules a pass, and executeBindings only clears that bit
 * because no view depends on an expression.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkFragmentIdErrorPageBindingImpl extends IcpSdkFragmentIdErrorPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view resource id to its index in the bindings array that mapBindings
        // fills; index 0 is left for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.resIdToolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.resIdErrorTitle, 2);
        sViewsWithIds.put(ResourceIds.resIdErrorMessage, 3);
        sViewsWithIds.put(ResourceIds.resIdConfirmButton, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IcpSdkFragmentIdErrorPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentIdErrorPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observable fields this binding watches, and none are
        // registered. The casts follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (TextView) bindings[2]
            , (ToolbarLayout) bindings[1]
            , (TextView) bindings[3]
            );
        // Clears the tag that mapBindings matched to find the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // Stays true from invalidateAll until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as handled, even though no variable is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
