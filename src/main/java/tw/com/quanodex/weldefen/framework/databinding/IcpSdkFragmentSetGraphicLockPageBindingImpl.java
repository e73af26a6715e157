/*
 * Binds a layout whose root is a LinearLayout to its generated base binding. A static table maps
 * child view ids to slots, and mapBindings fills those slots from the view tree. The constructor
 * passes the views to the superclass, and a dirty-flag word tracks pending rebinds. Executing
 * bindings writes nothing to any view.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds;

public class IcpSdkFragmentSetGraphicLockPageBindingImpl extends IcpSdkFragmentSetGraphicLockPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the five ids take slots 1 to 5 and mapBindings is asked
        // for 6 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.icash_sdk_tv_note_2, 1);
        sViewsWithIds.put(ResourceIds.icash_sdk_tv_note_1, 2);
        sViewsWithIds.put(ResourceIds.icash_sdk_reg_set_pattern, 3);
        sViewsWithIds.put(ResourceIds.icash_sdk_bottom_layout_component, 4);
        sViewsWithIds.put(ResourceIds.icash_sdk_space_1, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IcpSdkFragmentSetGraphicLockPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentSetGraphicLockPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects at that position. A local field
        // count of 0 matches onFieldChange never reacting.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (tw.com.lanrifen.patternlock.PatternView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on root after the root's own tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones start value rather than OR-ing into it, leaving a
                // single pending bit.
                mDirtyFlags = 0x2l;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 32 is accepted. Any other id returns false.
        if (32 == variableId) {
            setSetSecurityPasswordPageModel((app.model.CardStatusModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetSecurityPasswordPageModel(@Nullable app.model.CardStatusModel SetSecurityPasswordPageModel) {
        // This only stores the model and does not set a dirty bit or request a rebind.
        this.mSetSecurityPasswordPageModel = SetSecurityPasswordPageModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This clears every flag, so after one pass hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
