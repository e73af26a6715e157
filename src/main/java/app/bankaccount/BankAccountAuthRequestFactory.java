/*
 * Builds the bank-account-auth request from the fragment's selected bank, copying its bank type
 * and bank code when the call executes.
 */
package app.bankaccount;

import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqBankAccountAuth;

public final class BankAccountAuthRequestFactory implements RequestBuilder {
    public final AddDebitAccountFragment fragment;

    public BankAccountAuthRequestFactory(AddDebitAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final BaseRequest build(Object args) {
        ReqBankAccountAuth request = new ReqBankAccountAuth();
        // selectedBank must already be set from the fragment arguments when this runs.
        request.BankType = fragment.selectedBank.bankType;
        request.BankCode = fragment.selectedBank.BankCode;
        return request;
    }
}
