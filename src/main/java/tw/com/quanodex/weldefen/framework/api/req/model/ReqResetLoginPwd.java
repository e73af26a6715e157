/*
 * Request body for resetting the login password. It bundles a login token with the new password
 * and its confirmation.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqResetLoginPwd extends BaseRequest {
    public String LoginTokenID;
    public String NewLoginPwd;
    public String ConfirmLoginPwd;

    /**
     * Both password strings are stored unchanged; this class never compares NewLoginPwd with
     * ConfirmLoginPwd.
     */
    public ReqResetLoginPwd(String LoginTokenID, String NewLoginPwd, String ConfirmLoginPwd) {
        this.LoginTokenID = LoginTokenID;
        this.NewLoginPwd = NewLoginPwd;
        this.ConfirmLoginPwd = ConfirmLoginPwd;
    }

}
