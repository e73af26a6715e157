/*
 * Concrete binding for a register guide page layout that has no bound variables. It maps eleven
 * view ids to slots 1–11, casts those slots into the superclass fields, and keeps the root
 * ScrollView in slot 0. The only state is mDirtyFlags. invalidateAll sets it to 0x1 and asks for a
 * rebind, and executeBindings just clears it, since there are no expressions to evaluate.
 * setVariable and onFieldChange store nothing.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import app.res.ResourceIds;

public class IcpSdkFragmentRegisterGuidePageBindingImpl extends IcpSdkFragmentRegisterGuidePageBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its index in the bindings array. Index 0 is kept for the root view,
        // so the eleven ids fill indexes 1–11.
        sViewsWithIds.put(ResourceIds.resIdLowerO4, 1);
        sViewsWithIds.put(ResourceIds.resIdLowerP4, 2);
        sViewsWithIds.put(ResourceIds.resIdA4, 3);
        sViewsWithIds.put(ResourceIds.resIdLowerG4, 4);
        sViewsWithIds.put(ResourceIds.resIdB4, 5);
        sViewsWithIds.put(ResourceIds.resIdLowerH4, 6);
        sViewsWithIds.put(ResourceIds.resIdC4, 7);
        sViewsWithIds.put(ResourceIds.resIdLowerI4, 8);
        sViewsWithIds.put(ResourceIds.resIdLowerT, 9);
        sViewsWithIds.put(ResourceIds.resIdLowerU, 10);
        sViewsWithIds.put(ResourceIds.resIdG0, 11);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.ScrollView mboundView0;

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    public IcpSdkFragmentRegisterGuidePageBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 12 is the array size: slot 0 for the root plus slots 1–11 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentRegisterGuidePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is registered. The casts follow
        // the superclass parameter order, not slot order; for example, the two Buttons come from
        // slots 9 and 10.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty from the constructor, so the first rebind runs even though no
        // setter is ever called.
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
            // mDirtyFlags starts as all ones and stays nonzero until executeBindings clears it, so
            // this reports pending work before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
