/*
 * Holds ech_pincode, use_status and voucher_header_code as strings in one ApiRequest body; each
 * setter stores its value with no processing.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherUseRequest extends ApiRequest
{
    /**
     * The pincode goes out exactly as passed, so any change to it has to happen before
     * setEchPincode is called.
     */
    @Expose
    @SerializedName("ech_pincode")
    private String echPincode;
    @Expose
    @SerializedName("use_status")
    private String useStatus;
    @Expose
    @SerializedName("voucher_header_code")
    private String voucherHeaderCode;

    public void setEchPincode(String echPincode)
    {
        this.echPincode = echPincode;
    }

    public void setUseStatus(String useStatus)
    {
        this.useStatus = useStatus;
    }

    public void setVoucherHeaderCode(String voucherHeaderCode)
    {
        this.voucherHeaderCode = voucherHeaderCode;
    }
}
