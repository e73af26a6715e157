/*
 * Builds the delete-binding request from a bank code and account id captured at construction, and
 * ignores the previous step's result.
 */
package payment3;

import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqDelAccountBind;

public final class DeleteAccountRequestBuilder implements RequestBuilder {
    public final int accountType;
    public final String bankCode;
    public final long accountId;

    public DeleteAccountRequestBuilder(String bankCode, long accountId) {
        // AccountType is fixed at 1 for every request this builder makes.
        this.accountType = 1;
        this.bankCode = bankCode;
        this.accountId = accountId;
    }

    @Override
    public final BaseRequest build(final Object result) {
        // A new request object is made on each build call.
        ReqDelAccountBind reqDelAccountBind = new ReqDelAccountBind();

        reqDelAccountBind.AccountType = accountType;
        reqDelAccountBind.BankCode = bankCode;
        reqDelAccountBind.AccountID = accountId;

        return reqDelAccountBind;
    }
}
