/*
 * Request body for sending an authentication SMS. Two constructors share the token, phone and
 * SMSAuthType fields but differ in the last identifier they set.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqSendAuthSMS extends BaseRequest {
    public String CellPhone;
    public long SMSAuthType;
    public long MID;

    public String LoginTokenID;
    public String UserCode;
    /**
     * This form sets MID and leaves UserCode null. The Mobile argument is stored in CellPhone.
     */
    public ReqSendAuthSMS(String LoginTokenID, String Mobile, long SMSAuthType, long MID) {
        this.LoginTokenID = LoginTokenID;
        this.CellPhone = Mobile;
        this.SMSAuthType = SMSAuthType;
        this.MID = MID;
    }

    /**
     * This form sets UserCode and leaves MID at its default of 0.
     */
    public ReqSendAuthSMS(String LoginTokenID, String Mobile, long SMSAuthType, String UserCode) {
        this.LoginTokenID = LoginTokenID;
        this.CellPhone = Mobile;
        this.SMSAuthType = SMSAuthType;
        this.UserCode = UserCode;
    }
}
