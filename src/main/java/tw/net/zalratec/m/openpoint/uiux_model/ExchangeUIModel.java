/*
 * Holds one exchange voucher for display: bind() records the list type, status and both possible
 * sources, then copies every value the subclass getters derive from them into protected fields.
 * The public getters afterwards read those fields, not the sources, except the channel link and
 * image, which read the mall voucher on each call. After bind, the setters and the subclass's
 * markUsed and markTransferred change the status, use time, transfer target and transfer state in
 * place, so screens see those changes without binding again.
 */
package tw.net.zalratec.m.openpoint.uiux_model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.common.MemberVoucher;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF402_get_exchange_volume_detail.ExchangeVolumeDetail;

/**
 * One exchange voucher of the other version's exchange screens, from an exchange-volume record
 * (OAF402) or a mall voucher. bind() keeps the sources and fills the fields from the subclass's
 * getters; the status and the transfer state change as the voucher is used or given away.
 */
public abstract class ExchangeUIModel implements Parcelable {

    /**
     * The voucher's own lifecycle as the list shows it, kept apart from what became of it in
     * ExchangeStatus2.
     */
    public enum ExchangeStatus {
        UNUSED, USED, EXPIRED
    }

    /**
     * How the voucher's code is presented; getType returns the value the subclass's getVoucherType
     * chose during bind.
     */
    public enum VoucherType {
        NONE, BARCODE, TEXT, JALLENEX, IMM, URL, LOTTERY
    }

    /** What became of a used voucher. */
    public enum ExchangeStatus2 {
        NONE, Transferred, SysPreOrder, SysExchanged, UserExchanged
    }

    /** The list the voucher came from ("membergift", "opgame", "0", "1"); not parcelled. */
    protected String exchangeType;
    protected String usedDate;
    protected ExchangeStatus status;
    /**
     * Either source may be null; getChannelUrl and getImageUrl check memberVoucher for null and
     * then return null.
     */
    protected ExchangeVolumeDetail.Record exchangeRecord;
    protected MemberVoucher memberVoucher;
    protected String voucherNo;
    protected String voucherCode;
    protected VoucherType voucherType;
    protected BarcodeFormat barcodeFormat;
    protected String extraInfo;
    protected String expiryText;
    protected String primaryCode;
    protected String secondaryCode;
    protected String displayCode;
    protected String description;
    protected String startDate;
    protected String endDate;
    protected String startTime;
    protected String endTime;
    protected String updatedAt;
    protected String price;
    protected String title;
    protected String subtitle;
    protected String pointsText;
    protected String transferredTo;
    protected String remark;
    protected String rule;
    protected String notice;
    protected boolean hasVolume;
    protected int volume;
    protected boolean transferable;
    protected ExchangeStatus2 transferStatus;

    /**
     * The sources are stored before any getter runs so that subclass getters reading
     * exchangeRecord or memberVoucher see this call's values. Calling bind again replaces every
     * derived field, including any status or transfer state set since; usedDate is not set here
     * and keeps its earlier value.
     */
    public void bind(String exchangeType, ExchangeStatus status, ExchangeVolumeDetail.Record record, MemberVoucher voucher) {
        this.exchangeType = exchangeType;
        this.status = status;
        exchangeRecord = record;
        memberVoucher = voucher;
        voucherNo = getVoucherNo();
        voucherCode = getVoucherCode();
        voucherType = getVoucherType();
        barcodeFormat = getBarcodeFormat();
        extraInfo = getExtraInfo();
        expiryText = getExpiryText();
        primaryCode = getPrimaryCode();
        secondaryCode = getSecondaryCode();
        displayCode = getDisplayCode();
        description = getDescription();
        startDate = getStartDate();
        endDate = getEndDate();
        startTime = getStartTime();
        endTime = getEndTime();
        updatedAt = getUpdatedAt();
        price = getPrice();
        title = getTitle();
        subtitle = getSubtitle();
        pointsText = getPointsText();
        transferredTo = getTransferredTo();
        remark = getRemark();
        rule = getRule();
        notice = getNotice();
        hasVolume = hasExchangeVolume();
        volume = getExchangeVolume();
        transferable = isTransferable();
        transferStatus = getTransferStatus();
    }

