/*
 * Request body carrying one cell phone number, stored as given by the constructor, plus the common
 * BaseRequest fields.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * 更改行動電話(發送簡訊)API
 */
public class ReqChangePhoneSendAuthSMS extends BaseRequest {
    public String CellPhone;

    public ReqChangePhoneSendAuthSMS(String CellPhone) {
        this.CellPhone = CellPhone;
    }
}
