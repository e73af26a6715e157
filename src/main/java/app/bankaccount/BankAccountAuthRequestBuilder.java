/*
 * Builds the bank account check request from the form's current state: the bank type and code come
 * from the chosen bank, the account from the input field, and the branch code from the spinner
 * choice. Values are read when build runs, so it must run after onCreateView has set bankInfo and
 * binding.
 */
package app.bankaccount;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqBankAccountAuth;

import netrequest.RequestBuilder;

public final class BankAccountAuthRequestBuilder implements RequestBuilder {
    public final AddMyBankAccountFormFragment fragment;

    public BankAccountAuthRequestBuilder(AddMyBankAccountFormFragment addMyBankAccountFormFragment) {
        fragment = addMyBankAccountFormFragment;
    }

    @Override
    public final BaseRequest build(Object o) {
        ReqBankAccountAuth reqModel = new ReqBankAccountAuth();
        AddMyBankAccountFormFragment fragment = this.fragment;
        reqModel.BankType = fragment.bankInfo.bankType;
        reqModel.BankCode = fragment.bankInfo.BankCode;
        AddMyBankAccountFormFragment fragment2 = this.fragment;
        reqModel.BankAccount = fragment2.binding.etBankAccount.getText().toString();
        reqModel.BranchCode = fragment2.selectedBranch.BranchCode;
        return reqModel;
    }
}
