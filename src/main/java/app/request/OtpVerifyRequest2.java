/*
 * Carries two strings, otp_device_id and otp_verify_msg_id, on the ApiRequest base; the setters
 * store them as given and may run in either order.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpVerifyRequest2 extends ApiRequest
{
    @SerializedName("otp_device_id")
    @Expose
    private String otpDeviceId;

    @Expose
    @SerializedName("otp_verify_msg_id")
    private String otpVerifyMsgId;

    public void setOtpDeviceId(String otpDeviceId)
    {
        this.otpDeviceId = otpDeviceId;
    }

    public void setOtpVerifyMsgId(String otpVerifyMsgId)
    {
        this.otpVerifyMsgId = otpVerifyMsgId;
    }
}
