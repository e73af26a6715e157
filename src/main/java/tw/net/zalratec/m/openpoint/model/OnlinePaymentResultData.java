/*
 * Result of an online payment, mapped by Gson from snake_case keys and carried as a Parcelable.
 * Every field has a setter, so an instance can also be built field by field, while paymentStatus
 * is the one value read back through a getter here.
 */
package tw.net.zalratec.m.openpoint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlinePaymentResultData implements Parcelable {
    @Expose
    @SerializedName("payment_status")
    private String paymentStatus;

    /**
     * "opw_status_code" and "opw_status_message" are kept as strings exactly as received, with no
     * conversion of the code into a number.
     */
    @Expose
    @SerializedName("opw_status_code")
    private String opwStatusCode;

    @Expose
    @SerializedName("opw_status_message")
    private String opwStatusMessage;

    @Expose
    @SerializedName("pay_type")
    private String payType;

    @Expose
    @SerializedName("wallet_trace_id")
    private String walletTraceId;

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
     * Every field starts null until Gson or the setters fill it.
     */
    public OnlinePaymentResultData() {
    }

    /**
     * Nine strings go out in declaration order, paymentStatus first and icpMerchantId last; a new
     * field has to be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentStatus);
        dest.writeString(opwStatusCode);
        dest.writeString(opwStatusMessage);
        dest.writeString(payType);
        dest.writeString(walletTraceId);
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
     * Must read the nine strings in the order writeToParcel wrote them; since all are strings, a
     * mismatch puts values in the wrong fields without any error.
     */
    protected OnlinePaymentResultData(Parcel in) {
        paymentStatus = in.readString();
        opwStatusCode = in.readString();
        opwStatusMessage = in.readString();
        payType = in.readString();
        walletTraceId = in.readString();
        merchantTradeNo = in.readString();
        terminalId = in.readString();
        merchantData = in.readString();
        icpMerchantId = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays of this type from a Parcel.
     */
    public static final Creator<OnlinePaymentResultData> CREATOR = new Creator<OnlinePaymentResultData>() {
        @Override
        public OnlinePaymentResultData createFromParcel(Parcel in) {
            return new OnlinePaymentResultData(in);
        }

        @Override
        public OnlinePaymentResultData[] newArray(int size) {
            return new OnlinePaymentResultData[size];
        }
    };

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setIcpMerchantId(String icpMerchantId) {
        this.icpMerchantId = icpMerchantId;
    }

    public void setMerchantData(String merchantData) {
        this.merchantData = merchantData;
    }

    public void setMerchantTradeNo(String merchantTradeNo) {
        this.merchantTradeNo = merchantTradeNo;
    }

    public void setOpwStatusCode(String opwStatusCode) {
        this.opwStatusCode = opwStatusCode;
    }

    public void setOpwStatusMessage(String opwStatusMessage) {
        this.opwStatusMessage = opwStatusMessage;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setWalletTraceId(String walletTraceId) {
        this.walletTraceId = walletTraceId;
    }
}
