/*
 * Gathers seven strings into one ApiRequest body: event_type, coupon_source, event_id, gift_no,
 * gift_seq, pincode and use_status.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftEventRequest extends ApiRequest
{
    @SerializedName("event_type")
    @Expose
    private String eventType;

    @SerializedName("coupon_source")
    @Expose
    private String couponSource;

    @SerializedName("event_id")
    @Expose
    private String eventId;

    @SerializedName("gift_no")
    @Expose
    private String giftNo;

    @SerializedName("gift_seq")
    @Expose
    private String giftSeq;

    /**
     * Like the other fields, pincode is sent as given; any field left null is omitted from Gson
     * output unless the Gson instance serializes nulls.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    @SerializedName("use_status")
    @Expose
    private String useStatus;

    public void setCouponSource(String couponSource)
    {
        this.couponSource = couponSource;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    public void setEventType(String eventType)
    {
        this.eventType = eventType;
    }

    public void setGiftNo(String giftNo)
    {
        this.giftNo = giftNo;
    }

    public void setGiftSeq(String giftSeq)
    {
        this.giftSeq = giftSeq;
    }

    public void setPincode(String pincode)
    {
        this.pincode = pincode;
    }

    /**
     * Each setter overwrites the previous value, so calling one twice keeps only the last string.
     */
    public void setUseStatus(String useStatus)
    {
        this.useStatus = useStatus;
    }
}
