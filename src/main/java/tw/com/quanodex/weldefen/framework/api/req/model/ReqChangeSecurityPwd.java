/*
 * Request body with a new transaction password and its confirmation; the constructor stores both
 * and does not compare them.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * 變更交易密碼API
 */
public class ReqChangeSecurityPwd extends BaseRequest {
    public String NewSecPwd; // 新交易密碼
    public String ConfirmSecPwd; // 再次確認交易密碼

    public ReqChangeSecurityPwd(String NewSecPwd, String ConfirmSecPwd) {
        this.NewSecPwd = NewSecPwd;
        this.ConfirmSecPwd = ConfirmSecPwd;
    }
}