    /**
     * Implemented per source; applyEventValue calls it with isUsed true exactly when the text it
     * received is non-empty.
     */
    public abstract void markUsed(boolean isUsed, String date);

    public abstract void markTransferred(String data);

    protected abstract String getVoucherNo();

    protected abstract String getVoucherCode();

    protected abstract VoucherType getVoucherType();

    /**
     * Public as well as captured in bind, so callers can ask the subclass directly instead of
     * reading the barcodeFormat field.
     */
    public abstract BarcodeFormat getBarcodeFormat();

    protected abstract String getExtraInfo();

    protected abstract String getExpiryText();

    protected abstract String getPrimaryCode();

    protected abstract String getSecondaryCode();

    protected abstract String getDisplayCode();

    protected abstract String getDescription();

    public abstract String getStartDate();

    public abstract String getEndDate();

    protected abstract String getStartTime();

    protected abstract String getEndTime();

    protected abstract String getUpdatedAt();

    protected abstract String getPrice();

    public abstract String getTitle();

    protected abstract String getSubtitle();

    protected abstract String getPointsText();

    protected abstract String getTransferredTo();

    protected abstract String getRemark();

    protected abstract String getRule();

    protected abstract String getNotice();

    protected abstract boolean hasExchangeVolume();

    protected abstract int getExchangeVolume();

    protected abstract boolean isTransferable();

    protected abstract ExchangeStatus2 getTransferStatus();

    public String getExchangeType() {
        return exchangeType;
    }

    public ExchangeStatus getStatus() {
        return status;
    }

    /**
     * Changes only this field; the values derived in bind stay as they were.
     */
    public void setStatus(ExchangeStatus status) {
        this.status = status;
    }

    public void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }

    public VoucherType getType() {
        return voucherType;
    }

    public String getPinCode() {
        return voucherCode;
    }

    /**
     * Reports the transferable value captured at bind; none of the setters in this class changes
     * it.
     */
    public boolean canTransfer() {
        return transferable;
    }

    public String getTransferTarget() {
        return transferredTo;
    }

    public void setTransferTarget(String transferredTo) {
        this.transferredTo = transferredTo;
    }

    public void setTransferStatus(ExchangeStatus2 transferStatus) {
        this.transferStatus = transferStatus;
    }

    /** What became of the voucher, as bind found it and as it was used or given away since. */
    public ExchangeStatus2 getRedeemState() {
        return transferStatus;
    }

    /** The time it was marked used. */
    public String getRedeemTime() {
        return usedDate;
    }

    /** When it was given to a friend. */
    public String getTransferredTime() {
        return transferredTo;
    }

    public String getListTitle() {
        return title;
    }

    public String getPublishTime() {
        return updatedAt;
    }

    public String getBarcode() {
        return primaryCode;
    }

    public String getSecondBarcode() {
        return secondaryCode;
    }

    public String getSerialNumber() {
        return displayCode;
    }

    /** A web voucher's address is its content. */
    public String getUrl() {
        return displayCode;
    }

    /** Where it is exchanged, and that place's page (the mall's brand). */
    public String getChannel() {
        return extraInfo;
    }

    public String getChannelUrl() {
        // Null when bind was given no mall voucher; otherwise read from that voucher on each call,
        // not from a field copied at bind.
        return memberVoucher != null ? memberVoucher.getBrandUrl() : null;
    }

    public String getImageUrl() {
        return memberVoucher != null ? memberVoucher.getSImageFileName() : null;
    }

    public String getDetailContent() {
        return description;
    }

    public String getExchangeDescription() {
        return rule;
    }

    public String getLotteryPeriod() {
        return expiryText;
    }

    public String getAdditionalPrice() {
        return price;
    }

    /** A price above nothing is paid on exchange. */
    public boolean hasAdditionalPurchase() {
        // Compares the price text with "0" through CommonUtils.compare; only a positive result
        // counts, so a result of zero or below reports false.
        return CommonUtils.compare(price, "0") > 0;
    }

    /** A card update event's value: a non-empty value marks the voucher used at that time, an empty one unused. */
    public void applyEventValue(String value) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one calls markUsed(false,
        // value) with that same value, while "x" gives markUsed(true, "x").
        markUsed(!TextUtils.isEmpty(value), value);
    }
}
