/*
 * Binds a WithdrawalAccountFormModel to the withdrawal form and keeps two hint labels in step with
 * the model's bankBranchHint and bankAccountHint observable strings. setModel and the field-change
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings then swaps the flags out
 * under the lock, re-registers the observable fields it reads and sets only the labels whose bits
 * are dirty. Flag reads and writes happen inside synchronized(this), while the text updates run
 * outside the lock.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.WithdrawalAccountFormModel;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public class IcpSdkFragmentAddMyWithdrawalAccountFormBindingImpl extends IcpSdkFragmentAddMyWithdrawalAccountFormBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 3 to 11. Slots 1 and 2 hold the hint labels, which have
        // no entry here, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.sv_body, 3);
        sViewsWithIds.put(ResourceIds.rl_body, 4);
        sViewsWithIds.put(ResourceIds.tv_bank, 5);
        sViewsWithIds.put(ResourceIds.tv_bank_value, 6);
        sViewsWithIds.put(ResourceIds.tv_bank_branch, 7);
        sViewsWithIds.put(ResourceIds.et_bank_branch, 8);
        sViewsWithIds.put(ResourceIds.tv_bank_account, 9);
        sViewsWithIds.put(ResourceIds.et_bank_account, 10);
        sViewsWithIds.put(ResourceIds.bottom_layout, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public IcpSdkFragmentAddMyWithdrawalAccountFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count, one more than the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentAddMyWithdrawalAccountFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slots 0 and 1 for the two hint fields that
        // executeBindings registers.
        super(bindingComponent, root, 2
            , (BottomLayout) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBankAccountHint.setTag(null);
        this.tvBankBranchHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L is in both the 0xd and the 0xe masks, so a full invalidation refreshes both
                // labels.
                mDirtyFlags = 0x8L;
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
        // 10 is the property id this binding uses for the model; any other id is refused with
        // false.
        if (10 == variableId) {
            setModel((WithdrawalAccountFormModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable WithdrawalAccountFormModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4L is also in both masks, so a new model refreshes both hint labels and
            // re-registers their observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // updateRegistration in executeBindings ties slot 0 to bankBranchHint and slot 1
                // to bankAccountHint.
                return onChangeModelBankBranchHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelBankAccountHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelBankBranchHint(androidx.databinding.ObservableField<java.lang.String> ModelBankBranchHint, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports. Returning true
        // makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBankAccountHint(androidx.databinding.ObservableField<java.lang.String> ModelBankAccountHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits and schedules another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelBankBranchHintGet = null;
        java.lang.String modelBankAccountHintGet = null;
        WithdrawalAccountFormModel model = mModel;
        androidx.databinding.ObservableField<java.lang.String> modelBankBranchHint = null;
        androidx.databinding.ObservableField<java.lang.String> modelBankAccountHint = null;

        // 0xf covers all four flags, and the masks below narrow it. Example: a bankAccountHint
        // change sets 0x2, and 0x2 & 0xd is 0, so only the account hint is read and set.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.bankBranchHint
                    modelBankBranchHint = model.bankBranchHint;
                }
                // This runs even when the field is null, so an observer left on the previous
                // model's field is dropped.
                updateRegistration(0, modelBankBranchHint);

                if (modelBankBranchHint != null) {
                    // read model.bankBranchHint.get()
                    modelBankBranchHintGet = modelBankBranchHint.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {
                    // read model.bankAccountHint
                    modelBankAccountHint = model.bankAccountHint;
                }
                updateRegistration(1, modelBankAccountHint);

                if (modelBankAccountHint != null) {
                    // read model.bankAccountHint.get()
                    modelBankAccountHintGet = modelBankAccountHint.get();
                }
            }
        }
        // A null model or field leaves modelBankAccountHintGet null, which clears the label.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankAccountHint, modelBankAccountHintGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankBranchHint, modelBankBranchHintGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.bankBranchHint
        flag 1 (0x2L): model.bankAccountHint
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
