/*
 * Connects the views of the login page layout to the fields of its binding base class. A static
 * table gives each view that has an id its slot in the array that mapBindings fills, and the
 * private constructor casts those slots into the base constructor. Nothing is bound or observed,
 * so the dirty flag only records that a first or forced rebind is pending, and executeBindings
 * just clears it.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkActivityLoginPageBindingImpl extends IcpSdkActivityLoginPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 13 go to views that have ids. Slot 0 is not in this table; it holds the root
        // layout that the constructor reads below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.loginPageImage, 1);
        sViewsWithIds.put(ResourceIds.toolbar, 2);
        sViewsWithIds.put(ResourceIds.toolbarStartLayout, 3);
        sViewsWithIds.put(ResourceIds.toolbarStartText, 4);
        sViewsWithIds.put(ResourceIds.toolbarTitle, 5);
        sViewsWithIds.put(ResourceIds.toolbarSubtitle, 6);
        sViewsWithIds.put(ResourceIds.toolbarPrimaryIcon, 7);
        sViewsWithIds.put(ResourceIds.toolbarSecondaryIcon, 8);
        sViewsWithIds.put(ResourceIds.toolbarNavigationIcon, 9);
        sViewsWithIds.put(ResourceIds.toolbarEndLayout, 10);
        sViewsWithIds.put(ResourceIds.toolbarEndIcon, 11);
        sViewsWithIds.put(ResourceIds.toolbarEndText, 12);
        sViewsWithIds.put(ResourceIds.frameLayout, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IcpSdkActivityLoginPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the array: the root at slot 0 plus the 13 views mapped by id. Adding
        // an id entry above means raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityLoginPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since no observable is watched. Each cast must match the view type in
        // the layout, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once it is mapped, and setRootTag then ties the root
        // view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines, and setting it keeps
                // hasPendingBindings true until the next executeBindings.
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
            // With no bound expressions, a rebind only resets the flags to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
