/*
 * Finds the six views of a notification row and exposes them through the parent class's fields.
 * There are no variables or expressions, so binding passes only clear the dirty mask. The root is
 * found by its binding tag and the other five views by resource id.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkListNotificationBindingImpl extends IcpSdkListNotificationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The children carry no binding tags, so they are found by id in slots 1 to 5; slot 0 is
        // the tagged root.
        sViewsWithIds.put(ResourceIds.dotRelativeLayout, 1);
        sViewsWithIds.put(ResourceIds.msgType, 2);
        sViewsWithIds.put(ResourceIds.createDate, 3);
        sViewsWithIds.put(ResourceIds.subject, 4);
        sViewsWithIds.put(ResourceIds.deletelayout, 5);
    }
    private long mDirtyFlags = -1L;

    public IcpSdkListNotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IcpSdkListNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters by id: 3 is createDate, 5 deletelayout, 1 dotRelativeLayout, 0
        // itemLayout, 2 msgType and 4 subject.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (tw.com.quanodex.weldefen.framework.ui.DotRelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Only the root had a binding tag to clear; the children were matched by id.
        itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use; it only makes hasPendingBindings true until
                // executeBindings runs.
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
        // Returns true for any id without storing anything, since no variables exist.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to write to the views, so a pass only clears the mask and
        // hasPendingBindings then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
