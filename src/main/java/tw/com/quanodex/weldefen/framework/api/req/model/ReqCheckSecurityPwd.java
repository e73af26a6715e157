/*
 * Request body carrying the transaction password to check, set by its one constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * 驗證交易密碼API
 */
public class ReqCheckSecurityPwd extends BaseRequest {
    public String SecPwd; // 交易密碼

    public ReqCheckSecurityPwd(String SecPwd) {
        this.SecPwd = SecPwd;
    }
}
