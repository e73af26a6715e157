/*
 * Request body with six strings: voucher_header_code, ech_pincode, the sender and receiver phones,
 * receive_mid and exchange_bucket_type. Each setter stores its value unchanged, and unset fields
 * stay null.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherTransferRequest extends ApiRequest {

    /**
     * receive_mid is what sets this class apart from VoucherGiftRequest. Nothing here demands
     * either it or receive_phone, so a caller may send either one, both or neither.
     */
    @Expose
    @SerializedName("receive_mid")
    private String receiveMid;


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

    public void setReceiveMid(String receiveMid) {
        this.receiveMid = receiveMid;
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
