/*
 * Carries one item's details between screens as a Parcelable: counts and codes as ints, display
 * strings, up to three kinds of coupon objects and a basket item list. Values go in through
 * setters and are packed by writeToParcel. They come back through the Parcel constructor, which
 * must read the fields in the same order they are written. Getters return the stored references as
 * they are, so the basket list is the same object that was set.
 */
package tw.net.zalratec.m.openpoint.storage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC102_pickup_coupon_multi_product.PickupCouponMultiProduct;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;

public class TransferData implements Parcelable {

    /**
     * itemId and position have no setter here, so in this class only the Parcel constructor fills
     * them; new TransferData() leaves both at 0.
     */
    private int itemId;
    private int quantity;
    private int category;
    private int status;
    private String name;
    private String code;
    private int flag;
    private String title;
    private String description;
    private int position;
    /**
     * pickupVolumeCoupon and pickupCoupon also get values only from a Parcel in this class, and
     * stay null otherwise.
     */
    private PickupVolume.CouponInPV pickupVolumeCoupon;
    private PickupCouponMultiProduct.PickupCoupon pickupCoupon;
    private ExchangePtcVoucher.MallCoupon mallCoupon;
    private List<PickupBasketItem> basketItems;

    public TransferData() {

    }

    public int getItemId() { return itemId; }

    public String getTitle() { return title; }

    public int getStatus() { return status; }

    public String getCode() { return code; }

    public String getDescription() { return description; }

    public String getName() { return name; }

    public List<PickupBasketItem> getBasketItems() { return basketItems; }

    public PickupCouponMultiProduct.PickupCoupon getPickupCoupon(){ return pickupCoupon; }

    public int getCategory() {
        return category;
    }

    public ExchangePtcVoucher.MallCoupon getMallCoupon() { return mallCoupon; }

    public int getFlag() { return flag; }

    public int getPosition() { return position; }

    public int getQuantity() { return quantity; }

    public PickupVolume.CouponInPV getPickupVolumeCoupon() { return pickupVolumeCoupon; }

    public void setTitle(String title) { this.title = title; }

    public void setStatus(int status) { this.status = status; }

    public void setCode(String code) { this.code = code; }

    public void setDescription(String description) { this.description = description; }

    public void setName(String name) { this.name = name; }

    public void setBasketItems(List<PickupBasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setMallCoupon(ExchangePtcVoucher.MallCoupon mallCoupon) {
        this.mallCoupon = mallCoupon;
    }

    /**
     * Writes the same field as setSelectCount, so whichever of the two is called last decides what
     * getFlag returns. For example, setFlag(3) followed by setSelectCount(5) leaves 5.
     */
    public void setFlag(int flag) { this.flag = flag; }

    /** The basket's item count: the count TransferLv2Activity shows ("n 件"), kept in flag. */
    public void setSelectCount(int selectCount) { this.flag = selectCount; }

    public void setQuantity(int quantity) { this.quantity = quantity; }

    public static final Creator<TransferData> CREATOR = new Creator<TransferData>() {
        @Override
        public TransferData createFromParcel(Parcel in) {
            return new TransferData(in);
        }

        @Override
        public TransferData[] newArray(int size) {
            return new TransferData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.itemId);
        parcel.writeInt(this.quantity);
        parcel.writeInt(this.category);
        parcel.writeInt(this.status);
        parcel.writeString(this.name);
        parcel.writeString(this.code);
        parcel.writeInt(this.flag);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeInt(this.position);
        // The three coupons are written as mallCoupon, pickupCoupon, pickupVolumeCoupon, which
        // differs from their declaration order. The reader must follow this write order, and each
        // coupon may be null.
        parcel.writeParcelable(this.mallCoupon, i);
        parcel.writeParcelable(this.pickupCoupon, i);
        parcel.writeParcelable(this.pickupVolumeCoupon, i);
        // A typed list is written as a count followed by each item. A null list is marked so that
        // createTypedArrayList returns null rather than an empty list.
        parcel.writeTypedList(this.basketItems);
    }

    protected TransferData(Parcel in) {
        itemId = in.readInt();
        quantity = in.readInt();
        category = in.readInt();
        status = in.readInt();
        name = in.readString();
        code = in.readString();
        flag = in.readInt();
        title = in.readString();
        description = in.readString();
        position = in.readInt();
        // Each coupon is read with its own class's loader so the Parcel can rebuild that concrete
        // type.
        mallCoupon = in.readParcelable(ExchangePtcVoucher.MallCoupon.class.getClassLoader());
        pickupCoupon = in.readParcelable(PickupCouponMultiProduct.PickupCoupon.class.getClassLoader());
        pickupVolumeCoupon = in.readParcelable(PickupVolume.CouponInPV.class.getClassLoader());
        basketItems = in.createTypedArrayList(PickupBasketItem.CREATOR);

    }
}
