/*
 * Request body for a top-up by account link, with a bank code, account ID and amount.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqTopUpByAccountLink extends BaseRequest {
    public String BankCode;
    /**
     * AccountID is a boxed Long, so null can be passed and stored. Amount is a primitive int.
     */
    public Long AccountID;
    public int Amount;

    public ReqTopUpByAccountLink(String bankCode, Long AccountID, int amount) {
        this.BankCode = bankCode;
        this.AccountID = AccountID;
        this.Amount = amount;
    }
}
