/*
 * Connects the views of a page with four check boxes and several text views to typed fields, and
 * binds no data variables. The static table sViewsWithIds gives each view id a slot in the array
 * that mapBindings fills from the root view. The private constructor casts each slot into the
 * superclass field and then marks the binding dirty. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under this object's lock: the first sets it, the second reads
 * it and the third clears it.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkFragmentMinorCheckAgreementPageBindingImpl extends IcpSdkFragmentMinorCheckAgreementPageBinding {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot index in the bindings array. Slot 0 holds the root, so numbering
        // starts at 1. For example, bottomLayoutComponent goes to slot 13, and the constructor
        // casts that slot to BottomLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.scrollView, 1);
        sViewsWithIds.put(ResourceIds.tvAgreementTitle, 2);
        sViewsWithIds.put(ResourceIds.cbFirstAgreement, 3);
        sViewsWithIds.put(ResourceIds.tvFirstAgreement, 4);
        sViewsWithIds.put(ResourceIds.cbSecondAgreement, 5);
        sViewsWithIds.put(ResourceIds.tvSecondAgreement, 6);
        sViewsWithIds.put(ResourceIds.agreementDivider, 7);
        sViewsWithIds.put(ResourceIds.cbThirdAgreement, 8);
        sViewsWithIds.put(ResourceIds.tvThirdAgreement, 9);
        sViewsWithIds.put(ResourceIds.cbFourthAgreement, 10);
        sViewsWithIds.put(ResourceIds.tvFourthAgreement, 11);
        sViewsWithIds.put(ResourceIds.tvAgreementNote, 12);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 13);
    }

    public IcpSdkFragmentMinorCheckAgreementPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 covers slots 0 to 13: the root plus the thirteen ids put into
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentMinorCheckAgreementPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the superclass constructor's parameters, not slot order. A
        // view whose class differs from its cast throws ClassCastException here. The 0 passed
        // first means no observable local fields are watched.
        super(bindingComponent, root, 0
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[13]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        // The root's tag is cleared before setRootTag stores this binding on the root, so a later
        // lookup by that view finds this object.
        this.main.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set, and this call resets it to 0x1 and requests a
        // rebind, so hasPendingBindings stays true until executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, not an OR, because 0x1 is the only flag bit this class uses.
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

    /**
     * No variables exist for this layout, so nothing is stored, and true is returned for any
     * variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
