/*
 * Declares the typed binding for the add-my-withdrawal-account form: public references to the
 * form's views and a bindable WithdrawalAccountFormModel. The subclass constructor casts each view
 * from its mapped binding array and passes it here, where it is stored once as a final field.
 * Static inflate and bind overloads resolve the binding through DataBindingUtil's default
 * component and the withdrawal form layout id. setModel is left to the subclass, which marks the
 * binding dirty and requests a rebind.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import account.WithdrawalAccountFormModel;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentAddMyWithdrawalAccountFormBinding extends ViewDataBinding {
    @NonNull
    public final BottomLayout bottomLayout;
    /**
     * The binding never writes these input fields; it sets text only on the two hint labels.
     */
    @NonNull
    public final EditText etBankAccount;
    @NonNull
    public final EditText etBankBranch;
    @NonNull
    public final RelativeLayout rlBody;
    @NonNull
    public final ScrollView svBody;
    @NonNull
    public final TextView tvBank;
    @NonNull
    public final TextView tvBankAccount;
    /**
     * The hint labels are the only views whose text the binding sets, taken from the model's
     * observable hint strings.
     */
    @NonNull
    public final TextView tvBankAccountHint;
    @NonNull
    public final TextView tvBankBranch;
    @NonNull
    public final TextView tvBankBranchHint;
    @NonNull
    public final TextView tvBankValue;
    /**
     * Write this through setModel; assigning the field directly sets no dirty flag, and the views
     * stay stale until some other rebind runs.
     */
    @Bindable
    public WithdrawalAccountFormModel mModel;

    public IcpSdkFragmentAddMyWithdrawalAccountFormBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BottomLayout bottomLayout, EditText etBankAccount,
        EditText etBankBranch, RelativeLayout rlBody, ScrollView svBody, TextView tvBank,
        TextView tvBankAccount, TextView tvBankAccountHint, TextView tvBankBranch,
        TextView tvBankBranchHint, TextView tvBankValue) {
        // _localFieldCount is the number of observable slots the subclass registers; the
        // implementation passes 2, one for each hint field.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.etBankAccount = etBankAccount;
        this.etBankBranch = etBankBranch;
        this.rlBody = rlBody;
        this.svBody = svBody;
        this.tvBank = tvBank;
        this.tvBankAccount = tvBankAccount;
        this.tvBankAccountHint = tvBankAccountHint;
        this.tvBankBranch = tvBankBranch;
        this.tvBankBranchHint = tvBankBranchHint;
        this.tvBankValue = tvBankValue;
    }

    /**
     * The subclass stores the model, flags it dirty, notifies property id 10 and requests a
     * rebind.
     */
    public abstract void setModel(@Nullable WithdrawalAccountFormModel model);

    @Nullable
    public WithdrawalAccountFormModel getModel() {
        // Returns whatever was last set, or null before any model is assigned.
        return mModel;
    }

    @NonNull
    public static IcpSdkFragmentAddMyWithdrawalAccountFormBinding inflate(@NonNull
        LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IcpSdkFragmentAddMyWithdrawalAccountFormBinding inflate(@NonNull
        LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The view is attached to root only when attachToRoot is true.
        return ViewDataBinding.<IcpSdkFragmentAddMyWithdrawalAccountFormBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_add_my_withdrawal_account_form, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IcpSdkFragmentAddMyWithdrawalAccountFormBinding inflate(@NonNull
        LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IcpSdkFragmentAddMyWithdrawalAccountFormBinding inflate(@NonNull
        LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, LayoutInflater does not apply the root element's layout params
        // against a container, and the view stays detached.
        return ViewDataBinding.<IcpSdkFragmentAddMyWithdrawalAccountFormBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_add_my_withdrawal_account_form, null, false, bindingComponent);
    }

    @NonNull
    public static IcpSdkFragmentAddMyWithdrawalAccountFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IcpSdkFragmentAddMyWithdrawalAccountFormBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from this layout, so that the lookup by layout
        // id yields this binding class.
        return (IcpSdkFragmentAddMyWithdrawalAccountFormBinding)bind(bindingComponent, view, ResourceIdBlockE.icp_sdk_fragment_add_my_withdrawal_account_form);
    }
}
