/*
 * Request body carrying only a bank code, set directly on the public field.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqListBankBranch extends BaseRequest {
    public String BankCode;
}
