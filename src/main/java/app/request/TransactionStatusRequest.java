/*
 * Sends coupon_status together with an id under the key transation_id, spelled that way in both
 * the field and the annotation.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionStatusRequest extends ApiRequest
{
    @SerializedName("coupon_status")
    @Expose
    private String couponStatus;

    @SerializedName("transation_id")
    @Expose
    private String transationId;

    public void setCouponStatus(String couponStatus)
    {
        this.couponStatus = couponStatus;
    }

    public void setTransationId(String transationId)
    {
        this.transationId = transationId;
    }
}
