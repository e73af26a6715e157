/*
 * Builds the view binding for the set-login-user-password layout from an already inflated view
 * tree: the root LinearLayout, the toolbar and the frame container. The toolbar and frame
 * container are passed to the superclass constructor. Model and presenter objects can be handed in
 * through setVariable or the typed setters, but executeBindings writes nothing into any view, so a
 * rebind only clears the dirty mask. Construction runs mapBindings, tags the root and then calls
 * invalidateAll, which schedules that rebind.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.CardRecord;

import android.view.View;

import app.security.LoginPwdHolder;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivitySetLoginUserPasswordBindingImpl extends IcpSdkActivitySetLoginUserPasswordBinding {

    /**
     * Null because the layout has no included sub-layouts to resolve.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view's resource id to its slot in the array that mapBindings returns; slot 0 is left
     * for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
        sViewsWithIds.put(ResourceIds.frameLayout, 2);
    }

    /**
     * -1L sets every bit, so the binding counts as dirty until the constructor's invalidateAll
     * replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout mboundView0;

    public IcpSdkActivitySetLoginUserPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the view array: root at 0, toolbar at 1, frame at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IcpSdkActivitySetLoginUserPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (ToolbarLayout) bindings[1]
            );
        // The root's tag is cleared once captured; setRootTag then attaches this binding to the
        // root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, and executeBindings tests no bits, so any non-zero value just
                // marks a rebind as pending.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays non-zero from construction until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // 26: model variable, 29: presenter variable
        boolean variableSet = true;
        // Any id other than these two leaves the binding untouched and returns false.
        if (26 == variableId) {
            setSetLoginUserPasswordModel((CardRecord) variable);
        }
        else if (29 == variableId) {
            setSetLoginUserPasswordPresenter((LoginPwdHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetLoginUserPasswordModel(CardRecord SetLoginUserPasswordModel) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and no view
        // reads it here.
        this.mSetLoginUserPasswordModel = SetLoginUserPasswordModel;
    }
    @Override
    public void setSetLoginUserPasswordPresenter(LoginPwdHolder SetLoginUserPasswordPresenter) {
        this.mSetLoginUserPasswordPresenter = SetLoginUserPasswordPresenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the pending state without touching any view, since no expression reads the
            // stored variables.
            mDirtyFlags = 0;
        }
    }
}
