/*
 * Holds the response that yields a pre-sale voucher barcode. Gson maps "Element" into a nested
 * Element with an item name, exchange date, barcode, barcode type, three int type codes, a list of
 * MallApiRequest.PickedItem entries and a flag. Both classes are Parcelable, and the outer class
 * parcels the base fields before the Element. Element uses its own parcel order, which differs
 * from its declaration order and must match between its Parcel constructor and writeToParcel.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiRequest;

/**
 * 從購物車取得產生預購券，並取得預購券條碼
 */

public class MallGetPresalePickedBasketBarcode extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private Element element;

    /**
     * 票券資料
     */
    public static class Element implements Parcelable {

        @Expose
        @SerializedName("ActivityItemName")
        private String activityItemName;
        //兌換日期
        @Expose
        @SerializedName("ExchangeDate")
        private String exchangeDate;
        //票券條碼
        @Expose
        @SerializedName("BarCode1")
        private String barCode1;
        @Expose
        @SerializedName("ActivityItemType")
        private int activityItemType;
        @Expose
        @SerializedName("VoucherType")
        private int voucherType;
        @Expose
        @SerializedName("VoucherDisplayType")
        private int voucherDisplayType;
        /**
         * Reuses the request-side PickedItem type, so the parcel layout of each entry is set by
         * MallApiRequest.PickedItem.CREATOR.
         */
        @Expose
        @SerializedName("VolumeList")
        private List<MallApiRequest.PickedItem> volumeList;
        /**
         * Parcelled as one byte. A missing JSON key leaves it false.
         */
        @Expose
        @SerializedName("IsEnoughOfVoucher")
        private boolean isEnoughOfVoucher;
        @Expose
        @SerializedName("VoucherBarcodeType")
        private String voucherBarcodeType;

        public Element() {
        }

        /**
         * The parcel layout is activityItemType, name, exchange date, barcode type, barcode,
         * voucherType, the picked list, voucherDisplayType, then the flag byte. Any new field must
         * be inserted at the same point here and in writeToParcel.
         */
        protected Element(Parcel in) {
            activityItemType = in.readInt();
            activityItemName = in.readString();
            exchangeDate = in.readString();
            voucherBarcodeType = in.readString();
            barCode1 = in.readString();
            voucherType = in.readInt();
            volumeList = in.createTypedArrayList(MallApiRequest.PickedItem.CREATOR);
            voucherDisplayType = in.readInt();
            isEnoughOfVoucher = in.readByte() != 0;
        }

        public static final Creator<Element> CREATOR = new Creator<Element>() {
            @Override
            public Element createFromParcel(Parcel in) {
                return new Element(in);
            }

            @Override
            public Element[] newArray(int size) {
                return new Element[size];
            }
        };

        public String getBarCode1() {
            return barCode1;
        }

        public List<MallApiRequest.PickedItem> getVolumeList() {
            return volumeList;
        }

        /**
         * Gson does not use this method. It reads the "IsEnoughOfVoucher" key directly into the
         * field.
         */
        public boolean isEnoughOfVoucher() {
            return isEnoughOfVoucher;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same nine values in the same sequence as the Parcel constructor, with the
         * boolean stored as 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(activityItemType);
            dest.writeString(activityItemName);
            dest.writeString(exchangeDate);
            dest.writeString(voucherBarcodeType);
            dest.writeString(barCode1);
            dest.writeInt(voucherType);
            dest.writeTypedList(volumeList);
            dest.writeInt(voucherDisplayType);
            dest.writeByte((byte) (isEnoughOfVoucher ? 1 : 0));
        }
    }

    public Element getElement() {
        return element;
    }

    public MallGetPresalePickedBasketBarcode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Base fields come first, then the Element resolved through its own class loader, mirroring
     * writeToParcel.
     */
    protected MallGetPresalePickedBasketBarcode(Parcel in) {
        super(in);
        this.element = in.readParcelable(Element.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.element, flags);
    }

    public static final Creator<MallGetPresalePickedBasketBarcode> CREATOR = new Creator<MallGetPresalePickedBasketBarcode>() {
        @Override
        public MallGetPresalePickedBasketBarcode createFromParcel(Parcel in) {
            return new MallGetPresalePickedBasketBarcode(in);
        }

        @Override
        public MallGetPresalePickedBasketBarcode[] newArray(int size) {
            return new MallGetPresalePickedBasketBarcode[size];
        }
    };
}
