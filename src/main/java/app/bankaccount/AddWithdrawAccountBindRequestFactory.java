/*
 * Builds the bind request from the form fragment's state at the moment the call runs: the bank
 * code from bankInfo, the account number as currently typed, and the code of the chosen branch.
 */
package app.bankaccount;

import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqAddWithdrawAccountBind;

public final class AddWithdrawAccountBindRequestFactory implements RequestBuilder {
    public final AddMyBankAccountFormFragment fragment;

    public AddWithdrawAccountBindRequestFactory(AddMyBankAccountFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final BaseRequest build(Object args) {
        ReqAddWithdrawAccountBind request = new ReqAddWithdrawAccountBind();
        request.BankCode = fragment.bankInfo.BankCode;
        request.BankAccount = fragment.binding.etBankAccount.getText().toString();
        // selectedBranch must already hold a chosen branch; otherwise reading BranchCode throws
        // NullPointerException.
        request.BranchCode = fragment.selectedBranch.BranchCode;
        return request;
    }
}
