/*
 * Holds a phone number and a verification code as strings, serialized under the camel-case keys
 * phoneNo and verificationCode rather than snake case.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneVerificationRequest extends ApiRequest
{
    /**
     * Because it is a string, any leading zero or plus sign stays intact.
     */
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;

    @SerializedName("verificationCode")
    @Expose
    private String verificationCode;

    public void setPhoneNo(String phoneNo)
    {
        this.phoneNo = phoneNo;
    }

    public void setVerificationCode(String verificationCode)
    {
        this.verificationCode = verificationCode;
    }
}
