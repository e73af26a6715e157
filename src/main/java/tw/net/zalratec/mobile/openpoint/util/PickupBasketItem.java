/*
 * One entry in a pickup basket. It holds a coupon group or a single coupon, with a count, a source
 * string and a friend-share flag. Gson reads the exposed fields under the serialized names, and
 * the Parcelable members carry the same five fields between components. The display name, which is
 * also used for text search, comes from the group when present and otherwise from the single
 * coupon.
 */
package tw.net.zalratec.mobile.openpoint.util;

import android.os.Parcel;
import android.os.Parcelable;

import app.misc.CommonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;

public class PickupBasketItem implements Parcelable {

    /**
     * True only for type value 2; every other int, negative or zero included, gives false.
     */
    public static boolean isDigitalVoucherType(int type) {
        return type == 2;
    }

    @Expose
    @SerializedName("coupon_in_pv")
    private PickupVolume.CouponInPV couponInPv;

    @Expose
    @SerializedName("couponGroup")
    private PickupVolume.CouponGroup couponGroup;

    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("isFriendShareCoupon")
    private boolean friendShareCoupon;

    public PickupBasketItem(PickupVolume.CouponInPV couponInPv, PickupVolume.CouponGroup couponGroup, int count,
                            String source, boolean friendShareCoupon) {
        this.couponInPv = couponInPv;
        this.couponGroup = couponGroup;
        this.count = count;
        this.source = source;
        this.friendShareCoupon = friendShareCoupon;
    }

    /**
     * Case-sensitive substring match on the built display name. A null argument makes
     * String.contains throw.
     */
    public boolean containsText(String s) {
        return getDisplayName().contains(s);
    }

    public String getDisplayName() {
        // A group wins over a single coupon even if both are set. Only a group supplies a sequence
        // number, so a single coupon is always named with seq 0. With neither set, an empty id and
        // 0 are passed on.
        int seq = 0;
        String transactionId = "";
        if (couponGroup != null) {
            transactionId = couponGroup.getTransationId();
            seq = couponGroup.getGroupSeq();
        } else if (couponInPv != null) {
            transactionId = couponInPv.getTransationId();
        }

        return CommonUtils.buildDisplayName(transactionId, seq);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PickupVolume.CouponGroup getCouponGroup() {
        return couponGroup;
    }

    public PickupVolume.CouponInPV getCouponInPv() {
        return couponInPv;
    }

    public String getSource() {
        return source;
    }

    public boolean isFriendShareCoupon() {
        return friendShareCoupon;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: coupon, group, count,
     * source, flag. Changing one side without the other shifts every later value.
     */
    protected PickupBasketItem(Parcel in) {
        couponInPv = in.readParcelable(PickupVolume.CouponInPV.class.getClassLoader());
        couponGroup = in.readParcelable(PickupVolume.CouponGroup.class.getClassLoader());
        count = in.readInt();
        source = in.readString();
        // The boolean travels as one byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        friendShareCoupon = in.readByte() != 0;
    }

    public static final Creator<PickupBasketItem> CREATOR = new Creator<PickupBasketItem>() {
        @Override
        public PickupBasketItem createFromParcel(Parcel in) {
            return new PickupBasketItem(in);
        }

        @Override
        public PickupBasketItem[] newArray(int size) {
            return new PickupBasketItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is passed through to both nested parcelables, which may be null.
        parcel.writeParcelable(couponInPv, i);
        parcel.writeParcelable(couponGroup, i);
        parcel.writeInt(count);
        parcel.writeString(source);
        parcel.writeByte((byte) (friendShareCoupon ? 1 : 0));
    }
}
