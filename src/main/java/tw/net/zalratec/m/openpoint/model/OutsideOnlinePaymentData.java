/*
 * Trade number and terminal id, mapped by Gson from camelCase keys and passed between components
 * as a Parcelable.
 */
package tw.net.zalratec.m.openpoint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutsideOnlinePaymentData implements Parcelable {
    @Expose
    @SerializedName("merchantTradeNo")
    private String merchantTradeNo;

    /**
     * The JSON key is "terminalID" with a capital ID, unlike "terminal_id" in OnlinePaymentData,
     * so the same JSON does not fill both classes.
     */
    @Expose
    @SerializedName("terminalID")
    private String terminalId;

    /**
     * Fields stay null until Gson or a setter fills them.
     */
    public OutsideOnlinePaymentData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // merchantTradeNo then terminalId; the Parcel constructor reads them in that same order.
        dest.writeString(merchantTradeNo);
        dest.writeString(terminalId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OutsideOnlinePaymentData(Parcel in) {
        merchantTradeNo = in.readString();
        terminalId = in.readString();
    }

    public static final Creator<OutsideOnlinePaymentData> CREATOR = new Creator<OutsideOnlinePaymentData>() {
        @Override
        public OutsideOnlinePaymentData createFromParcel(Parcel in) {
            return new OutsideOnlinePaymentData(in);
        }

        @Override
        public OutsideOnlinePaymentData[] newArray(int size) {
            return new OutsideOnlinePaymentData[size];
        }
    };

    public String getMerchantTradeNo() {
        return merchantTradeNo;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setMerchantTradeNo(String merchantTradeNo) {
        this.merchantTradeNo = merchantTradeNo;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
