/*
 * Request body for authenticating a bank account by bank code, branch code and account number.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqBankAccountAuth extends BaseRequest {
    public final static int BankType_CoopBank = 1;
    public final static int BankType_NonCoopBank = 2;

    /**
     * Expected to hold BankType_CoopBank (1) or BankType_NonCoopBank (2); nothing here enforces
     * that range.
     */
    public int BankType;
    public String BankCode;
    public String BranchCode;
    public String BankAccount;
}
