/*
 * Implements the show-user-code binding. It maps the inflated views into an array, watches one
 * observable field of the model, and writes that field's string into the user code TextView.
 * Setters and field-change callbacks only set bits in mDirtyFlags and schedule a rebind.
 * executeBindings later reads and clears those bits under the same lock and pushes the text. The
 * presenter variable is only stored, so changing it neither sets a flag nor triggers a rebind.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tortefen.UserCodeRestorer;

import usercode.ShowUserCodeModel;

import app.res.ResourceIds;

public class IcpSdkActivityShowUserCodeBindingImpl extends IcpSdkActivityShowUserCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 are located by id. Slots 0 and 1 are not in this map, so mapBindings fills
        // them from the views' binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 2);
        sViewsWithIds.put(ResourceIds.bottomLayout, 3);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IcpSdkActivityShowUserCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 must cover the highest slot index used, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityShowUserCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class that one observable field is tracked, matching local field id
        // 0 used by updateRegistration in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[4]
            , (tw.com.quanodex.weldefen.framework.ui.ToolbarLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userCodeText.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the text even before any
        // variable is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit from the flag mapping below. It falls inside the 0xb
                // mask, so invalidateAll always forces the text to be rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 and 40 are variable ids. An id matching neither leaves the binding unchanged and
        // returns false; a non-null value of the wrong type throws ClassCastException at the cast.
        if (39 == variableId) {
            setShowUserCodeModel((ShowUserCodeModel) variable);
        }
        else if (40 == variableId) {
            setShowUserCodePresenter((UserCodeRestorer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowUserCodeModel(@Nullable ShowUserCodeModel ShowUserCodeModel) {
        this.mShowUserCodeModel = ShowUserCodeModel;
        synchronized(this) {
            // Bit 0x2 is in the 0xb mask, so a new model makes the next pass re-read
            // model.userCode.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property-change listeners registered on this binding with id 39.
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setShowUserCodePresenter(@Nullable UserCodeRestorer ShowUserCodePresenter) {
        // Only the field is written: there is no dirty bit, no notify and no rebind.
        // executeBindings never reads it, so no view reacts to this value.
        this.mShowUserCodePresenter = ShowUserCodePresenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the userCode field registered in executeBindings; any other id is not
        // watched and yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeShowUserCodeModelUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowUserCodeModelUserCode(androidx.databinding.ObservableField<java.lang.String> ShowUserCodeModelUserCode, int fieldId) {
        // fieldId 0 is what ObservableField.set reports for a whole-value change. Only then is bit
        // 0x1 set and true returned, so the base class schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock. A setter racing with this pass then
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String showUserCodeModelUserCodeGet = null;
        ShowUserCodeModel showUserCodeModel = mShowUserCodeModel;
        androidx.databinding.ObservableField<java.lang.String> showUserCodeModelUserCode = null;

        // 0xb covers bits 0, 1 and 3, meaning the field value changed, the model was replaced, or
        // everything was invalidated.
        if ((dirtyFlags & 0xbL) != 0) {



                if (showUserCodeModel != null) {
                    // read showUserCodeModel.userCode
                    showUserCodeModelUserCode = showUserCodeModel.userCode;
                }
                // Called even when the field is null, so the listener on a previous model's field
                // is dropped. After this, changes to the new field arrive through onFieldChange
                // with local id 0.
                updateRegistration(0, showUserCodeModelUserCode);


                if (showUserCodeModelUserCode != null) {
                    // read showUserCodeModel.userCode.get()
                    showUserCodeModelUserCodeGet = showUserCodeModelUserCode.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With a null model or a null field value, null is passed here, which clears the
            // displayed text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCodeText, showUserCodeModelUserCodeGet);
        }
    }
    /**
     * Starts as all ones so hasPendingBindings is true before the constructor's invalidateAll
     * narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showUserCodeModel.userCode
        flag 1 (0x2L): showUserCodeModel
        flag 3 (0x8L): null
    flag mapping end*/
}
