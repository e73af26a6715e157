/*
 * Request body for changing the login password, with a change type, the new password, its
 * confirmation and, optionally, the original password.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqChangeLoginPwd extends BaseRequest {
    public int ChangeType;
    public String NewLoginPwd;
    public String ConfirmLoginPwd;
    public String OriginalLoginPwd;

    /**
     * This form leaves OriginalLoginPwd null; use the four-argument form to include the current
     * password.
     */
    public ReqChangeLoginPwd(int ChangeType, String NewLoginPwd, String ConfirmLoginPwd) {
        this.ChangeType = ChangeType;
        this.NewLoginPwd = NewLoginPwd;
        this.ConfirmLoginPwd = ConfirmLoginPwd;
    }

    /**
     * 修改登入密碼API
     */
    public ReqChangeLoginPwd(int ChangeType, String OriginalLoginPwd, String NewLoginPwd, String ConfirmLoginPwd) {
        this.ChangeType = ChangeType;
        this.OriginalLoginPwd = OriginalLoginPwd;
        this.NewLoginPwd = NewLoginPwd;
        this.ConfirmLoginPwd = ConfirmLoginPwd;
    }
}
