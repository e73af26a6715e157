/*
 * Request body with two strings, coupon_status and refresh, each set by its own setter. Unlike
 * CouponRefreshMidRequest, it carries no mid.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponRefreshRequest extends ApiRequest {

    @Expose
    @SerializedName("coupon_status")
    private String couponStatus;

    @Expose
    @SerializedName("refresh")
    private String refresh;

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }
}
