/*
 * Request body with five strings: ech_pincode, voucher_header_code, send_phone, receive_phone and
 * exchange_bucket_type. Each setter stores its value unchanged. It has the same keys as
 * VoucherTransferRequest except receive_mid, so here the receiver can be named only by phone.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherGiftRequest extends ApiRequest {

    /**
     * The key ech_pincode is fixed by the annotation; renaming the field does not change the JSON.
     */
    @Expose
    @SerializedName("ech_pincode")
    private String echPincode;


    @Expose
    @SerializedName("voucher_header_code")
    private String voucherHeaderCode;

    @Expose
    @SerializedName("send_phone")
    private String sendPhone;

    @Expose
    @SerializedName("receive_phone")
    private String receivePhone;

    @Expose
    @SerializedName("exchange_bucket_type")
    private String exchangeBucketType;


    public void setEchPincode(String echPincode) {
        this.echPincode = echPincode;
    }

    public void setExchangeBucketType(String exchangeBucketType) {
        this.exchangeBucketType = exchangeBucketType;
    }


    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public void setVoucherHeaderCode(String voucherHeaderCode) {
        this.voucherHeaderCode = voucherHeaderCode;
    }

}
