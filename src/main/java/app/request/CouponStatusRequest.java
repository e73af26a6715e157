/*
 * Carries mid, coupon_status and refresh as strings for one ApiRequest body; setters may be called
 * in any order before serialization.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponStatusRequest extends ApiRequest
{
    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("coupon_status")
    @Expose
    private String couponStatus;

    /**
     * refresh is a string, not a boolean, so whatever text the caller passes is sent unchanged.
     */
    @SerializedName("refresh")
    @Expose
    private String refresh;

    public void setCouponStatus(String couponStatus)
    {
        this.couponStatus = couponStatus;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setRefresh(String refresh)
    {
        this.refresh = refresh;
    }
}
