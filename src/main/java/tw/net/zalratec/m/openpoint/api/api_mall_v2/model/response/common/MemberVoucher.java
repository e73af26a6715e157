/*
 * Models one member voucher from the mall API: the voucher item, its exchange window, barcodes,
 * brand, sharing and usage details. Gson fills the fields from JSON, and the Parcelable methods
 * copy them between components. writeToParcel and the Parcel constructor move the twenty-seven
 * fields in one fixed order. The first twenty-four match MemberPresaleVoucher, but the parcel
 * layouts differ after itemDescription, so a parcel written by one class cannot be read as the
 * other.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberVoucher implements Parcelable {
    @Expose
    @SerializedName("PointType")
    private int pointType;
    @Expose
    @SerializedName("ActivityItemType")
    private int activityItemType;
    @Expose
    @SerializedName("ActivityItemName")
    private String activityItemName;
    @Expose
    @SerializedName("ExchangeStartDate")
    private String exchangeStartDate;
    @Expose
    @SerializedName("ExchangeEndDate")
    private String exchangeEndDate;
    @Expose
    @SerializedName("LotteryDrawingDate")
    private String lotteryDrawingDate;
    /**
     * IsUsed, IsShared and IsCanBeShare are primitive booleans, so an absent key leaves each of
     * them false.
     */
    @Expose
    @SerializedName("IsUsed")
    private boolean isUsed;
    @Expose
    @SerializedName("ExchangeDate")
    private String exchangeDate;
    @Expose
    @SerializedName("PinCode")
    private String pinCode;
    @Expose
    @SerializedName("VoucherBarcodeType")
    private String voucherBarcodeType;
    @Expose
    @SerializedName("BarCode1")
    private String barCode1;
    @Expose
    @SerializedName("BarCode2")
    private String barCode2;
    /**
     * additionalCharges is the only double here. It is written and read with the double calls at
     * the same position.
     */
    @Expose
    @SerializedName("AdditionalCharges")
    private double additionalCharges;
    @Expose
    @SerializedName("BrandName")
    private String brandName;
    @Expose
    @SerializedName("BrandURL")
    private String brandUrl;
    @Expose
    @SerializedName("IsShared")
    private boolean isShared;
    @Expose
    @SerializedName("SharedDate")
    private String sharedDate;
    @Expose
    @SerializedName("SharedToPhone")
    private String sharedToPhone;
    @Expose
    @SerializedName("VoucherNotice")
    private String voucherNotice;
    @Expose
    @SerializedName("VoucherType")
    private int voucherType;
    @Expose
    @SerializedName("UsedDate")
    private String usedDate;
    @Expose
    @SerializedName("SImageFileName")
    private String sImageFileName;
    @Expose
    @SerializedName("XLImageFileName")
    private String xlImageFileName;
    @Expose
    @SerializedName("ItemDescription")
    private String itemDescription;
    @Expose
    @SerializedName("VoucherHeaderCode")
    private String voucherHeaderCode;

    @Expose
    @SerializedName("IsCanBeShare")
    private boolean isCanBeShare;
    @Expose
    @SerializedName("ReceiveDate")
    private String receiveDate;

    /**
     * Every field keeps its Java default until Gson or the Parcel constructor sets it.
     */
    public MemberVoucher() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pointType);
        dest.writeInt(this.activityItemType);
        dest.writeString(this.activityItemName);
        dest.writeString(this.exchangeStartDate);
        dest.writeString(this.exchangeEndDate);
        dest.writeString(this.lotteryDrawingDate);
        // Booleans are stored as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.isUsed ? (byte) 1 : (byte) 0);
        dest.writeString(this.exchangeDate);
        dest.writeString(this.pinCode);
        dest.writeString(this.voucherBarcodeType);
        dest.writeString(this.barCode1);
        dest.writeString(this.barCode2);
        dest.writeDouble(this.additionalCharges);
        dest.writeString(this.brandName);
        dest.writeString(this.brandUrl);
        dest.writeByte(this.isShared ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharedDate);
        dest.writeString(this.sharedToPhone);
        dest.writeString(this.voucherNotice);
        dest.writeInt(this.voucherType);
        dest.writeString(this.usedDate);
        dest.writeString(this.sImageFileName);
        dest.writeString(this.xlImageFileName);
        dest.writeString(this.itemDescription);
        // Here voucherHeaderCode follows itemDescription directly. MemberPresaleVoucher puts its
        // seven return and price fields between the two.
        dest.writeString(this.voucherHeaderCode);
        dest.writeByte(this.isCanBeShare ? (byte) 1 : (byte) 0);
        dest.writeString(this.receiveDate);
    }

    /**
     * Reads follow the write order exactly. A stored byte of 1 becomes true, and 0 becomes false.
     */
    protected MemberVoucher(Parcel in) {
        this.pointType = in.readInt();
        this.activityItemType = in.readInt();
        this.activityItemName = in.readString();
        this.exchangeStartDate = in.readString();
        this.exchangeEndDate = in.readString();
        this.lotteryDrawingDate = in.readString();
        this.isUsed = in.readByte() != 0;
        this.exchangeDate = in.readString();
        this.pinCode = in.readString();
        this.voucherBarcodeType = in.readString();
        this.barCode1 = in.readString();
        this.barCode2 = in.readString();
        this.additionalCharges = in.readDouble();
        this.brandName = in.readString();
        this.brandUrl = in.readString();
        this.isShared = in.readByte() != 0;
        this.sharedDate = in.readString();
        this.sharedToPhone = in.readString();
        this.voucherNotice = in.readString();
        this.voucherType = in.readInt();
        this.usedDate = in.readString();
        this.sImageFileName = in.readString();
        this.xlImageFileName = in.readString();
        this.itemDescription = in.readString();
        // This read must stay right after itemDescription to match the write order.
        this.voucherHeaderCode = in.readString();
        this.isCanBeShare = in.readByte() != 0;
        this.receiveDate = in.readString();
    }

    /**
     * The framework finds this field by the name CREATOR, and uses it to rebuild instances and to
     * allocate arrays of the requested size.
     */
    public static final Creator<MemberVoucher> CREATOR = new Creator<MemberVoucher>() {
        @Override
        public MemberVoucher createFromParcel(Parcel source) {
            return new MemberVoucher(source);
        }

        @Override
        public MemberVoucher[] newArray(int size) {
            return new MemberVoucher[size];
        }
    };
}
