/*
 * Single coupon query response on the BI base, adding an int coupon status and trade date and time
 * strings read by Gson. writeToParcel appends these after the base status and message, and the
 * Parcel constructor reads them after super(in) in the same order: couponStatus, tradeDate,
 * tradeTime.
 */
package tw.net.zalratec.m.openpoint.api.api_bi.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_bi.model.BiBaseResponse;

public class BiQueryCouponSingle extends BiBaseResponse {

    public static final Creator<BiQueryCouponSingle> CREATOR = new Creator<BiQueryCouponSingle>() {
        @Override
        public BiQueryCouponSingle createFromParcel(Parcel source) {
            return new BiQueryCouponSingle(source);
        }

        @Override
        public BiQueryCouponSingle[] newArray(int size) {
            return new BiQueryCouponSingle[size];
        }
    };
    @Expose
    @SerializedName("coupon_status")
    private int couponStatus;
    @Expose
    @SerializedName("trade_date")
    private String tradeDate;
    @Expose
    @SerializedName("trade_time")
    private String tradeTime;

    public BiQueryCouponSingle() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.couponStatus);
        dest.writeString(this.tradeDate);
        dest.writeString(this.tradeTime);
    }

    /**
     * super(in) must come first because the base strings precede this class's fields in the
     * Parcel; couponStatus is read as an int to match writeInt.
     */
    protected BiQueryCouponSingle(Parcel in) {
        super(in);
        this.couponStatus = in.readInt();
        this.tradeDate = in.readString();
        this.tradeTime = in.readString();
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }
}
