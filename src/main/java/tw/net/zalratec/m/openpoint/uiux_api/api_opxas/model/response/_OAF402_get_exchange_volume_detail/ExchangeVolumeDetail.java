/*
 * Gson fills this reply from JSON: rc and rm become the return code and message, and result holds
 * a Data whose records list the vouchers. isSuccess tests the code against "S" without regard to
 * case. Only Record is Parcelable, so a single voucher can be handed to another screen in a Bundle
 * while the reply itself stays where it was parsed.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF402_get_exchange_volume_detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * OAF402's reply: the member's game or gift exchange vouchers of one state (unused, used, expired),
 * one record each.
 */
public class ExchangeVolumeDetail {
    /**
     * The JSON keys are short; SerializedName maps rc, rm and result onto these readable field
     * names.
     */
    @SerializedName("rc")
    private String returnCode;
    @SerializedName("rm")
    private String returnMessage;
    @SerializedName("result")
    private Data data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    /**
     * The test ignores case, so "s" also succeeds; a missing rc leaves the field null, which gives
     * false.
     */
    public boolean isSuccess() {
        return "S".equalsIgnoreCase(returnCode);
    }

    /**
     * Null when the reply has no result field, so check it before reading records.
     */
    public Data getData() {
        return data;
    }

    /**
     * Matches the JSON result object, which holds only the records array here.
     */
    public static class Data {
        @SerializedName("records")
        private List<Record> records;

        /**
         * Null when result has no records key, so a loop over it needs a guard; an empty JSON
         * array gives an empty list.
         */
        public List<Record> getRecords() {
            return records;
        }
    }

    /**
     * One voucher. Every field is kept as the string the server sends, price, remain_volume and
     * the dates and times included, so any arithmetic or date handling is left to the reader.
     */
    public static class Record implements Parcelable {
        @SerializedName("voucher_no")
        private String voucherNo;
        @SerializedName("voucher_code")
        private String voucherCode;
        @SerializedName("type_code")
        private String typeCode;
        @SerializedName("content")
        private String content;
        @SerializedName("jallenex_code")
        private String jallenexCode;
        @SerializedName("jallenex_sub_code")
        private String jallenexSubCode;
        @SerializedName("date_time")
        private String dateTime;
        @SerializedName("end_date")
        private String endDate;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("price")
        private String price;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("points_text")
        private String pointsText;
        @SerializedName("transferred_to")
        private String transferredTo;
        @SerializedName("remark")
        private String remark;
        @SerializedName("rule")
        private String rule;
        @SerializedName("notice")
        private String notice;
        @SerializedName("remain_volume")
        private String remainVolume;
        @SerializedName("transfer_flag")
        private String transferFlag;
        @SerializedName("time")
        private String time;

        public String getVoucherNo() {
            return voucherNo;
        }

        public String getVoucherCode() {
            return voucherCode;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getContent() {
            return content;
        }

        public String getJallenexCode() {
            return jallenexCode;
        }

        public String getJallenexSubCode() {
            return jallenexSubCode;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPointsText() {
            return pointsText;
        }

        public String getTransferredTo() {
            return transferredTo;
        }

        public String getRemark() {
            return remark;
        }

        public String getRule() {
            return rule;
        }

        public String getNotice() {
            return notice;
        }

        public String getRemainVolume() {
            return remainVolume;
        }

        public String getTransferFlag() {
            return transferFlag;
        }

        public String getTime() {
            return time;
        }

        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 21 strings in field order. The Parcel constructor must read them back in
         * exactly this order, since a parcel stores values by position and not by name.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(voucherNo);
            dest.writeString(voucherCode);
            dest.writeString(typeCode);
            dest.writeString(content);
            dest.writeString(jallenexCode);
            dest.writeString(jallenexSubCode);
            dest.writeString(dateTime);
            dest.writeString(endDate);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(price);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(pointsText);
            dest.writeString(transferredTo);
            dest.writeString(remark);
            dest.writeString(rule);
            dest.writeString(notice);
            dest.writeString(remainVolume);
            dest.writeString(transferFlag);
            dest.writeString(time);
        }

        /**
         * Mirrors writeToParcel. Adding a field to only one of the two methods shifts every later
         * value by one place, so title would end up holding subtitle's string.
         */
        protected Record(Parcel in) {
            voucherNo = in.readString();
            voucherCode = in.readString();
            typeCode = in.readString();
            content = in.readString();
            jallenexCode = in.readString();
            jallenexSubCode = in.readString();
            dateTime = in.readString();
            endDate = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            price = in.readString();
            title = in.readString();
            subtitle = in.readString();
            pointsText = in.readString();
            transferredTo = in.readString();
            remark = in.readString();
            rule = in.readString();
            notice = in.readString();
            remainVolume = in.readString();
            transferFlag = in.readString();
            time = in.readString();
        }

        /**
         * Android uses this to rebuild Records from a Parcel, as when a list of them is read back
         * from an Intent's extras; newArray supplies the typed array.
         */
        public static final Creator<Record> CREATOR = new Creator<Record>() {
            @Override
            public Record createFromParcel(Parcel in) {
                return new Record(in);
            }

            @Override
            public Record[] newArray(int size) {
                return new Record[size];
            }
        };
    }
}
