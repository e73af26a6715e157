/*
 * Request body with four strings, otp_device_id, mid, gid and otp_verify_msg_id, each set through
 * its own setter. No setter checks its value. Fields left unset stay null and, under Gson's
 * default settings, are left out of the JSON.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpVerifyRequest extends ApiRequest {
    @Expose
    @SerializedName("otp_device_id")
    private String otpDeviceId;

    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("gid")
    private String gid;

    @Expose
    @SerializedName("otp_verify_msg_id")
    private String otpVerifyMsgId;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOtpDeviceId(String otpDeviceId) {
        this.otpDeviceId = otpDeviceId;
    }

    public void setOtpVerifyMsgId(String otpVerifyMsgId) {
        this.otpVerifyMsgId = otpVerifyMsgId;
    }
}
