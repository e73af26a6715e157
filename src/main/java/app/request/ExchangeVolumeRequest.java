/*
 * Holds the OAF402 query as four strings that Gson writes under the snake_case keys given by
 * @SerializedName. The class has only setters, so callers fill it and hand it to serialization
 * without reading it back.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OAF402's request: which exchange list ("membergift", "opgame"), which state ("00" unused, "01"
 * used, "02" expired) and whether older records are included ("Y"/"N").
 */
public class ExchangeVolumeRequest extends ApiRequest {
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("exchange_type")
    private String exchangeType;
    @Expose
    @SerializedName("coupon_status")
    private String couponStatus;
    /**
     * Takes the raw "Y"/"N" flag as a string, and nothing here checks the value.
     */
    @Expose
    @SerializedName("include_history")
    private String includeHistory;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setIncludeHistory(String includeHistory) {
        this.includeHistory = includeHistory;
    }
}
