/*
 * Carries a page code, passed through Navigator.normalize, with optional order, store,
 * payment-time, print, voucher and flag details that callers fill in through setters after
 * construction. The object is Parcelable, so it can travel between Android components;
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 * The getCode* methods cut the code into fixed character ranges for callers that need its parts.
 */
package tw.net.zalratec.m.openpoint.util.gopage;

import android.os.Parcel;
import android.os.Parcelable;

import app.link.Navigator;

import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response.IbonWebPayTime;

public class GoPageModel implements Parcelable {

  /**
   * Android calls createFromParcel to rebuild an instance through the protected Parcel
   * constructor; newArray only allocates an empty typed array.
   */
  public static final Creator<GoPageModel> CREATOR = new Creator<GoPageModel>() {
    @Override
    public GoPageModel createFromParcel(Parcel source) {
      return new GoPageModel(source);
    }

    @Override
    public GoPageModel[] newArray(int size) {
      return new GoPageModel[size];
    }
  };
  private String serial;
  private String code;
  private String productCode;
  private String mallId;
  private String barcode;
  private String memo;
  private String name;
  private boolean cancelled;
  private boolean printable;
  private IbonWebPayTime.Result payTime;
  private String storeNo;
  private String storeName;
  private String phone;
  private List<String> items;
  private boolean checked;
  private String orderDate;
  private String receiptNo;
  private boolean done;
  // Set for a launch by an auth refresh link (997) and by a push (999).
  private boolean preferred;
  private boolean walletOnline;

  // IBON 免費列印
  private FreePrintGoPage freePrint;

  private String ticketId;

  private String extra;
  private String pageType;

  /**
   * Both arguments are trimmed, and the trimmed code also goes through Navigator.normalize before
   * it is stored; a null name stays null, and a null code is handed to normalize as null. Every
   * other field starts as null or false.
   */
  public GoPageModel(String code, String name) {
    code = Navigator.normalize(code != null ? code.trim() : null);
    name = name != null ? name.trim() : null;
    this.code = code;
    this.name = name;
  }

  public void setStoreNo(String storeNo) {
    this.storeNo = storeNo;
  }

  public void setFreePrint(FreePrintGoPage freePrint) {
    this.freePrint = freePrint;
  }

  public void setPrintable(boolean printable) {
    this.printable = printable;
  }

  /**
   * Stores the value as given, without the trimming and Navigator.normalize step the constructor
   * applies, so the getCode* slices see the raw value.
   */
  public void setCode(String code) {
    this.code = code;
  }

  public void setSerial(String serial) {
    this.serial = serial;
  }

  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

  public void setMallId(String mallId) {
    this.mallId = mallId;
  }

  public void setPayTime(IbonWebPayTime.Result payTime) {
    this.payTime = payTime;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }

  public void setReceiptNo(String receiptNo) {
    this.receiptNo = receiptNo;
  }

  public void setDone(boolean done) {
    this.done = done;
  }

  public void setItems(List<String> items) {
    this.items = items;
  }

  public String getBarcode() {
    return barcode;
  }

  public String getMemo() {
    return memo;
  }

  public String getTicketId() {
    return ticketId;
  }

  public String getStoreNo() {
    return storeNo;
  }

  @Override
  public int describeContents() {
    // Returning 0 declares that the parceled data holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor reads back in exactly this sequence, so adding or moving a field
    // means changing both places together; otherwise every later field is read from the wrong
    // position. Booleans are written as a single byte, 1 or 0.
    dest.writeString(this.code);
    dest.writeString(this.name);
    dest.writeByte(this.printable ? (byte) 1 : (byte) 0);
    dest.writeByte(this.cancelled ? (byte) 1 : (byte) 0);
    dest.writeString(this.barcode);
    dest.writeString(this.storeName);
    dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    dest.writeString(this.phone);
    dest.writeString(this.orderDate);
    dest.writeString(this.receiptNo);
    dest.writeParcelable(this.payTime, flags);
    dest.writeParcelable(this.freePrint, flags);
    dest.writeString(this.memo);
    dest.writeString(this.storeNo);
    dest.writeString(this.ticketId);
    dest.writeString(this.mallId);
    dest.writeString(this.productCode);
    dest.writeString(this.serial);
    dest.writeStringList(this.items);
    dest.writeByte(this.done ? (byte) 1 : (byte) 0);
    dest.writeByte(this.preferred ? (byte) 1 : (byte) 0);
    dest.writeByte(this.walletOnline ? (byte) 1 : (byte) 0);
  }

