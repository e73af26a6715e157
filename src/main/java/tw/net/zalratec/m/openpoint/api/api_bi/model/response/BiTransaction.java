package tw.net.zalratec.m.openpoint.api.api_bi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_bi.model.BiBaseResponse;

/**
 * The BI transaction reply: the trace id, the coupon status, the link to the delivered coupon and the event text.
 */
public class BiTransaction extends BiBaseResponse {
    @Expose
    @SerializedName("trace_id")
    private String traceId;

    @Expose
    @SerializedName("coupon_status")
    private String couponStatus;

    @Expose
    @SerializedName("delivery_link")
    private String deliveryLink;

    @Expose
    @SerializedName("event_text")
    private String eventText;

    public String getTraceId() {
        return traceId;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getDeliveryLink() {
        return deliveryLink;
    }

    public String getEventText() {
        return eventText;
    }
}
