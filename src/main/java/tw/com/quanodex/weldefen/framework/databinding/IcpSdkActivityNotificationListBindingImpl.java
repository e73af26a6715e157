/*
 * Concrete binding for the notification-list layout. It collects the root LinearLayout and the
 * three views listed in sViewsWithIds in one pass over the tree, passes them to the parent
 * constructor and records itself on the root. The layout has no variables and observes no fields,
 * so its only state is mDirtyFlags. The constructor marks that flag dirty through invalidateAll,
 * executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivityNotificationListBindingImpl extends IcpSdkActivityNotificationListBinding  {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 stays free for the root
        // view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.ultimateRecyclerView, 2);
        sViewsWithIds.put(ResourceIds.noMsgLayout, 3);
    }
    // views
    private final LinearLayout mboundView0;

    public IcpSdkActivityNotificationListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0 plus the three ids above at 1, 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityNotificationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order:
        // noMsgLayout comes from slot 3, toolbarLayout from slot 1 and ultimateRecyclerView from
        // slot 2. Any change to the ids above must keep these indexes in step.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (ToolbarLayout) bindings[1]
            , (UltimateRecyclerView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the same view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran right after super returned, so this replaces the all-ones start
        // value of mDirtyFlags with 0x1 and schedules a rebind.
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
            // With no expressions to evaluate, a binding pass only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
