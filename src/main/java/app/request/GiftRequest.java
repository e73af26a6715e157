/*
 * Request body of thirteen string fields describing a gift, its event and coupon, and its sender
 * and receiver. Callers set only the fields they need through the setters. None of the setters
 * checks or converts its value, and unset fields stay null. It has the same keys as
 * GiftSendRequest plus receive_mid.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftRequest extends ApiRequest {

    @Expose
    @SerializedName("exchange_bucket_type")
    private String exchangeBucketType;

    @Expose
    @SerializedName("event_type")
    private String eventType;

    @Expose
    @SerializedName("coupon_source")
    private String couponSource;

    @Expose
    @SerializedName("event_id")
    private String eventId;

    /**
     * Because gift_seq and gift_no are strings, they are sent as JSON strings with any leading
     * zeros kept.
     */
    @Expose
    @SerializedName("gift_seq")
    private String giftSeq;

    @Expose
    @SerializedName("gift_no")
    private String giftNo;

    @Expose
    @SerializedName("product_no")
    private String productNo;

    @Expose
    @SerializedName("gift_category")
    private String giftCategory;

    @Expose
    @SerializedName("pincode")
    private String pincode;

    /**
     * The key key_1 comes only from the annotation; the field name key1 has no effect on the JSON.
     */
    @Expose
    @SerializedName("key_1")
    private String key1;

    /**
     * send_phone, receive_phone and receive_mid are independent of one another. The class neither
     * requires nor checks that the receiver is given by phone or by mid, so a caller may set
     * either, both or neither.
     */
    @Expose
    @SerializedName("send_phone")
    private String sendPhone;

    @Expose
    @SerializedName("receive_phone")
    private String receivePhone;

    /**
     * This key is what sets the class apart from GiftSendRequest.
     */
    @Expose
    @SerializedName("receive_mid")
    private String receiveMid;

    public void setCouponSource(String couponSource) {
        this.couponSource = couponSource;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExchangeBucketType(String exchangeBucketType) {
        this.exchangeBucketType = exchangeBucketType;
    }

    public void setGiftCategory(String giftCategory) {
        this.giftCategory = giftCategory;
    }

    public void setGiftNo(String giftNo) {
        this.giftNo = giftNo;
    }

    public void setGiftSeq(String giftSeq) {
        this.giftSeq = giftSeq;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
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

}
