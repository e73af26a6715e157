/*
 * Coupon mission response built on the BI base: Gson reads an amount and a map of Data entries
 * keyed by string, and the class extends the base Parcel layout with them. writeToParcel writes
 * the base strings, then amount, then a count and key/value pairs, and the Parcel constructor
 * reads back in the same order after super(in), so a change to one side must be mirrored on the
 * other. Each map value is Parcelable and is written with its class name, which is why reading
 * needs Data's class loader.
 */
package tw.net.zalratec.m.openpoint.api.api_bi.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_bi.model.BiBaseResponse;

public class BiCouponMission extends BiBaseResponse {

    public static final Creator<BiCouponMission> CREATOR = new Creator<BiCouponMission>() {
        @Override
        public BiCouponMission createFromParcel(Parcel source) {
            return new BiCouponMission(source);
        }

        @Override
        public BiCouponMission[] newArray(int size) {
            return new BiCouponMission[size];
        }
    };
    @Expose
    @SerializedName("amount")
    private int amount;
    /**
     * Map from JSON object keys to Data; it is null when the field is absent from the JSON or when
     * a Parcel held count -1.
     */
    @Expose
    @SerializedName("data")
    private Map<String, Data> data;

    public BiCouponMission() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.amount);
        // The count goes ahead of the entries so the reader knows how many key and value pairs
        // follow. A missing map is written as -1 and no entries follow.
        if (this.data == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(this.data.size());
        for (Map.Entry<String, Data> entry : this.data.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    protected BiCouponMission(Parcel in) {
        super(in);
        this.amount = in.readInt();

        // Count written by writeToParcel: -1 means no map, 0 gives an empty map, and for example 2
        // means two key-then-value reads follow.
        int dataCount = in.readInt();
        // A negative count leaves data null and the loop below runs zero times, so put is never
        // called on null.
        this.data = dataCount < 0 ? null : new HashMap<String, Data>(dataCount);
        for (int i = 0; i < dataCount; i++) {
            String key = in.readString();
            // readParcelable needs a class loader that can find Data; Data's own loader resolves
            // the class name that writeParcelable stored.
            Data value = in.readParcelable(Data.class.getClassLoader());
            this.data.put(key, value);
        }
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, Data> getData() {
        return data;
    }

    /**
     * One mission entry from the data map; eight of its nine fields are strings and eventStatus is
     * an int.
     */
    public static class Data implements Parcelable {

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Expose
        @SerializedName("delivery_id")
        private String deliveryId;
        @Expose
        @SerializedName("event_name")
        private String eventName;
        @Expose
        @SerializedName("event_desc")
        private String eventDesc;
        @Expose
        @SerializedName("start_date")
        private String startDate;
        @Expose
        @SerializedName("end_date")
        private String endDate;
        @Expose
        @SerializedName("event_status")
        private int eventStatus;
        @Expose
        @SerializedName("coupon_start_date")
        private String couponStartDate;
        @Expose
        @SerializedName("coupon_end_date")
        private String couponEndDate;
        @Expose
        @SerializedName("hint_text")
        private String hintText;

        public Data() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deliveryId);
            dest.writeString(this.eventName);
            dest.writeString(this.eventDesc);
            dest.writeString(this.startDate);
            dest.writeString(this.endDate);
            dest.writeInt(this.eventStatus);
            dest.writeString(this.couponStartDate);
            dest.writeString(this.couponEndDate);
            dest.writeString(this.hintText);
        }

        /**
         * Reads the nine values in exactly writeToParcel's order; eventStatus sits sixth as an
         * int, so moving it on one side only would shift every later string.
         */
        protected Data(Parcel in) {
            this.deliveryId = in.readString();
            this.eventName = in.readString();
            this.eventDesc = in.readString();
            this.startDate = in.readString();
            this.endDate = in.readString();
            this.eventStatus = in.readInt();
            this.couponStartDate = in.readString();
            this.couponEndDate = in.readString();
            this.hintText = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
