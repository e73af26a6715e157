/*
 * Gson maps voucher JSON, with keys such as "PinCode", "BarCode1", "IsUsed" and
 * "AdditionalCharges", onto twenty-five exposed fields, and getters give read-only access to most
 * of them. The same object is written to an Android Parcel and rebuilt from one through
 * writeToParcel, the protected Parcel constructor and CREATOR. All three must agree on one field
 * order. Booleans are sent as single bytes and additionalCharges as a double, so each position
 * must also match in primitive type. Otherwise every value after a mismatch is read wrongly.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberVoucher implements Parcelable {

    /**
     * pointType and activityItemType are kept as raw ints with no getters, and this class does not
     * interpret their values.
     */
    @Expose
    @SerializedName("PointType")
    private int pointType;//int
    @Expose
    @SerializedName("ActivityItemType")
    private int activityItemType;//int
    //活動或是商品的名稱
    @Expose
    @SerializedName("ActivityItemName")
    private String activityItemName;//string
    //商品或活動售賣開始時間
    @Expose
    @SerializedName("ExchangeStartDate")
    private String exchangeStartDate;//string
    //商品或活動售賣結束時間
    @Expose
    @SerializedName("ExchangeEndDate")
    private String exchangeEndDate;//string
    //抽籤日
    @Expose
    @SerializedName("LotteryDrawingDate")
    private String lotteryDrawingDate;//string
    //是否已使用過的抵用券
    @Expose
    @SerializedName("IsUsed")
    private boolean used;
    @Expose
    @SerializedName("ExchangeDate")
    private String exchangeDate;
    @Expose
    @SerializedName("PinCode")
    private String pinCode;
    /**
     * voucherBarcodeType is a String, so whatever value the server sends is kept as text and not
     * mapped to a number.
     */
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
     * A JSON number fills this field. If the key is absent, the field stays at 0.0.
     */
    @Expose
    @SerializedName("AdditionalCharges")
    private double additionalCharges;//double 額外費用
    @Expose
    @SerializedName("BrandName")
    private String brandName;//string 品牌名稱
    @Expose
    @SerializedName("BrandURL")
    private String brandUrl;//string 品牌url
    /**
     * shared and sharedToPhone have no getters, but they are still written to and read from the
     * Parcel like every other field.
     */
    @Expose
    @SerializedName("IsShared")
    private boolean shared;
    @Expose
    @SerializedName("SharedDate")
    private String sharedDate;//分享日期
    @Expose
    @SerializedName("SharedToPhone")
    private String sharedToPhone;//string 分享會員的手機號碼
    @Expose
    @SerializedName("VoucherNotice")
    private String voucherNotice;//抵用券提醒
    @Expose
    @SerializedName("VoucherType")
    private int voucherType;//抵用券類型
    @Expose
    @SerializedName("UsedDate")
    private String usedDate;
    //商品或活動圖片
    @Expose
    @SerializedName("SImageFileName")
    private String sImageFileName;
    /**
     * Only sImageFileName has a getter. xlImageFileName is only carried through parsing and
     * parcelling.
     */
    @Expose
    @SerializedName("XLImageFileName")
    private String xlImageFileName;
    //商品或活動描述
    @Expose
    @SerializedName("ItemDescription")
    private String itemDescription;
    //抵用券識別碼
    @Expose
    @SerializedName("VoucherHeaderCode")
    private String voucherHeaderCode;//string

    public String getActivityItemName() {
        return activityItemName;
    }

    public String getExchangeStartDate() {
        return exchangeStartDate;
    }

    public String getExchangeEndDate() {
        return exchangeEndDate;
    }

    public String getLotteryDrawingDate() {
        return lotteryDrawingDate;
    }

    public boolean isUsed() {
        return used;
    }

    public String getExchangeDate() {
        return exchangeDate;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getVoucherBarcodeType() {
        return voucherBarcodeType;
    }

    public String getBarCode1() {
        return barCode1;
    }

    public String getBarCode2() {
        return barCode2;
    }

    public double getAdditionalCharges() {
        return additionalCharges;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public String getSharedDate() {
        return sharedDate;
    }

    public String getVoucherNotice() {
        return voucherNotice;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public String getUsedDate() {
        return usedDate;
    }

    public String getSImageFileName() {
        return sImageFileName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getVoucherHeaderCode() {
        return voucherHeaderCode;
    }

    /**
     * All references stay null, numbers stay 0 and booleans stay false until Gson sets them.
     */
    public MemberVoucher() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These twenty-five writes set the Parcel layout, and the constructor below reads them
        // back in the same order. If a line is added or moved in only one of the two places, every
        // later value moves to the wrong slot. For example, an int would then be read where a
        // string was written.
        dest.writeInt(this.pointType);
        dest.writeInt(this.activityItemType);
        dest.writeString(this.activityItemName);
        dest.writeString(this.exchangeStartDate);
        dest.writeString(this.exchangeEndDate);
        dest.writeString(this.lotteryDrawingDate);
        // Parcel has no boolean write here, so true is stored as byte 1 and false as byte 0.
        dest.writeByte(this.used ? (byte) 1 : (byte) 0);
        dest.writeString(this.exchangeDate);
        dest.writeString(this.pinCode);
        dest.writeString(this.voucherBarcodeType);
        dest.writeString(this.barCode1);
        dest.writeString(this.barCode2);
        // The double takes its own slot. Reading it with any call other than readDouble would
        // misalign every field after it.
        dest.writeDouble(this.additionalCharges);
        dest.writeString(this.brandName);
        dest.writeString(this.brandUrl);
        // shared is encoded the same way as used: one byte, 1 or 0.
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharedDate);
        dest.writeString(this.sharedToPhone);
        dest.writeString(this.voucherNotice);
        dest.writeInt(this.voucherType);
        dest.writeString(this.usedDate);
        dest.writeString(this.sImageFileName);
        dest.writeString(this.xlImageFileName);
        dest.writeString(this.itemDescription);
        dest.writeString(this.voucherHeaderCode);
    }

    /**
     * The read order matches writeToParcel line for line. If the two drift apart, unparcelling
     * gives garbled values but raises no error.
     */
    protected MemberVoucher(Parcel in) {
        this.pointType = in.readInt();
        this.activityItemType = in.readInt();
        this.activityItemName = in.readString();
        this.exchangeStartDate = in.readString();
        this.exchangeEndDate = in.readString();
        this.lotteryDrawingDate = in.readString();
        // Any non-zero byte gives true. So the 1 written for a used voucher reads back as true,
        // and 0 reads back as false.
        this.used = in.readByte() != 0;
        this.exchangeDate = in.readString();
        this.pinCode = in.readString();
        this.voucherBarcodeType = in.readString();
        this.barCode1 = in.readString();
        this.barCode2 = in.readString();
        this.additionalCharges = in.readDouble();
        this.brandName = in.readString();
        this.brandUrl = in.readString();
        this.shared = in.readByte() != 0;
        this.sharedDate = in.readString();
        this.sharedToPhone = in.readString();
        this.voucherNotice = in.readString();
        this.voucherType = in.readInt();
        this.usedDate = in.readString();
        this.sImageFileName = in.readString();
        this.xlImageFileName = in.readString();
        this.itemDescription = in.readString();
        this.voucherHeaderCode = in.readString();
    }

    /**
     * Android uses this field to rebuild vouchers, and createFromParcel passes the whole Parcel to
     * the protected constructor.
     */
    public static final Parcelable.Creator<MemberVoucher> CREATOR = new Parcelable.Creator<MemberVoucher>() {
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
