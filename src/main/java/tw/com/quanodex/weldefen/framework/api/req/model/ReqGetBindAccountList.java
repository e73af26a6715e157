/*
 * Request body for listing bound accounts of one account type.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqGetBindAccountList extends BaseRequest {
    public final static int AccountType_Debit = 1;
    public final static int AccountType_Withdrawal = 2;

    public int AccountType;

    /**
     * Leaves AccountType at 0, which matches neither AccountType_Debit (1) nor
     * AccountType_Withdrawal (2).
     */
    public ReqGetBindAccountList() {
    }

    public ReqGetBindAccountList(int AccountType) {
        this.AccountType = AccountType;
    }
}
