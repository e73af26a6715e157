/*
 * Response model for a list of activity item headers from the mall API. Each header has naming,
 * date, stock, image, star count, favorite and gift fields, plus a list of payment options. Gson
 * maps the "Element" array into ActivityItemHeader objects and each header's "PaymetFronApiModels"
 * array into Payment objects. Parcelling nests three levels: the outer response writes the base
 * fields and then the header list, each header writes its scalars and then its payment list, and
 * each payment writes four numbers. Every level's reader must consume fields in the same order and
 * types as its writer.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;

public class MallGetTopActivityItemList extends MallApiBaseResponse {
    ///region Model
    ///<editor-fold desc="MallGetTopActivityItemList Model">
    @SerializedName(value = "Element")
    @Expose
    private List<ActivityItemHeader> activityItemHeaders;

    public List<ActivityItemHeader> getActivityItemHeaders() {
        return activityItemHeaders;
    }

    public MallGetTopActivityItemList() {
    }
    ///</editor-fold>
    ///endregion

    ///region ActivityItemHeader
    ///<editor-fold desc="ActivityItemHeader">
    public static class ActivityItemHeader implements Parcelable {
        @SerializedName(value = "Code")
        @Expose
        private String code;

        @SerializedName(value = "Name")
        @Expose
        private String name;

        @SerializedName(value = "StartDate")
        @Expose
        private String startDate;

        @SerializedName(value = "EndDate")
        @Expose
        private String endDate;

        @SerializedName(value = "ExchangeEndDate")
        @Expose
        private String exchangeEndDate;

        @SerializedName(value = "ActivityDateRange")
        @Expose
        private String activityDateRange;

        @SerializedName(value = "StockShowType")
        @Expose
        private int stockShowType;

        @SerializedName(value = "OutOfStockNotShow")
        @Expose
        private boolean outOfStockNotShow;

        @SerializedName(value = "RemainingQty")
        @Expose
        private int remainingQty;

        @SerializedName(value = "ExchangedQty")
        @Expose
        private int exchangedQty;

        @SerializedName(value = "XLImageFileName")
        @Expose
        private String xlImageFileName;

        @SerializedName(value = "SImageFileName")
        @Expose
        private String sImageFileName;

        @SerializedName(value = "StarQty")
        @Expose
        private int starQty;

        /**
         * Read through getFavorite and changed through setFavorite; the JSON key is "IsFavorite"
         * while the field drops the prefix.
         */
        @SerializedName(value = "IsFavorite")
        @Expose
        private boolean favorite;

        @SerializedName(value = "IsFirstGift")
        @Expose
        private boolean firstGift;

        /**
         * The key string "PaymetFronApiModels" must match the JSON key exactly. If it is changed,
         * Gson no longer fills this list and it stays null.
         */
        @SerializedName(value = "PaymetFronApiModels")
        @Expose
        private List<Payment> payments;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getActivityDateRange() {
            return activityDateRange;
        }

        public int getStockShowType() {
            return stockShowType;
        }

        public int getRemainingQty() {
            return remainingQty;
        }

        public int getExchangedQty() {
            return exchangedQty;
        }

        public String getSImageFileName() {
            return sImageFileName;
        }

        public int getStarQty() {
            return starQty;
        }

        public boolean getFavorite() {
            return favorite;
        }

        /**
         * The only setter in this file, so the favorite flag is the one header value that can
         * change after parsing. The new value is what writeToParcel passes on.
         */
        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public List<Payment> getPayments() {
            return payments;
        }

        ///region Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here defines the parcel layout: six strings, an int, a byte, two
            // ints, two strings, an int, two bytes and then the payment list.
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeString(this.startDate);
            dest.writeString(this.endDate);
            dest.writeString(this.exchangeEndDate);
            dest.writeString(this.activityDateRange);
            dest.writeInt(this.stockShowType);
            // Each boolean goes out as one byte, 1 for true and 0 for false.
            dest.writeByte(this.outOfStockNotShow ? (byte) 1 : (byte) 0);
            dest.writeInt(this.remainingQty);
            dest.writeInt(this.exchangedQty);
            dest.writeString(this.xlImageFileName);
            dest.writeString(this.sImageFileName);
            dest.writeInt(this.starQty);
            dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
            dest.writeByte(this.firstGift ? (byte) 1 : (byte) 0);
            // A null payment list is written as a -1 count and comes back null from
            // createTypedArrayList. An empty list comes back as an empty list.
            dest.writeTypedList(this.payments);
        }

        public ActivityItemHeader() {
        }

        /**
         * Must mirror writeToParcel step by step. Adding a field to only one of the two methods
         * shifts every later read, so later strings and ints take the wrong bytes.
         */
        protected ActivityItemHeader(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
            this.startDate = in.readString();
            this.endDate = in.readString();
            this.exchangeEndDate = in.readString();
            this.activityDateRange = in.readString();
            this.stockShowType = in.readInt();
            this.outOfStockNotShow = in.readByte() != 0;
            this.remainingQty = in.readInt();
            this.exchangedQty = in.readInt();
            this.xlImageFileName = in.readString();
            this.sImageFileName = in.readString();
            this.starQty = in.readInt();
            this.favorite = in.readByte() != 0;
            this.firstGift = in.readByte() != 0;
            // Builds each Payment through Payment.CREATOR, so the Payment layout below is nested
            // inside this header's layout.
            this.payments = in.createTypedArrayList(Payment.CREATOR);
        }

        public static final Creator<ActivityItemHeader> CREATOR = new Creator<ActivityItemHeader>() {
            @Override
            public ActivityItemHeader createFromParcel(Parcel source) {
                return new ActivityItemHeader(source);
            }

            @Override
            public ActivityItemHeader[] newArray(int size) {
                return new ActivityItemHeader[size];
            }
        };
        ///endregion
    }
    ///</editor-fold>
    ///endregion

    ///region Payment
    ///<editor-fold desc="Payment">
    public static class Payment implements Parcelable {
        @SerializedName(value = "ExchangeType")
        @Expose
        private int exchangeType;

        @SerializedName(value = "ChangePoint")
        @Expose
        private int changePoint;

        @SerializedName(value = "ChangePrice")
        @Expose
        private double changePrice;

        /**
         * Uses the same JSON key as the header's RemainingQty but is read for each payment entry,
         * so the two counts can differ.
         */
        @SerializedName(value = "RemainingQty")
        @Expose
        private int remainingQty;
        ///region Model
        ///<editor-fold desc="Payment Model">
        public int getExchangeType() {
            return exchangeType;
        }

        public int getChangePoint() {
            return changePoint;
        }

        public double getChangePrice() {
            return changePrice;
        }

        public int getRemainingQty() {
            return remainingQty;
        }
        ///</editor-fold>
        ///endregion

        ///region Parcelable
        ///<editor-fold desc="Parcelable">
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.exchangeType);
            dest.writeInt(this.changePoint);
            // The price is a double, written with writeDouble and read with readDouble. The four
            // values take an int, an int, a double and an int, in that order.
            dest.writeDouble(this.changePrice);
            dest.writeInt(this.remainingQty);
        }

        public Payment() {
        }

        protected Payment(Parcel in) {
            this.exchangeType = in.readInt();
            this.changePoint = in.readInt();
            this.changePrice = in.readDouble();
            this.remainingQty = in.readInt();
        }

        public static final Creator<Payment> CREATOR = new Creator<Payment>() {
            @Override
            public Payment createFromParcel(Parcel source) {
                return new Payment(source);
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };
        ///</editor-fold>
        ///endregion
    }
    ///</editor-fold>
    ///endregion

    ///region Parcelable
    ///<editor-fold desc="Parcelable">
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Comes after the base response fields to match the Parcel constructor, which runs
        // super(in) before reading the list.
        dest.writeTypedList(this.activityItemHeaders);
    }

    protected MallGetTopActivityItemList(Parcel in) {
        super(in);
        this.activityItemHeaders = in.createTypedArrayList(ActivityItemHeader.CREATOR);
    }

    /**
     * createFromParcel and newArray only forward to readFromParcel and createArray, defined inside
     * this same anonymous class.
     */
    public static final Creator<MallGetTopActivityItemList> CREATOR = new Creator() {
        public MallGetTopActivityItemList createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public MallGetTopActivityItemList[] newArray(int size) {
            return createArray(size);
        }

        public MallGetTopActivityItemList readFromParcel(Parcel source) {
            return new MallGetTopActivityItemList(source);
        }

        public MallGetTopActivityItemList[] createArray(int size) {
            return new MallGetTopActivityItemList[size];
        }
    };
    ///</editor-fold>
    ///endregion
}
