/*
 * Supplies the request body for bank account authorization: each build creates a
 * ReqBankAccountAuth with the stored bank code and BankType fixed at 1, and ignores the argument
 * it is given.
 */
package app.calrafen;

import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqBankAccountAuth;

public final class BankAuthRequestFactory implements RequestBuilder {
    public final String bankCode;

    public BankAuthRequestFactory(String bankCode) {
        this.bankCode = bankCode;
    }

    @Override
    public final BaseRequest build(Object n) {
        ReqBankAccountAuth req = new ReqBankAccountAuth();
        req.BankType = 1;
        req.BankCode = bankCode;
        return req;
    }
}
