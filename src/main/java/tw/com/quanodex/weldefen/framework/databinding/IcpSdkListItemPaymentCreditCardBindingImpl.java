/*
 * Concrete binding for the credit-card list item: it finds its views once and binds no data.
 * mapBindings fills a ten-slot array with the root at slot 0 and nine id-bearing views at 1 to 9.
 * The constructor reorders those slots into the parent's field order, then marks itself dirty.
 * executeBindings only clears the dirty flag, so a rebind leaves every view unchanged.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkListItemPaymentCreditCardBindingImpl extends IcpSdkListItemPaymentCreditCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots follow the listed ids: the card layout is 1 and the expiry text is 9. The root
        // takes 0, so mapBindings needs size 10.
        sViewsWithIds.put(ResourceIds.llCreditCard, 1);
        sViewsWithIds.put(ResourceIds.imgBankIcon, 2);
        sViewsWithIds.put(ResourceIds.tvBankName, 3);
        sViewsWithIds.put(ResourceIds.tvCreditCardName, 4);
        sViewsWithIds.put(ResourceIds.tvCreditNumber, 5);
        sViewsWithIds.put(ResourceIds.tvCreditExpireTextPosition, 6);
        sViewsWithIds.put(ResourceIds.view34, 7);
        sViewsWithIds.put(ResourceIds.viewCreditExpireGrayBackground, 8);
        sViewsWithIds.put(ResourceIds.tvCreditExpireText, 9);
    }

    public IcpSdkListItemPaymentCreditCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemPaymentCreditCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to fit the parent's field order, not the slot order. For example,
        // tvCreditExpireText takes bindings[9] while tvCreditExpireTextPosition takes bindings[6].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            );
        // itemLayout is the root from slot 0. Clearing its tag removes the marker used during
        // mapping, and setRootTag then records this binding on it.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 leaves one rebind pending until executeBindings resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This binding has no variables, so any id returns true and nothing is held.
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
            // No expressions are evaluated; clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
