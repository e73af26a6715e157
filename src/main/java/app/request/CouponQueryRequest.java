/*
 * Request body made of eight strings, filters and identifiers for a coupon query, each written by
 * Gson under its snake_case key. Every setter stores its argument unchanged. Nothing checks that
 * the values fit together, and fields left unset stay null.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponQueryRequest extends ApiRequest {

    @Expose
    @SerializedName("non_member_coupon")
    private String nonMemberCoupon;

    @Expose
    @SerializedName("coupon_status")
    private String couponStatus;

    @Expose
    @SerializedName("exchange_bucket_type")
    private String exchangeBucketType;

    @Expose
    @SerializedName("business_source")
    private String businessSource;

    /**
     * The start and end dates are plain strings. No date format is applied or checked here, and
     * nothing ensures that the start is not after the end.
     */
    @Expose
    @SerializedName("exchange_start_date")
    private String exchangeStartDate;

    @Expose
    @SerializedName("exchange_end_date")
    private String exchangeEndDate;

    /**
     * non_member_info and non_member_coupon sit beside mid in the same body. The class does not
     * stop a caller from setting both the member and the non-member values at once.
     */
    @Expose
    @SerializedName("non_member_info")
    private String nonMemberInfo;

    @Expose
    @SerializedName("mid")
    private String mid;

    public void setBusinessSource(String businessSource) {
        this.businessSource = businessSource;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setExchangeBucketType(String exchangeBucketType) {
        this.exchangeBucketType = exchangeBucketType;
    }

    public void setExchangeEndDate(String exchangeEndDate) {
        this.exchangeEndDate = exchangeEndDate;
    }

    public void setExchangeStartDate(String exchangeStartDate) {
        this.exchangeStartDate = exchangeStartDate;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNonMemberCoupon(String nonMemberCoupon) {
        this.nonMemberCoupon = nonMemberCoupon;
    }

    public void setNonMemberInfo(String nonMemberInfo) {
        this.nonMemberInfo = nonMemberInfo;
    }
}
