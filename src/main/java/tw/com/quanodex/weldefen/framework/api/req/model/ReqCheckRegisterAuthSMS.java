/*
 * Request body for checking a registration SMS, pairing a login token ID and cell phone with the
 * code received; all three go through its sole constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * 驗證註冊認證簡訊
 */
public class ReqCheckRegisterAuthSMS extends BaseRequest {
    public String LoginTokenID;
    public String CellPhone;
    public String AuthCode;

    public ReqCheckRegisterAuthSMS(String LoginTokenID, String CellPhone, String AuthCode) {
        this.LoginTokenID = LoginTokenID;
        this.CellPhone = CellPhone;
        this.AuthCode = AuthCode;
    }
}
