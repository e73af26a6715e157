/*
 * Holds a mall API response whose "Element" JSON array becomes a list of activity item headers,
 * and lets the whole tree pass through an Android Parcel. Each header carries dates, stock counts,
 * image file names, flags and a nested list of payment options. Gson fills the fields from the
 * JSON keys named in the annotations. When parcelling, the outer writeToParcel writes the base
 * response fields and then the header list, and each header writes its own fields followed by its
 * payment list. Reading goes through the CREATOR fields into the Parcel constructors, which must
 * take the values in exactly the order they were written.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallGetTopActivityItemList extends MallApiBaseResponse {
    /**
     * Stays null when the JSON has no "Element". writeTypedList stores a null list as a -1 count,
     * and createTypedArrayList turns that back into null, so a null list survives a round trip.
     */
    @Expose
    @SerializedName("Element")
    private List<ActivityItemHeader> items;

    public MallGetTopActivityItemList() {
    }

    /**
     * One activity entry in the list. Its Parcel layout is six strings, an int, a flag byte, two
     * ints, two strings, an int, two flag bytes and then the typed payment list. Both
     * writeToParcel and the Parcel constructor must keep this sequence.
     */
    public static class ActivityItemHeader implements Parcelable {
        @Expose
        @SerializedName("Code")
        private String code;
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("StartDate")
        private String startDate;
        @Expose
        @SerializedName("EndDate")
        private String endDate;
        @Expose
        @SerializedName("ExchangeEndDate")
        private String exchangeEndDate;
        @Expose
        @SerializedName("ActivityDateRange")
        private String activityDateRange;
        @Expose
        @SerializedName("StockShowType")
        private int stockShowType;
        @Expose
        @SerializedName("OutOfStockNotShow")
        private boolean outOfStockNotShow;
        @Expose
        @SerializedName("RemainingQty")
        private int remainingQty;
        @Expose
        @SerializedName("ExchangedQty")
        private int exchangedQty;
        @Expose
        @SerializedName("XLImageFileName")
        private String xlImageFileName;
        @Expose
        @SerializedName("SImageFileName")
        private String smallImageFileName;
        @Expose
        @SerializedName("StarQty")
        private int starQty;
        @Expose
        @SerializedName("IsFavorite")
        private boolean favorite;
        @Expose
        @SerializedName("IsFirstGift")
        private boolean firstGift;
        /**
         * Each element is a Payment and is parcelled through Payment.CREATOR.
         */
        @Expose
        @SerializedName("PaymetFronApiModels")
        private List<Payment> payments;

        public ActivityItemHeader() {
        }

        /**
         * Android finds this static field by name to rebuild headers from a Parcel, as when the
         * outer constructor calls createTypedArrayList with it.
         */
        public static final Creator<ActivityItemHeader> CREATOR = new Creator<ActivityItemHeader>() {
            @Override
            public ActivityItemHeader createFromParcel(Parcel in) {
                return new ActivityItemHeader(in);
            }

            @Override
            public ActivityItemHeader[] newArray(int size) {
                return new ActivityItemHeader[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero, because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(startDate);
            dest.writeString(endDate);
            dest.writeString(exchangeEndDate);
            dest.writeString(activityDateRange);
            dest.writeInt(stockShowType);
            // A boolean is written as one byte, 1 for true and 0 for false. The reader treats any
            // non-zero byte as true.
            dest.writeByte((byte) (outOfStockNotShow ? 1 : 0));
            dest.writeInt(remainingQty);
            dest.writeInt(exchangedQty);
            dest.writeString(xlImageFileName);
            dest.writeString(smallImageFileName);
            dest.writeInt(starQty);
            dest.writeByte((byte) (favorite ? 1 : 0));
            dest.writeByte((byte) (firstGift ? 1 : 0));
            // The payment list goes last. A null list comes back null, and an empty list comes
            // back as an empty list.
            dest.writeTypedList(payments);
        }

        /**
         * Reads in the same order that writeToParcel writes. If a field is moved or added on only
         * one side, every later value shifts, so an int slot could end up being read from string
         * data.
         */
        protected ActivityItemHeader(Parcel in) {
            code = in.readString();
            name = in.readString();
            startDate = in.readString();
            endDate = in.readString();
            exchangeEndDate = in.readString();
            activityDateRange = in.readString();
            stockShowType = in.readInt();
            outOfStockNotShow = in.readByte() != 0;
            remainingQty = in.readInt();
            exchangedQty = in.readInt();
            xlImageFileName = in.readString();
            smallImageFileName = in.readString();
            starQty = in.readInt();
            favorite = in.readByte() != 0;
            firstGift = in.readByte() != 0;
            // Each payment is rebuilt by Payment.CREATOR, so Payment's own write and read order
            // must match as well.
            payments = in.createTypedArrayList(Payment.CREATOR);
        }
    }

    /**
     * One payment option of an activity item. It is written as two ints, then a double, then an
     * int.
     */
    public static class Payment implements Parcelable {
        @Expose
        @SerializedName("ExchangeType")
        private int exchangeType;
        @Expose
        @SerializedName("ChangePoint")
        private int changePoint;
        @Expose
        @SerializedName("ChangePrice")
        private double changePrice;
        @Expose
        @SerializedName("RemainingQty")
        private int remainingQty;

        public Payment() {
        }

        public static final Creator<Payment> CREATOR = new Creator<Payment>() {
            @Override
            public Payment createFromParcel(Parcel in) {
                return new Payment(in);
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(exchangeType);
            dest.writeInt(changePoint);
            dest.writeDouble(changePrice);
            dest.writeInt(remainingQty);
        }

        /**
         * Reads exchangeType, changePoint, changePrice and remainingQty in the same sequence that
         * writeToParcel uses.
         */
        protected Payment(Parcel in) {
            exchangeType = in.readInt();
            changePoint = in.readInt();
            changePrice = in.readDouble();
            remainingQty = in.readInt();
        }
    }

    public static final Creator<MallGetTopActivityItemList> CREATOR = new Creator<MallGetTopActivityItemList>() {
        @Override
        public MallGetTopActivityItemList createFromParcel(Parcel in) {
            return new MallGetTopActivityItemList(in);
        }

        @Override
        public MallGetTopActivityItemList[] newArray(int size) {
            return new MallGetTopActivityItemList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base response fields are written first, so that super(in) in the Parcel constructor
        // reads them back before the item list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(items);
    }

    protected MallGetTopActivityItemList(Parcel in) {
        super(in);
        // Each header is rebuilt through ActivityItemHeader.CREATOR, after the base class has
        // consumed its own fields.
        items = in.createTypedArrayList(ActivityItemHeader.CREATOR);
    }
}
