package app.bi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the coupon mission query: the member and the coupon version the app knows.
 */
public class CouponMissionRequest {
    @Expose
    @SerializedName("member_id")
    private String memberId;

    @Expose
    @SerializedName("coupon_version")
    private int couponVersion;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setCouponVersion(int couponVersion) {
        this.couponVersion = couponVersion;
    }
}