  protected GoPageModel(Parcel in) {
    this.code = in.readString();
    this.name = in.readString();
    // Any non-zero byte reads as true, matching the 1 or 0 written in writeToParcel.
    this.printable = in.readByte() != 0;
    this.cancelled = in.readByte() != 0;
    this.barcode = in.readString();
    this.storeName = in.readString();
    this.checked = in.readByte() != 0;
    this.phone = in.readString();
    this.orderDate = in.readString();
    this.receiptNo = in.readString();
    // Each nested Parcelable is read with its own class's loader so the parcel can create that
    // type.
    this.payTime = in.readParcelable(IbonWebPayTime.Result.class.getClassLoader());
    this.freePrint = in.readParcelable(FreePrintGoPage.class.getClassLoader());
    this.memo = in.readString();
    this.storeNo = in.readString();
    this.ticketId = in.readString();
    this.mallId = in.readString();
    this.productCode = in.readString();
    this.serial = in.readString();
    this.items = in.createStringArrayList();
    this.done = in.readByte() != 0;
    this.preferred = in.readByte() != 0;
    this.walletOnline = in.readByte() != 0;
  }

  public String getCode() {
    return code;
  }

  public String getCodeMid() {
    // The code parts are fixed character ranges: [0,3), [3,5), [5,8), [8,10), [10,12). For
    // "ABCDEFGHIJKL" they give ABC, DE, FGH, IJ and KL. An 8-character code such as "GIDADB08"
    // has no day or tail, and a 10-character one no tail: those parts are empty. A null code
    // throws NullPointerException.
    return code.substring(5, 8);
  }

  /**
   * Needs at least 3 characters; a shorter code throws StringIndexOutOfBoundsException, unlike
   * getCodeDay and getCodeTail, which return "" when the code is too short.
   */
  public String getCodeHead() {
    return code.substring(0, 3);
  }

  public String getCodeDay() {
    // The whole [8,10) range is required, so a 9-character code returns "" even though index 8
    // exists.
    return code.length() >= 10 ? code.substring(8, 10) : "";
  }

  public String getCodeTail() {
    // Likewise an 11-character code returns "" even though index 10 exists.
    return this.code.length() >= 12 ? this.code.substring(10, 12) : "";
  }

  public String getCodeMonth() {
    // Needs at least 5 characters; a shorter code throws StringIndexOutOfBoundsException.
    return this.code.substring(3, 5);
  }

  public String getSerial() {
    return this.serial;
  }

  public String getProductCode() {
    return productCode;
  }

  public String getMallId() {
    return mallId;
  }

  public IbonWebPayTime.Result getPayTime() {
    return payTime;
  }

  public String getPhone() {
    return phone;
  }

  public String getStoreName() {
    return storeName;
  }

  public String getOrderDate() {
    return orderDate;
  }

  public String getReceiptNo() {
    return receiptNo;
  }

  public String getName() {
    return name;
  }

  public List<String> getItems() {
    return items;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public boolean isChecked() {
    return checked;
  }

  public boolean isDone() {
    return done;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  public void setTicketId(String ticketId) {
    this.ticketId = ticketId;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setPageType(String pageType) {
    this.pageType = pageType;
  }

  public void setPreferred(boolean preferred) {
    this.preferred = preferred;
  }

  public void setWalletOnline(boolean walletOnline) {
    this.walletOnline = walletOnline;
  }
}
