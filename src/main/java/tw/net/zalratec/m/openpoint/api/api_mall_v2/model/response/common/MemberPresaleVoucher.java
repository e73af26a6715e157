/*
 * Models one presale voucher from the mall API. Besides the shared voucher data (item, exchange
 * window, barcodes, brand, sharing and usage details), it holds return status, quantities and
 * prices. Gson fills the fields from JSON, and writeToParcel and the Parcel constructor move all
 * thirty-four fields in one fixed order. The first twenty-four fields follow the same order as in
 * MemberVoucher. The return and price fields come next, then voucherHeaderCode, isCanBeShare and
 * receiveDate.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberPresaleVoucher implements Parcelable {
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
     * IsUsed, IsShared, IsReturn and IsCanBeShare are primitive booleans, so a missing key leaves
     * each of them false.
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
     * The money fields (additionalCharges, salesPrice, price, returnPrice) are doubles. Each is
     * written with writeDouble and read with readDouble at the matching position.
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
    @SerializedName("IsReturn")
    private boolean isReturn;
    @Expose
    @SerializedName("ReturnDate")
    private String returnDate;

    @Expose
    @SerializedName("Qty")
    private int qty;
    @Expose
    @SerializedName("SalesPrice")
    private double salesPrice;
    /**
     * UsedQty is a String here, unlike the int qty just above it, so it travels through
     * writeString and readString. Changing its type means changing the JSON mapping, the write and
     * the read together.
     */
    @Expose
    @SerializedName("UsedQty")
    private String usedQty;

    @Expose
    @SerializedName("Price")
    private double price;

    @Expose
    @SerializedName("ReturnPrice")
    private double returnPrice;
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
     * Every field keeps its Java default until Gson or the Parcel constructor fills it.
     */
    public MemberPresaleVoucher() {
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
        // Each boolean goes out as one byte: 1 for true, 0 for false.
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
        // The fields that MemberVoucher lacks start here. isReturn through returnPrice sit between
        // itemDescription and voucherHeaderCode in the parcel.
        dest.writeByte(this.isReturn ? (byte) 1 : (byte) 0);
        dest.writeString(this.returnDate);
        dest.writeInt(this.qty);
        dest.writeDouble(this.salesPrice);
        // This is written as a string to match the declared type of usedQty. An int write here
        // would misalign every later read.
        dest.writeString(this.usedQty);
        dest.writeDouble(this.price);
        dest.writeDouble(this.returnPrice);
        dest.writeString(this.voucherHeaderCode);
        dest.writeByte(this.isCanBeShare ? (byte) 1 : (byte) 0);
        dest.writeString(this.receiveDate);
    }

    /**
     * Reads follow writeToParcel field by field. Each readByte() != 0 turns the stored 1 back into
     * true and the stored 0 into false.
     */
    protected MemberPresaleVoucher(Parcel in) {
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
        this.isReturn = in.readByte() != 0;
        this.returnDate = in.readString();
        this.qty = in.readInt();
        this.salesPrice = in.readDouble();
        // Must stay readString, matching the writeString used for usedQty.
        this.usedQty = in.readString();
        this.price = in.readDouble();
        this.returnPrice = in.readDouble();
        this.voucherHeaderCode = in.readString();
        this.isCanBeShare = in.readByte() != 0;
        this.receiveDate = in.readString();
    }

    /**
     * The framework uses this CREATOR to rebuild single instances and to allocate typed arrays of
     * the given size.
     */
    public static final Creator<MemberPresaleVoucher> CREATOR = new Creator<MemberPresaleVoucher>() {
        @Override
        public MemberPresaleVoucher createFromParcel(Parcel source) {
            return new MemberPresaleVoucher(source);
        }

        @Override
        public MemberPresaleVoucher[] newArray(int size) {
            return new MemberPresaleVoucher[size];
        }
    };
}
