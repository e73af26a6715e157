/*
 * Turns a voucher that arrives either as an exchange-detail record or as a mall MemberVoucher into
 * the one set of display values the inherited ExchangeUIModel expects. Every getter checks
 * exchangeRecord first and falls back to memberVoucher, so a model holding both reflects the
 * record. When neither source is set, a getter returns null, NONE, CODE_128, false or 0. Type
 * codes are mapped to VoucherType and BarcodeFormat, and the resulting type then decides which
 * code strings the code getters return. markUsed and markTransferred change the status and then
 * recompute the transfer status through resolveStatus, and the whole state round-trips through a
 * Parcel in a fixed field order.
 */
package tw.net.zalratec.m.openpoint.uiux_model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.MallTextCodec;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.common.MemberVoucher;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF402_get_exchange_volume_detail.ExchangeVolumeDetail;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import com.google.zxing.BarcodeFormat;

public class ExchangeUIModelImpl extends ExchangeUIModel {

    /**
     * Leaves both sources null, so every getter returns its fallback until a record or voucher is
     * assigned.
     */
    public ExchangeUIModelImpl() {
    }

    /**
     * 依目前的狀態、券種與轉贈資訊計算 {@link ExchangeStatus2}
     *
     * @see #markUsed(boolean, String)
     * @see #markTransferred(String)
     */
    private ExchangeStatus2 computeExchangeStatus() {
        // Reads the model's current target, status, type and transferability, so it has to run
        // after those are updated; markUsed and markTransferred call it last for that reason.
        return resolveStatus(getTransferTarget(), getStatus(), getType(), canTransfer());
    }

    /**
     * Maps status, type and transferability to a transfer state. Any status other than USED
     * resolves to NONE, and so does a USED voucher with a null type. Example: USED, an empty
     * target, IMM and not transferable give SysExchanged; the same inputs with BARCODE give
     * UserExchanged.
     */
    private ExchangeStatus2 resolveStatus(String transferredTo, ExchangeStatus status, VoucherType type, boolean transferable) {
        if (status == ExchangeStatus.USED) {
            // A non-empty target wins over the type, so a transferred JALLENEX resolves to
            // Transferred even when it is transferable.
            if (!TextUtils.isEmpty(transferredTo)) {
                // 已轉贈給朋友
                return ExchangeStatus2.Transferred;
            }
            if (type != null) {
                // 有券種
                switch (type) {
                    case JALLENEX:
                    case IMM:
                        // JALLENEX and IMM are the only types split by transferability.
                        if (transferable) {
                            // 可轉贈
                            return ExchangeStatus2.SysPreOrder;
                        } else {
                            // 排除可轉贈
                            return ExchangeStatus2.SysExchanged;
                        }
                    case TEXT:
                    case BARCODE:
                    case LOTTERY:
                    case URL:
                        // 自己使用,且無可轉贈
                        return ExchangeStatus2.UserExchanged;
                    case NONE:
                        return ExchangeStatus2.NONE;
                }
            }
        }
        // Reached for an UNUSED or null status, for a null type, and for any enum constant that
        // the switch does not list.
        return ExchangeStatus2.NONE;
    }

    @Override
    public void markUsed(boolean isUsed, String date) {
        // Both branches recompute the transfer status after the new status is set, so switching
        // back to unused goes through resolveStatus's non-USED path.
        if (isUsed) {
            setStatus(ExchangeStatus.USED);
            setUsedDate(date);
            setTransferStatus(computeExchangeStatus());
        } else {
            setStatus(ExchangeStatus.UNUSED);
            // Clears the used date with an empty string rather than null.
            setUsedDate("");
            setTransferStatus(computeExchangeStatus());
        }
    }

    @Override
    public void markTransferred(String data) {
        // A transfer counts as use: the status becomes USED and the target is stored before the
        // state is recomputed, so a non-empty data string resolves to Transferred.
        setStatus(ExchangeStatus.USED);
        setTransferTarget(data);
        setTransferStatus(computeExchangeStatus());
    }

