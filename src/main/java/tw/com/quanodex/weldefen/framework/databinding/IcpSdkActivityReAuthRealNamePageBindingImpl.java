/*
 * Concrete binding for the re-auth real-name layout. One mapBindings pass collects fifteen slots:
 * the root ConstraintLayout at 0 and the fourteen views from sViewsWithIds at 1 to 14. These are
 * cast and passed to the parent constructor in its parameter order, and the root is kept here and
 * tagged with this binding. Nothing is bound or observed, so mDirtyFlags is the only state. It is
 * set dirty during construction and cleared by executeBindings, and hasPendingBindings reads it
 * under the same lock.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivityReAuthRealNamePageBindingImpl extends IcpSdkActivityReAuthRealNamePageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers run in the order the ids are listed, 1 through 14. The casts in the private
        // constructor depend on these exact numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.topContainer, 2);
        sViewsWithIds.put(ResourceIds.textView106, 3);
        sViewsWithIds.put(ResourceIds.etUserName, 4);
        sViewsWithIds.put(ResourceIds.tbHideName, 5);
        sViewsWithIds.put(ResourceIds.alertContainer, 6);
        sViewsWithIds.put(ResourceIds.alert1, 7);
        sViewsWithIds.put(ResourceIds.alert2, 8);
        sViewsWithIds.put(ResourceIds.bottom, 9);
        sViewsWithIds.put(ResourceIds.mask, 10);
        sViewsWithIds.put(ResourceIds.dialog, 11);
        sViewsWithIds.put(ResourceIds.name, 12);
        sViewsWithIds.put(ResourceIds.returnFix, 13);
        sViewsWithIds.put(ResourceIds.confirm, 14);
    }

    // views
    private final ConstraintLayout mboundView0;

    public IcpSdkActivityReAuthRealNamePageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root plus the fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityReAuthRealNamePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters, not slot numbers. For example,
        // alert1 and alert2 come from slots 7 and 8, confirm from slot 14 and topContainer from
        // slot 2. Adding an id means updating the slot count above and every affected index here.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[6]
            , (BottomLayout) bindings[9]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[11]
            , (EditText) bindings[4]
            , (View) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (ToggleButton) bindings[5]
            , (TextView) bindings[3]
            , (ToolbarLayout) bindings[1]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag so setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already set the all-ones start value, and this lowers it to 0x1
        // and requests a rebind.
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
            // Stays true until the first executeBindings resets the flag to 0.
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
            // No expressions to apply, so a binding pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
