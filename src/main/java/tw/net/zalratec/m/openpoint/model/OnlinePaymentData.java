/*
 * Payment request fields mapped by Gson from snake_case keys such as "merchant_trade_no" and
 * passed between components as a Parcelable; only the trade number and terminal id can be set
 * after parsing.
 */
package tw.net.zalratec.m.openpoint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlinePaymentData implements Parcelable {
    @Expose
    @SerializedName("datetime")
    private String datetime;

    @Expose
    @SerializedName("merchant_trade_no")
    private String merchantTradeNo;

    @Expose
    @SerializedName("terminal_id")
    private String terminalId;

    @Expose
    @SerializedName("merchant_data")
    private String merchantData;

    @Expose
    @SerializedName("icp_merchant_id")
    private String icpMerchantId;

    /**
     * Every field starts null until Gson or a setter fills it.
     */
    public OnlinePaymentData() {
    }

    /**
     * Writes all five strings in declaration order; the Parcel constructor must read them back in
     * exactly that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(datetime);
        dest.writeString(merchantTradeNo);
        dest.writeString(terminalId);
        dest.writeString(merchantData);
        dest.writeString(icpMerchantId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them; a string written as null reads
     * back as null.
     */
    protected OnlinePaymentData(Parcel in) {
        datetime = in.readString();
        merchantTradeNo = in.readString();
        terminalId = in.readString();
        merchantData = in.readString();
        icpMerchantId = in.readString();
    }

    public static final Creator<OnlinePaymentData> CREATOR = new Creator<OnlinePaymentData>() {
        @Override
        public OnlinePaymentData createFromParcel(Parcel in) {
            return new OnlinePaymentData(in);
        }

        @Override
        public OnlinePaymentData[] newArray(int size) {
            return new OnlinePaymentData[size];
        }
    };

    public String getIcpMerchantId() {
        return icpMerchantId;
    }

    public String getMerchantData() {
        return merchantData;
    }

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
