/*
 * Login request body. It holds the token, login type, user code, password, SMS auth code and Idno.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqUserCodeLogin extends BaseRequest {
    public String LoginTokenID;
    public int LoginType;                           // 0 - 帳號 1 - 手機
    public String UserCode;
    public String UserPwd;
    public String SMSAuthCode;
    public String Idno;


    /**
     * Each argument is copied straight into the matching public field; lowercase loginType fills
     * LoginType.
     */
    public ReqUserCodeLogin(String LoginTokenID, int loginType, String UserCode, String UserPwd, String SMSAuthCode, String Idno) {
        this.LoginTokenID = LoginTokenID;
        this.LoginType = loginType;
        this.UserCode = UserCode;
        this.UserPwd = UserPwd;
        this.SMSAuthCode = SMSAuthCode;
        this.Idno = Idno;
    }
}
