/*
 * Concrete binding for the re-auth processing layout. mapBindings walks the tree once, filling six
 * slots: the root ConstraintLayout at 0 and the five views listed in sViewsWithIds at 1 to 5. The
 * five views go to the parent constructor in its own parameter order, and the root is kept here
 * and tagged with this binding. With no variables or observed fields, the only state is
 * mDirtyFlags, which construction marks dirty and executeBindings clears.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivityReAuthProcessingBindingImpl extends IcpSdkActivityReAuthProcessingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry ties a view id to a slot: toolbarLayout 1, image 2, text1 3, text2 4, bottom
        // 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.image, 2);
        sViewsWithIds.put(ResourceIds.text1, 3);
        sViewsWithIds.put(ResourceIds.text2, 4);
        sViewsWithIds.put(ResourceIds.bottom, 5);
    }
    // views
    private final ConstraintLayout mboundView0;

    public IcpSdkActivityReAuthProcessingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots, the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityReAuthProcessingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: bottom is slot 5, then image 2,
        // text1 3, text2 4 and toolbarLayout 1. Swapping two casts of the same type, such as the
        // text views, would compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (BottomLayout) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ToolbarLayout) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the root's existing tag before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initialization has already run, so this turns the all-ones start value into 0x1
        // and asks for a rebind.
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
            // True from construction until executeBindings has run once.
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
            // Nothing to apply to the views, so a binding pass only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
