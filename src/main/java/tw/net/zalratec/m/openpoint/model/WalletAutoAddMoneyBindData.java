/*
 * terminalId, custId and orderNo, mapped by Gson from camelCase keys and carried between
 * components as a Parcelable; all three have getters and setters.
 */
package tw.net.zalratec.m.openpoint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletAutoAddMoneyBindData implements Parcelable {
    @Expose
    @SerializedName("terminalId")
    private String terminalId;

    @Expose
    @SerializedName("custId")
    private String custId;

    @Expose
    @SerializedName("orderNo")
    private String orderNo;

    /**
     * Fields start null; Gson or the setters fill them.
     */
    public WalletAutoAddMoneyBindData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order terminalId, custId, orderNo must match the reads in the Parcel constructor.
        dest.writeString(terminalId);
        dest.writeString(custId);
        dest.writeString(orderNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back in writeToParcel's order; because all three are strings, swapping two reads would
     * swap the values without any error.
     */
    protected WalletAutoAddMoneyBindData(Parcel in) {
        terminalId = in.readString();
        custId = in.readString();
        orderNo = in.readString();
    }

    public static final Creator<WalletAutoAddMoneyBindData> CREATOR = new Creator<WalletAutoAddMoneyBindData>() {
        @Override
        public WalletAutoAddMoneyBindData createFromParcel(Parcel in) {
            return new WalletAutoAddMoneyBindData(in);
        }

        @Override
        public WalletAutoAddMoneyBindData[] newArray(int size) {
            return new WalletAutoAddMoneyBindData[size];
        }
    };

    public String getCustId() {
        return custId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
