/*
 * Drives the form for adding a bank account. It shows the bank chosen earlier, lets the user pick
 * a branch on a spinner screen and type an account number, and enables the bottom button only when
 * both are filled. The hosting activity is cast in onAttach and supplies the title bar, and
 * onCreateView reads the chosen bank from the arguments and wires the listeners. Branch choices go
 * out through showBranchSpinner with request code 1 and come back through onActivityResult, which
 * stores them in selectedBranch and re-runs validation. BankAccountAuthRequestBuilder reads this
 * fragment's public fields, and AddBankAccountObserver writes its model's account hint.
 */
package app.bankaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import api.ApiServiceHolder;
import app.bank.BankSelectView;
import base.BaseFragment;
import model.BankModel;
import account.WithdrawalAccountFormModel;
import netrequest.NetworkApiClient;
import resources.LayoutIds;
import resources.StringIds;
import tw.com.quanodex.weldefen.framework.api.res.model.item.BankBranchInfo;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentAddMyWithdrawalAccountFormBinding;
import tw.com.quanodex.weldefen.framework.ui.activity.SpinnerActivity;
import toolbar.ToolbarHelper;

public final class AddMyBankAccountFormFragment
        extends BaseFragment {

    /**
     * Hosting activity seen as BankSelectView, set in onAttach; Android calls onAttach before
     * onCreateView, so it is ready when the title is chosen.
     */
    public BankSelectView bankAccountFlow;

    public BankModel bankInfo;
    public WithdrawalAccountFormModel model;

    public IcpSdkFragmentAddMyWithdrawalAccountFormBinding binding;

    /**
     * Starts as an empty object so validateInputs can read BranchCode before any branch is picked;
     * a null code counts as empty.
     */
    public BankBranchInfo selectedBranch = new BankBranchInfo();

    public NetworkApiClient apiClient;
    public AddWithdrawAccountBindApiCall accountBindCall;
    public BankBranchApiCall bankBranchCall;

    public BankAccountAuthCall accountAuthCall;

    public List<BankBranchInfo> bankBranches;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding =
                DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_add_my_withdrawal_account_form, container, false);
        // The bank must be passed under SELECTED_BANK; its code and name fill the bank line below
        // and the auth request later.
        this.bankInfo = (BankModel) this.getArguments().getSerializable("SELECTED_BANK");
        this.apiClient = new NetworkApiClient(this.requireContext(), new ApiServiceHolder());
        this.model = new WithdrawalAccountFormModel();
        this.binding.setModel(this.model);

        // The flow's count picks the title: 0 shows the add bank account title, 1 the add
        // withdrawal account title, and any other count leaves the bar unchanged.
        if (this.bankAccountFlow.getCount() == 0) {
            ToolbarHelper msgBar = this.bankAccountFlow.getCallback();
            msgBar.show(getString(StringIds.title_add_bank_account), true);
        } else if (this.bankAccountFlow.getCount() == 1) {
            ToolbarHelper msgBar = this.bankAccountFlow.getCallback();
            msgBar.show(getString(StringIds.title_add_withdrawal_account), true);
        }

        this.binding.tvBankValue.setText(String.format("%s %s", this.bankInfo.BankCode, this.bankInfo.BankName));

        // The button starts disabled because both fields start empty; refreshBottomLayout turns it
        // on once validation passes.
        this.binding.bottomLayout.disableLeftButton();
        // Not focusable, so the branch field cannot be typed into and a tap goes to
        // BankBranchClickListener instead.
        binding.etBankBranch.setFocusable(false);
        this.binding.etBankBranch.setOnClickListener(new BankBranchClickListener(this));
        this.binding.etBankAccount.addTextChangedListener(new BankAccountTextWatcher(this));
        this.binding.etBankAccount.setOnFocusChangeListener(new BankAccountFocusListener(this));
        return this.binding.getRoot();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            this.bankAccountFlow = (BankSelectView) this.getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AddMyBankAccountFlowI");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the one showBranchSpinner uses, is handled; any other code returns
        // right after the superclass call.
        switch (requestCode) {
            default:
                return;
            case 1:
                break;
        }
        // On cancel the earlier branch is kept, and validation reruns so the branch hint reflects
        // whether one is set.
        if (resultCode != Activity.RESULT_OK) {
            this.refreshBottomLayout(FormField.BankBranch);
            return;
        }
        // The entry is one built by showBranchSpinner: the key is the branch code and the value is
        // the code, a space and the name.
        AbstractMap.SimpleEntry<String, String> result =
                (AbstractMap.SimpleEntry<String, String>) data.getSerializableExtra("SpinnerActivity.Result_Data");
        final String code = result.getKey();
        String bankName = result.getValue();
        // Strips the code prefix from the label; for key 0012 and value "0012 Main" the name
        // becomes "Main" and the field shows "0012 Main" again.
        if (bankName.startsWith(code)) {
            bankName = bankName.replaceFirst(code, "").trim();
        }
        this.selectedBranch.BranchCode = code;
        this.selectedBranch.BranchName = bankName;
        this.binding.etBankBranch.setText(String.format("%s %s", code, bankName));
        this.refreshBottomLayout(FormField.BankBranch);
    }

    // change ui when valid change
    public final void refreshBottomLayout(FormField field) {
        // The field argument only chooses which hint validateInputs updates; the button state
        // always reflects both fields.
        if (this.validateInputs(field))
            this.binding.bottomLayout.enableLeftButton();
        else
            this.binding.bottomLayout.disableLeftButton();
    }

    // checks both fields, but shows the error of the given field only
    public final boolean validateInputs(FormField field) {
        // Starts true and turns false on any empty field. For a chosen branch and an empty
        // account, validateInputs(BankBranch) clears the branch hint, leaves the account hint
        // alone and returns false.
        boolean flag = true;
        String bankBranchError = "";

        if (TextUtils.isEmpty(this.selectedBranch.BranchCode)) {
            flag = false;
            bankBranchError = this.getString(StringIds.error_bank_branch_empty);
        }

        // Setting an empty string clears an earlier error shown for this field.
        if (field == FormField.BankBranch)
            this.model.bankBranchHint.set(bankBranchError);

        String accountError = "";
        // Only emptiness is checked; any non-empty account text passes.
        if (TextUtils.isEmpty(this.binding.etBankAccount.getText().toString())) {
            flag = false;
            accountError = this.getString(StringIds.error_bank_account_empty);
        }

        if (field == FormField.BankAccount)
            this.model.bankAccountHint.set(accountError);
        return flag;
    }

    public final void showBranchSpinner(List<BankBranchInfo> branchInfos) {
        // Each entry maps the branch code to a "code name" label, the shape onActivityResult later
        // takes apart.
        ArrayList listItems = new ArrayList();
        for (BankBranchInfo bankBranch : branchInfos) {
            String code = bankBranch.BranchCode;
            listItems.add(new AbstractMap.SimpleEntry<>(code,
                    String.format("%s %s", code, bankBranch.BranchName)));
        }
        // Request code 1 must match the case handled in onActivityResult, or the chosen branch is
        // ignored.
        SpinnerActivity.startForResult(this, 1, listItems);
    }

    // form fields whose errors are shown separately
    public enum FormField {
        BankBranch,
        BankAccount
    }
}
