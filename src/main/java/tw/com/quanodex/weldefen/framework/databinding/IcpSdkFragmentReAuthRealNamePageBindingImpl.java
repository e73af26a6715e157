/*
 * Concrete binding for the real-name re-authentication layout. Its static table places five view
 * ids in slots 1 to 5 of a six-slot array that mapBindings fills from the tree, with the root at
 * slot 0. The private constructor passes those slots to the base class in field-name order, then
 * clears the root's tag, stores the binding on the root and schedules a first rebind. Because no
 * variables exist, executeBindings only resets the dirty flag.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

/**
 * The layout declares no variables, so executeBindings only clears the dirty flag.
 */
public class IcpSdkFragmentReAuthRealNamePageBindingImpl extends IcpSdkFragmentReAuthRealNamePageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five ids take slots 1 to 5, with the root at slot 0, which gives the array size of 6
        // used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.tvNameBefore, 1);
        sViewsWithIds.put(ResourceIds.tvContent, 2);
        sViewsWithIds.put(ResourceIds.etUserName, 3);
        sViewsWithIds.put(ResourceIds.btLatter, 4);
        sViewsWithIds.put(ResourceIds.btOk, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public IcpSdkFragmentReAuthRealNamePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 6 must cover the highest slot in the table plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IcpSdkFragmentReAuthRealNamePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btLatter, the first view argument, comes from slot 4, and tvNameBefore, the
        // last argument, comes from slot 1.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (EditText) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already read the root's binding tag, so the tag is cleared here.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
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
        // Any variable id is reported as set, though none is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
