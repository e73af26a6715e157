/*
 * Card query response carrying session strings, iccNo, balanceAmt, a date string, ticket type and
 * a list of transaction entries, plus the inherited RC fields. writeToParcel writes the six own
 * strings, then the typed list, then rc and rcMsg; the Parcel constructor reads back in exactly
 * that order, rebuilding the list with ImIsetTxlogApp.CREATOR. Each list element writes and reads
 * its five strings the same way, so the nested class's layout is part of this one's.
 */
package tw.net.zalratec.m.openpoint.api.api_icash.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_icash.model.ICashApiBaseResponse;

public class ICashQueryCard extends ICashApiBaseResponse {

    @Expose
    @SerializedName("SesID")
    private String sesId;
    @Expose
    @SerializedName("NextIV")
    private String nextIv;
    @Expose
    @SerializedName("IccNo")
    private String iccNo;
    /**
     * Held as the JSON string rather than a number, so any arithmetic needs parsing by the caller.
     */
    @Expose
    @SerializedName("BalanceAmt")
    private String balanceAmt;
    @Expose
    @SerializedName("TransDateTxLog")
    private String transDateTxLog;
    @Expose
    @SerializedName("TicketType")
    private String ticketType;
    /**
     * Gson builds the list from the JSON array; it stays null when the key is absent.
     */
    @Expose
    @SerializedName("ImIsetTxlogAppList")
    private List<ImIsetTxlogApp> imIsetTxlogAppList;


    public static final Creator<ICashQueryCard> CREATOR = new Creator<ICashQueryCard>() {
        @Override
        public ICashQueryCard createFromParcel(Parcel source) {
            return new ICashQueryCard(source);
        }

        @Override
        public ICashQueryCard[] newArray(int size) {
            return new ICashQueryCard[size];
        }
    };

    public ICashQueryCard() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sesId);
        dest.writeString(this.nextIv);
        dest.writeString(this.iccNo);
        dest.writeString(this.balanceAmt);
        dest.writeString(this.transDateTxLog);
        dest.writeString(this.ticketType);
        // writeTypedList writes the size and then each element without class names; a null list is
        // written as -1 and createTypedArrayList returns null for it, so null survives the round
        // trip.
        dest.writeTypedList(this.imIsetTxlogAppList);
        dest.writeString(this.rc);
        dest.writeString(this.rcMsg);
    }

    protected ICashQueryCard(Parcel in) {
        this.sesId = in.readString();
        this.nextIv = in.readString();
        this.iccNo = in.readString();
        this.balanceAmt = in.readString();
        this.transDateTxLog = in.readString();
        this.ticketType = in.readString();
        // Must use ImIsetTxlogApp.CREATOR since the typed list carries no class names; the element
        // count read here is the one writeTypedList wrote.
        this.imIsetTxlogAppList = in.createTypedArrayList(ImIsetTxlogApp.CREATOR);
        // rc and rcMsg come after the list, so a change in the list layout would also misplace
        // these two.
        this.rc = in.readString();
        this.rcMsg = in.readString();
    }

    public String getBalanceAmt() {
        return balanceAmt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ImIsetTxlogApp> getImIsetTxlogAppList() {
        return imIsetTxlogAppList;
    }

    public String getNextIv() {
        return nextIv;
    }

    public String getSesId() {
        return sesId;
    }

    public String getTransDateTxLog() {
        return transDateTxLog;
    }

    /**
     * One transaction entry from ImIsetTxlogAppList; all five fields are strings, TransAmt
     * included, so amounts are not parsed here.
     */
    public static class ImIsetTxlogApp implements Parcelable {

        @Expose
        @SerializedName("Merchant")
        private String merchant;
        @Expose
        @SerializedName("Store")
        private String store;
        @Expose
        @SerializedName("TransDateTxLog")
        private String transDateTxLog;
        @Expose
        @SerializedName("TransAmt")
        private String transAmt;
        @Expose
        @SerializedName("TransType")
        private String transType;
        public static final Creator<ImIsetTxlogApp> CREATOR = new Creator<ImIsetTxlogApp>() {
            @Override
            public ImIsetTxlogApp createFromParcel(Parcel source) {
                return new ImIsetTxlogApp(source);
            }

            @Override
            public ImIsetTxlogApp[] newArray(int size) {
                return new ImIsetTxlogApp[size];
            }
        };

        public ImIsetTxlogApp() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.merchant);
            dest.writeString(this.store);
            dest.writeString(this.transDateTxLog);
            dest.writeString(this.transAmt);
            dest.writeString(this.transType);
        }

        /**
         * Reads merchant, store, transDateTxLog, transAmt and transType in writeToParcel's order;
         * since these sit inside the outer Parcel, a mismatch here also corrupts the outer rc and
         * rcMsg that follow.
         */
        protected ImIsetTxlogApp(Parcel in) {
            this.merchant = in.readString();
            this.store = in.readString();
            this.transDateTxLog = in.readString();
            this.transAmt = in.readString();
            this.transType = in.readString();
        }

        public String getMerchant() {
            return merchant;
        }

        public String getStore() {
            return store;
        }

        public String getTransAmt() {
            return transAmt;
        }

        public String getTransDateTxLog() {
            return transDateTxLog;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
