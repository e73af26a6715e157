/*
 * Request body pairing a carrier number with a verification code. The constructor stores both as
 * given, and BaseRequest.toJson adds the device and time fields.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqAuthCellPhoneCarrier extends BaseRequest {
    public String CarrierNumber;
    public String VerificationCode;

    public ReqAuthCellPhoneCarrier(String CarrierNumber, String VerificationCode) {
        this.CarrierNumber = CarrierNumber;
        this.VerificationCode = VerificationCode;
    }
}
