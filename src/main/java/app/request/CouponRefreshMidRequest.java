/*
 * Request body with three strings: coupon_status, refresh and mid. It matches CouponRefreshRequest
 * with one extra mid key.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponRefreshMidRequest extends ApiRequest {

    @Expose
    @SerializedName("coupon_status")
    private String couponStatus;

    /**
     * refresh is held as a String, so Gson writes it as a JSON string, never as a JSON boolean.
     */
    @Expose
    @SerializedName("refresh")
    private String refresh;

    @Expose
    @SerializedName("mid")
    private String mid;

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }


    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }
}
