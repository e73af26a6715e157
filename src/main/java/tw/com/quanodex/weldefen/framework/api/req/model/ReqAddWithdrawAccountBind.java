/*
 * Request body with bank code, branch code and account number, set directly on its public fields.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqAddWithdrawAccountBind extends BaseRequest {
    public String BankCode;
    public String BranchCode;
    public String BankAccount;
}
