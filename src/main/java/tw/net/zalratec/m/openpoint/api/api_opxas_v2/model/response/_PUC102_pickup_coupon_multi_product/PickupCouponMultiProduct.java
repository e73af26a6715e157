/*
 * Groups the pickup coupon type under PickupCouponMultiProduct, which itself has no fields.
 * PickupCoupon holds five strings and moves between screens as a Parcelable. writeToParcel writes
 * couponId, pickupCouponId, title, subtitle and expireDate in that order. The parcel constructor
 * reads them back in the same order, and CREATOR calls that constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC102_pickup_coupon_multi_product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The multi-product pickup coupons (PUC102). A gift (TransferData) carries one of its coupons,
 * whose ids, titles and expiry the transfer screens show.
 */
public class PickupCouponMultiProduct {

    public static class PickupCoupon implements Parcelable {
        private String couponId;
        private String pickupCouponId;
        private String title;
        private String subtitle;
        private String expireDate;

        /**
         * Leaves all five fields null; the class declares no setters.
         */
        public PickupCoupon() {
        }

        /**
         * The parcel holds five strings with no type marker. If this order ever drifts from
         * writeToParcel, values land in the wrong field without any error, for example the title
         * showing as the subtitle.
         */
        protected PickupCoupon(Parcel in) {
            couponId = in.readString();
            pickupCouponId = in.readString();
            title = in.readString();
            subtitle = in.readString();
            expireDate = in.readString();
        }

        public String getCouponId() {
            return couponId;
        }

        public String getPickupCouponId() {
            return pickupCouponId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getExpireDate() {
            return expireDate;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(couponId);
            dest.writeString(pickupCouponId);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(expireDate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PickupCoupon> CREATOR = new Creator<PickupCoupon>() {
            @Override
            public PickupCoupon createFromParcel(Parcel in) {
                return new PickupCoupon(in);
            }

            @Override
            public PickupCoupon[] newArray(int size) {
                return new PickupCoupon[size];
            }
        };
    }
}
