/*
 * Concrete binding for the payment credit card list layout. A static table gives seven view ids
 * slots 1 to 7 in layout order, and mapBindings fills an eight-slot array from the view tree with
 * the root at slot 0. The private constructor passes the slots to the base class in field-name
 * order, clears the root's tag, stores the binding on the root and marks it dirty. Rebinds only
 * reset the flag because the layout has no variables.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

/**
 * The layout declares no variables, so executeBindings only clears the dirty flag.
 */
public class IcpSdkFragmentPaymentCreditCardListBindingImpl extends IcpSdkFragmentPaymentCreditCardListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow layout order: the three hints take 1 to 3, then the panel 4, the image 5,
        // the list 6 and the button 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.tvPaymentCreditHint1, 1);
        sViewsWithIds.put(ResourceIds.tvPaymentCreditHint2, 2);
        sViewsWithIds.put(ResourceIds.tvPaymentCreditHint3, 3);
        sViewsWithIds.put(ResourceIds.llNoCredit, 4);
        sViewsWithIds.put(ResourceIds.imgAddCreditCard, 5);
        sViewsWithIds.put(ResourceIds.rvCreditCardList, 6);
        sViewsWithIds.put(ResourceIds.adButton, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public IcpSdkFragmentPaymentCreditCardListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 8 is root slot 0 plus the seven id slots in the table; the count must grow if
        // an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private IcpSdkFragmentPaymentCreditCardListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, adButton is the first view argument but reads bindings[7], the last slot,
        // because the table put its id last.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts with a pending rebind, which only clears the flag.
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
        // Returns true for any id while storing nothing, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
