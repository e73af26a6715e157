/*
 * Request body for checking an SMS code, with phone, SMS auth type, code and ID number, and
 * optionally a login token ID.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * 驗證認證簡訊
 */
public class ReqCheckAuthSMS extends BaseRequest {
    public String LoginTokenID;
    public String CellPhone;
    public long SMSAuthType;
    public String AuthCode;
    public String Idno;

    /**
     * This form leaves LoginTokenID null.
     */
    public ReqCheckAuthSMS(String CellPhone, long SMSAuthType, String AuthCode, String Idno) {
        this.CellPhone = CellPhone;
        this.SMSAuthType = SMSAuthType;
        this.AuthCode = AuthCode;
        this.Idno = Idno;
    }

    /**
     * Same as the four-argument form, with the login token ID placed first.
     */
    public ReqCheckAuthSMS(String LoginTokenID, String CellPhone, long SMSAuthType, String AuthCode, String Idno) {
        this.LoginTokenID = LoginTokenID;
        this.CellPhone = CellPhone;
        this.SMSAuthType = SMSAuthType;
        this.AuthCode = AuthCode;
        this.Idno = Idno;
    }
}