    @Override
    protected String getVoucherNo() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getVoucherNo();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            // Mall vouchers carry no voucher number and get an empty string, while a model with no
            // source gets null, so callers can tell the two cases apart.
            return "";
        }

        return null;
    }

    @Override
    protected String getVoucherCode() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getVoucherCode();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            // For mall vouchers the PIN code stands in as the voucher code; getSubtitle returns
            // the same value.
            return memberVoucher.getPinCode();
        }

        return null;
    }

    @Override
    protected VoucherType getVoucherType() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            String type = exchangeRecord.getTypeCode();
            if (!TextUtils.isEmpty(type)) {
                // Only the first character of the type code decides the type, so "14" gives
                // BARCODE and "21" gives TEXT; getBarcodeFormat reads the full code to pick the
                // format.
                if (type.startsWith("1")) {
                    return VoucherType.BARCODE;
                } else if (type.startsWith("2")) {
                    return VoucherType.TEXT;
                } else if (type.startsWith("3")) {
                    return VoucherType.JALLENEX;
                } else if (type.startsWith("4")) {
                    return VoucherType.IMM;
                } else if (type.startsWith("5")) {
                    return VoucherType.URL;
                } else if (type.startsWith("6")) {
                    return VoucherType.LOTTERY;
                } else {
                    // A code starting with any other character, such as "7", falls through to
                    // NONE, as does an empty or null code below.
                    return VoucherType.NONE;
                }
            }

            return VoucherType.NONE;
        }

        // MemberVoucher

        if (memberVoucher != null) {
            int type = memberVoucher.getVoucherType();
            String secondaryCode = memberVoucher.getVoucherBarcodeType();
            // Only the integer type codes 0 to 4 are mapped; any other value leaves the switch and
            // yields NONE.
            switch (type) {
                case 0:
                    return VoucherType.IMM;
                case 1:
                    return VoucherType.JALLENEX;
                case 2:
                    // Type 2 is split by the barcode-type string: "0" or an empty value gives
                    // TEXT, and any other value, such as "2", gives BARCODE.
                    if (!TextUtils.isEmpty(secondaryCode)) {
                        if (secondaryCode.equals("0")) {
                            // 0:文字類
                            return VoucherType.TEXT;
                        } else {
                            return VoucherType.BARCODE;
                        }
                    }
                    return VoucherType.TEXT;
                case 3:
                    return VoucherType.URL;
                case 4:
                    return VoucherType.LOTTERY;
            }

            return VoucherType.NONE;
        }

        return VoucherType.NONE;
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            String barcodeOrFormat = exchangeRecord.getTypeCode();
            if (!TextUtils.isEmpty(barcodeOrFormat)) {
                // Only the exact codes 11 to 16 pick a format. For example, "14" maps to CODE_128
                // here, while getVoucherType sees BARCODE from its leading "1".
                switch (barcodeOrFormat) {
                    case "11":
                        return BarcodeFormat.EAN_8;
                    case "12":
                        return BarcodeFormat.EAN_13;
                    case "13":
                        return BarcodeFormat.CODE_39;
                    case "14":
                        return BarcodeFormat.CODE_128;
                    case "15":
                        return BarcodeFormat.UPC_E;
                    case "16":
                        return BarcodeFormat.UPC_A;
                    default:
                        break;
                }
            }

            // Codes outside 11 to 16, including non-barcode types such as "21", and empty codes
            // default to CODE_128.
            return BarcodeFormat.CODE_128;
        }

        // MemberVoucher

        if (memberVoucher != null) {
            String type = memberVoucher.getVoucherBarcodeType();
            if (!TextUtils.isEmpty(type)) {
                // Barcode types "0" and "4" both map to CODE_128, and unknown or empty values fall
                // back to it below, so CODE_128 is the default on every path.
                switch (type) {
                    case "0":
                        // 0 CODE128
                        return BarcodeFormat.CODE_128;
                    case "1":
                        // 1 EAN-8
                        return BarcodeFormat.EAN_8;
                    case "2":
                        // 2 EAN-13
                        return BarcodeFormat.EAN_13;
                    case "3":
                        // 3 CODE39
                        return BarcodeFormat.CODE_39;
                    case "4":
                        return BarcodeFormat.CODE_128;
                    case "5":
                        // 5 UPC-E
                        return BarcodeFormat.UPC_E;
                    case "6":
                        // 6 UPC-A
                        return BarcodeFormat.UPC_A;
                    default:
                        break;
                }
            }

            return BarcodeFormat.CODE_128;
        }

        return BarcodeFormat.CODE_128;
    }

    @Override
    protected String getExtraInfo() {
        // only a MemberVoucher without an exchange record provides this

        if (exchangeRecord == null && memberVoucher != null) {
            return memberVoucher.getBrandName();
        }

        return null;
    }

    @Override
    protected String getExpiryText() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            // The record's content also serves as the display code and the description, and as the
            // primary code for IMM, TEXT and BARCODE.
            return exchangeRecord.getContent();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return memberVoucher.getExchangeEndDate();
        }

        return null;
    }

    @Override
    protected String getPrimaryCode() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            // JALLENEX uses its own code, and IMM, TEXT and BARCODE use the content. URL, LOTTERY and
            // NONE give null.
            VoucherType type = getVoucherType();
            // getVoucherType is called again here, so the same type code decides both the voucher
            // type and which record field is returned.
            if (type != null) {
                switch (type) {
                    case JALLENEX:
                        return exchangeRecord.getJallenexCode();
                    case IMM:
                        return exchangeRecord.getContent();
                    case TEXT:
                        return exchangeRecord.getContent();
                    case BARCODE:
                        return exchangeRecord.getContent();
                }
            }

            return null;
        }

        // MemberVoucher

        if (memberVoucher != null) {
            String voucher = memberVoucher.getBarCode1();
            // An empty or null barcode is returned unchanged, before any conversion and whatever
            // the type.
            if (TextUtils.isEmpty(voucher)) {
                return voucher;
            }
            // Conversion runs before the type check, so URL, LOTTERY and NONE vouchers discard the
            // converted value and return null.
            voucher = MallTextCodec.convert(voucher);
            VoucherType type = getVoucherType();
            if (type != null) {
                switch (type) {
                    case JALLENEX:
                    case IMM:
                    case TEXT:
                    case BARCODE:
                        return voucher;
                }
            }

            return null;
        }

        return null;
    }

    @Override
    protected String getSecondaryCode() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            // Only JALLENEX has a secondary code; every other type yields null.
            VoucherType type = getVoucherType();
            if (type != null) {
                switch (type) {
                    case JALLENEX:
                        return exchangeRecord.getJallenexSubCode();
                }
            }

            return null;
        }

        // MemberVoucher

        if (memberVoucher != null) {
            String voucher = memberVoucher.getBarCode2();
            if (TextUtils.isEmpty(voucher)) {
                // An empty or null second barcode is passed through unchanged, just as the primary
                // code is.
                return voucher;
            }
            // Only JALLENEX returns the converted secondary code; other types return null.
            VoucherType type = getVoucherType();
            if (type != null) {
                switch (type) {
                    case JALLENEX:
                        return MallTextCodec.convert(voucher);
                }
            }

            return null;
        }

        return null;
    }

    @Override
    protected String getDisplayCode() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getContent();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            // Unlike getPrimaryCode, the display code is converted for every voucher type.
            String voucher = memberVoucher.getBarCode1();
            if (TextUtils.isEmpty(voucher)) {
                return voucher;
            }
            return MallTextCodec.convert(voucher);
        }

        return null;
    }

    @Override
    protected String getDescription() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getContent();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return memberVoucher.getItemDescription();
        }

        return null;
    }

    @Override
    public String getStartDate() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            // Only this date goes through AppUtils.formatDate; the record's end date and its times
            // are returned as stored.
            return AppUtils.formatDate(exchangeRecord.getDateTime());
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return memberVoucher.getExchangeStartDate();
        }

        return null;
    }

    @Override
    public String getEndDate() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getEndDate();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            // Mall vouchers reuse their exchange end date for the end date, the end time and the
            // expiry text.
            return AppUtils.toText(memberVoucher.getExchangeEndDate());
        }

        return null;
    }

    @Override
    protected String getStartTime() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getStartTime();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            // The exchange start date doubles as the start time and the updated-at value.
            return AppUtils.toText(memberVoucher.getExchangeStartDate());
        }

        return null;
    }

    @Override
    protected String getEndTime() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getEndTime();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return AppUtils.toText(memberVoucher.getExchangeEndDate());
        }

        return null;
    }

    @Override
    protected String getUpdatedAt() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getDateTime();
        }

        if (memberVoucher != null) {
            return AppUtils.toText(memberVoucher.getExchangeStartDate());
        }

        return null;
    }

    @Override
    protected String getPrice() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getPrice();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            // Mall vouchers report their additional charges as the price.
            return AppUtils.toText(memberVoucher.getAdditionalCharges());
        }

        return null;
    }

    @Override
    public String getTitle() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getTitle();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return AppUtils.toText(memberVoucher.getActivityItemName());
        }

        return null;
    }

    @Override
    protected String getSubtitle() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getSubtitle();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return memberVoucher.getPinCode();
        }

        return null;
    }

    @Override
    protected String getPointsText() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getPointsText();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return null; // the mall voucher has no points text
        }

        return null;
    }

    @Override
    protected String getTransferredTo() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getTransferredTo();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            // For mall vouchers the shared date is used as the transfer value. getRemark returns
            // the same text, and getTransferStatus relies on that.
            return AppUtils.toText(memberVoucher.getSharedDate());
        }

        return null;
    }

    @Override
    protected String getRemark() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getRemark();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return AppUtils.toText(memberVoucher.getSharedDate());
        }

        return null;
    }

    @Override
    protected String getRule() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getRule();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return null; // nor a rule of its own
        }

        return null;
    }

    @Override
    protected String getNotice() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return exchangeRecord.getNotice();
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return memberVoucher.getVoucherNotice();
        }

        return null;
    }

    @Override
    protected boolean hasExchangeVolume() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            // A remaining volume that is negative or can't be parsed counts as no volume, because
            // parseVolume returns either the parsed number or 0 and only values above 0 pass.
            return parseVolume(exchangeRecord) > 0;
        }

        // MemberVoucher

        if (memberVoucher != null) {
            return !memberVoucher.isUsed();
        }

        return false;
    }

    @Override
    protected int getExchangeVolume() {
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            return parseVolume(exchangeRecord);
        }

        // MemberVoucher

        if (memberVoucher != null) {
            // A mall voucher is a single item: 1 while unused, 0 once used.
            return memberVoucher.isUsed() ? 0 : 1;
        }

        return 0;
    }

    // 0 when the remaining volume is empty or not a number
    private int parseVolume(ExchangeVolumeDetail.Record record) {
        // Starts at 0, so an empty value or a parse failure returns 0. Failures include "abc" and
        // any number past Integer.MAX_VALUE. "3" returns 3 and "-2" returns -2.
        int volumeInt = 0;
        final String remainVolume = record.getRemainVolume();
        try {
            if (!TextUtils.isEmpty(remainVolume)) {
                volumeInt = Integer.parseInt(remainVolume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volumeInt;
    }

    @Override
    protected boolean isTransferable() {
        boolean result = false;
        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            String transferFlag = exchangeRecord.getTransferFlag();
            // Only a flag equal to Y, in either case, enables transfer; an empty or null flag and
            // any other value, such as "N", give false.
            result = !TextUtils.isEmpty(transferFlag) && transferFlag.equalsIgnoreCase("Y");
        } else if (memberVoucher != null) {
            // Mall vouchers are never transferable, so a used JALLENEX or IMM mall voucher
            // resolves to SysExchanged unless getRemark is non-empty.
            result = false;
        }
        return result;
    }

    @Override
    protected ExchangeStatus2 getTransferStatus() {

        // OAF402_get_exchange_volume_detail

        if (exchangeRecord != null) {
            // Recomputes from the source data on each call instead of reading a stored value;
            // record vouchers pass their transferred-to field as the target.
            return resolveStatus(getTransferredTo(), getStatus(), getVoucherType(), isTransferable());
        }

        // MemberVoucher

        if (memberVoucher != null) {
            // Mall vouchers pass getRemark, which is their shared date text, as the transfer
            // target, so a used voucher with a shared date resolves to Transferred.
            return resolveStatus(getRemark(), getStatus(), getVoucherType(), isTransferable());
        }

        // With no source the result is null, not NONE.
        return null;
    }


    /**
     * Android uses this to rebuild the model from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ExchangeUIModelImpl> CREATOR = new Parcelable.Creator<ExchangeUIModelImpl>() {
        @Override
        public ExchangeUIModelImpl createFromParcel(Parcel in) {
            return new ExchangeUIModelImpl(in);
        }

        @Override
        public ExchangeUIModelImpl[] newArray(int size) {
            return new ExchangeUIModelImpl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field,
        // so adding or moving a field means changing both.
        dest.writeString(usedDate);
        // Enums are written as their ordinal, with -1 marking null. The reader indexes values()
        // with that number, so both sides have to use the same order of enum constants.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeParcelable(exchangeRecord, flags);
        dest.writeParcelable(memberVoucher, flags);
        dest.writeString(voucherNo);
        dest.writeString(voucherCode);
        dest.writeInt(voucherType == null ? -1 : voucherType.ordinal());
        dest.writeInt(barcodeFormat == null ? -1 : barcodeFormat.ordinal());
        dest.writeString(extraInfo);
        dest.writeString(expiryText);
        dest.writeString(primaryCode);
        dest.writeString(secondaryCode);
        dest.writeString(displayCode);
        dest.writeString(description);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(updatedAt);
        dest.writeString(price);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(pointsText);
        dest.writeString(transferredTo);
        dest.writeString(remark);
        dest.writeString(rule);
        dest.writeString(notice);
        // Booleans are written as a single byte: 1 for true and 0 for false.
        dest.writeByte(hasVolume ? (byte) 1 : 0);
        dest.writeInt(volume);
        dest.writeByte(transferable ? (byte) 1 : 0);
        dest.writeInt(transferStatus == null ? -1 : transferStatus.ordinal());
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The class loaders let
     * readParcelable rebuild the nested record and voucher.
     */
    protected ExchangeUIModelImpl(Parcel in) {
        usedDate = in.readString();
        int tmpStatus = in.readInt();
        status = tmpStatus == -1 ? null : ExchangeStatus.values()[tmpStatus];
        exchangeRecord = in.readParcelable(ExchangeVolumeDetail.Record.class.getClassLoader());
        memberVoucher = in.readParcelable(MemberVoucher.class.getClassLoader());
        voucherNo = in.readString();
        voucherCode = in.readString();
        int tmpVoucherType = in.readInt();
        voucherType = tmpVoucherType == -1 ? null : VoucherType.values()[tmpVoucherType];
        int tmpBarcodeFormat = in.readInt();
        barcodeFormat = tmpBarcodeFormat == -1 ? null : BarcodeFormat.values()[tmpBarcodeFormat];
        extraInfo = in.readString();
        expiryText = in.readString();
        primaryCode = in.readString();
        secondaryCode = in.readString();
        displayCode = in.readString();
        description = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        updatedAt = in.readString();
        price = in.readString();
        title = in.readString();
        subtitle = in.readString();
        pointsText = in.readString();
        transferredTo = in.readString();
        remark = in.readString();
        rule = in.readString();
        notice = in.readString();
        hasVolume = in.readByte() != 0;
        volume = in.readInt();
        transferable = in.readByte() != 0;
        int tmpTransferStatus = in.readInt();
        transferStatus = tmpTransferStatus == -1 ? null : ExchangeStatus2.values()[tmpTransferStatus];
    }

}
