/*
 * Request body for removing an account binding identified by bank code and account ID.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqDelAccountBind extends BaseRequest {
    public final static int AccountType_Debit = 1;
    public final static int AccountType_Withdrawal = 2;

    /**
     * Expected to hold AccountType_Debit (1) or AccountType_Withdrawal (2).
     */
    public int AccountType;
    public String BankCode;
    public long AccountID;
}
