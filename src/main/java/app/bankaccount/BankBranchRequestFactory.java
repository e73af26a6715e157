/*
 * Builds the list-bank-branch request, copying the bank code from the fragment's bankInfo when the
 * call executes.
 */
package app.bankaccount;

import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqListBankBranch;

public final class BankBranchRequestFactory implements RequestBuilder {
    public final AddMyBankAccountFormFragment fragment;

    public BankBranchRequestFactory(AddMyBankAccountFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final BaseRequest build(Object args) {
        ReqListBankBranch request = new ReqListBankBranch();
        // bankInfo must be set before the branch picker is tapped, since this read happens when
        // the call executes.
        request.BankCode = fragment.bankInfo.BankCode;
        return request;
    }
}
