/*
 * One entry of an exchange basket: a mall coupon, how many of it, and a flag named localJalleNex.
 * Gson can turn it into JSON through the exposed, named fields, and it can pass between Android
 * components as a Parcelable; both forms carry the same three values.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher;

import android.os.Parcel;
import android.os.Parcelable;

import app.misc.CommonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;

public class MyVoucherExchangeBasketItem implements Parcelable {

    @Expose
    @SerializedName("mallCoupon")
    private ExchangePtcVoucher.MallCoupon mallCoupon;

    @Expose
    @SerializedName("count")
    private int count;

    /**
     * The JSON key is "isLocalJalleNex" while the field is localJalleNex. Renaming one without the other
     * changes the JSON.
     */
    @Expose
    @SerializedName("isLocalJalleNex")
    private boolean localJalleNex;

    /**
     * Stores the arguments as given; count is not checked, so zero or negative counts are kept.
     */
    public MyVoucherExchangeBasketItem(ExchangePtcVoucher.MallCoupon mallCoupon, int count, boolean localJalleNex) {
        this.mallCoupon = mallCoupon;
        this.count = count;
        this.localJalleNex = localJalleNex;
    }

    public int getCount() {
        return count;
    }

    public ExchangePtcVoucher.MallCoupon getMallCoupon() {
        return mallCoupon;
    }

    /**
     * The display name comes from CommonUtils with the stored coupon, which is null if null was
     * passed to the constructor.
     */
    public String getCouponName() {
        return CommonUtils.getMallCouponName(this.mallCoupon);
    }

    public boolean isLocalJalleNex() {
        return localJalleNex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three values back in this same order; changing one
        // side alone misreads the rest.
        dest.writeParcelable(this.mallCoupon, flags);
        dest.writeInt(this.count);
        dest.writeByte(this.localJalleNex ? (byte) 1 : (byte) 0);
    }

    protected MyVoucherExchangeBasketItem(Parcel in) {
        this.mallCoupon = in.readParcelable(ExchangePtcVoucher.MallCoupon.class.getClassLoader());
        this.count = in.readInt();
        this.localJalleNex = in.readByte() != 0;
    }

    /**
     * Android rebuilds items through createFromParcel; newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<MyVoucherExchangeBasketItem> CREATOR = new Parcelable.Creator<MyVoucherExchangeBasketItem>() {
        @Override
        public MyVoucherExchangeBasketItem createFromParcel(Parcel source) {
            return new MyVoucherExchangeBasketItem(source);
        }

        @Override
        public MyVoucherExchangeBasketItem[] newArray(int size) {
            return new MyVoucherExchangeBasketItem[size];
        }
    };
}
