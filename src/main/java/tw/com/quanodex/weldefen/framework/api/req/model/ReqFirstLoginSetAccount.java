/*
 * Request body for setting up the account at first login, carrying a user code, a login password
 * and its confirmation; the constructor does not compare the two passwords.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqFirstLoginSetAccount extends BaseRequest {
    public String UserCode;
    public String LoginPwd;
    public String ConfirmLoginPwd;

    public ReqFirstLoginSetAccount(String UserCode, String LoginPwd, String ConfirmLoginPwd) {
        this.UserCode = UserCode;
        this.LoginPwd = LoginPwd;
        this.ConfirmLoginPwd = ConfirmLoginPwd;
    }
}
