/*
 * Models one presale volume record from the mall API: identifiers, dates and texts as strings, and
 * quantities and a type as ints. Gson fills the record from JSON, and the Parcelable methods copy
 * it between components. writeToParcel and the Parcel constructor move the twelve fields in one
 * fixed order. A new field must go at the same position in both, or every later read shifts.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberPresaleVolume implements Parcelable {
    @Expose
    @SerializedName("TransactionID")
    private String transactionId;
    @Expose
    @SerializedName("ExchangeDate")
    private String exchangeDate;
    @Expose
    @SerializedName("ActivityItemName")
    private String activityItemName;
    /**
     * The count fields are primitive ints, so a key missing from the JSON leaves 0 rather than
     * null.
     */
    @Expose
    @SerializedName("PackQty")
    private int packQty;
    @Expose
    @SerializedName("UsedQty")
    private int usedQty;
    @Expose
    @SerializedName("TransferQty")
    private int transferQty;
    @Expose
    @SerializedName("ReceiveQty")
    private int receiveQty;
    @Expose
    @SerializedName("ReturnQty")
    private int returnQty;
    @Expose
    @SerializedName("ImgUrl")
    private String imgUrl;

    @Expose
    @SerializedName("ReturnMemo")
    private String returnMemo;
    @Expose
    @SerializedName("MemberPresaleType")
    private int memberPresaleType;

    @Expose
    @SerializedName("RemainingCount")
    private int remainingCount;

    /**
     * The no-argument constructor leaves every field at its default until Gson populates it.
     */
    public MemberPresaleVolume() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transactionId);
        dest.writeString(this.exchangeDate);
        dest.writeString(this.activityItemName);
        // The five quantity counts are written back to back and read back in the same order.
        // Because they share a type, swapping two of them swaps their values with no error.
        dest.writeInt(this.packQty);
        dest.writeInt(this.usedQty);
        dest.writeInt(this.transferQty);
        dest.writeInt(this.receiveQty);
        dest.writeInt(this.returnQty);
        dest.writeString(this.imgUrl);
        dest.writeString(this.returnMemo);
        dest.writeInt(this.memberPresaleType);
        dest.writeInt(this.remainingCount);
    }

    /**
     * Reads must mirror writeToParcel exactly: three strings, five ints, two strings, then two
     * ints.
     */
    protected MemberPresaleVolume(Parcel in) {
        this.transactionId = in.readString();
        this.exchangeDate = in.readString();
        this.activityItemName = in.readString();
        this.packQty = in.readInt();
        this.usedQty = in.readInt();
        this.transferQty = in.readInt();
        this.receiveQty = in.readInt();
        this.returnQty = in.readInt();
        this.imgUrl = in.readString();
        this.returnMemo = in.readString();
        this.memberPresaleType = in.readInt();
        this.remainingCount = in.readInt();

    }

    /**
     * The framework rebuilds instances through this field, which it finds by the name CREATOR.
     */
    public static final Creator<MemberPresaleVolume> CREATOR = new Creator<MemberPresaleVolume>() {
        @Override
        public MemberPresaleVolume createFromParcel(Parcel source) {
            return new MemberPresaleVolume(source);
        }

        @Override
        public MemberPresaleVolume[] newArray(int size) {
            return new MemberPresaleVolume[size];
        }
    };
}
