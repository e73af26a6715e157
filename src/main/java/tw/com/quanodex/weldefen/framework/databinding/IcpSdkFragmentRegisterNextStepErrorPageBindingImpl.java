/*
 * Concrete binding that keeps a TextView in step with the text field of a TextInputState model,
 * using a bitmask of pending changes. Setting the model (variable id 22) marks bit 0x2, a change
 * reported by the observed text field marks 0x1, and invalidateAll marks 0x8; each of these paths
 * leads to a rebind. executeBindings takes and clears the mask under the lock, re-registers
 * observable slot 0 on the current model's text field, and copies that field's value into
 * messageText. Variable id 23 only stores the presenter.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.selvevel.model.TextInputState;

import app.identity.RegisterNextStepErrorPagePresenter;

public class IcpSdkFragmentRegisterNextStepErrorPageBindingImpl extends IcpSdkFragmentRegisterNextStepErrorPageBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings finds views purely by their binding
     * tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public IcpSdkFragmentRegisterNextStepErrorPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 holds the root LinearLayout and 1 holds messageText.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentRegisterNextStepErrorPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 is bit 0x8, which lies inside the 0xb mask in executeBindings, so the first
                // pass writes the text.
                mDirtyFlags = 8L;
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
        // Unknown ids return false, which tells the caller that this layout declares no such
        // variable.
        boolean variableSet = true;
        if (22 == variableId) {
            setRegisterNextStepErrorPageModel((TextInputState) variable);
        }
        else if (23 == variableId) {
            setRegisterNextStepErrorPagePresenter((RegisterNextStepErrorPagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegisterNextStepErrorPageModel(@Nullable TextInputState RegisterNextStepErrorPageModel) {
        this.mRegisterNextStepErrorPageModel = RegisterNextStepErrorPageModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setRegisterNextStepErrorPagePresenter(@Nullable RegisterNextStepErrorPagePresenter RegisterNextStepErrorPagePresenter) {
        this.mRegisterNextStepErrorPagePresenter = RegisterNextStepErrorPagePresenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRegisterNextStepErrorPageModelMessage((androidx.databinding.ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegisterNextStepErrorPageModelMessage(androidx.databinding.ObservableField<CharSequence> RegisterNextStepErrorPageModelMessage, int fieldId) {
        // ObservableField reports a change of its value with field id 0. Any other id sets no flag
        // and returns false, so no rebind is requested.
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
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence RegisterNextStepErrorPageModelMessageGet = null;
        androidx.databinding.ObservableField<CharSequence> RegisterNextStepErrorPageModelMessage = null;

        TextInputState registerNextStepErrorPageModel = mRegisterNextStepErrorPageModel;

        // 0xb combines 0x1, 0x2 and 0x8, so any one of them causes the text to be read and
        // written.
        if ((dirtyFlags & 0xbL) != 0) {





                if (registerNextStepErrorPageModel != null) {
                    // read registerNextStepErrorPageModel.message
                    RegisterNextStepErrorPageModelMessage = registerNextStepErrorPageModel.text;
                }
                // Moves slot 0 to the current model's field. With a null model the old listener is
                // dropped, so a replaced model stops triggering rebinds.
                updateRegistration(0, RegisterNextStepErrorPageModelMessage);


                if (RegisterNextStepErrorPageModelMessage != null) {
                    // read registerNextStepErrorPageModel.message.get()
                    RegisterNextStepErrorPageModelMessageGet = RegisterNextStepErrorPageModelMessage.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null model or a null field, the text written is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, RegisterNextStepErrorPageModelMessageGet);
        }
    }
}
