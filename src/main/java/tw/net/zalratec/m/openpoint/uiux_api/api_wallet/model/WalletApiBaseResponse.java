/*
 * Holds the status code and message that Gson fills from a wallet API reply, decides from the code
 * whether the call succeeded, and carries both strings across Android Parcels. Subclasses add
 * fields and extend isSuccess and the parcel methods, and the write order in writeToParcel must
 * match the read order in the Parcel constructor.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wallet API base response object.
 */
public class WalletApiBaseResponse implements Parcelable {

    @Expose
    @SerializedName("statusCode")
    protected String statusCode;

    @Expose
    @SerializedName("statusMessage")
    protected String statusMessage;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Is success: the last four characters of the status code are "0000".
     *
     * @return the boolean
     */
    public boolean isSuccess() {
        String code = null;
        // A null or empty status code leaves code null, so the result is false, and a code shorter
        // than four characters becomes "9999" so it fails too. Example: "E0000" yields "0000" and
        // true, while "00" yields "9999" and false.
        if (!TextUtils.isEmpty(statusCode)) {
            if (statusCode.length() >= 4) {
                code = statusCode.substring(statusCode.length() - 4, statusCode.length());
            } else {
                code = "9999";
            }
        }
        return !TextUtils.isEmpty(code) && code.equals("0000");
    }


    public WalletApiBaseResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusMessage);
    }

    protected WalletApiBaseResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusMessage = in.readString();
    }

    public static final Creator<WalletApiBaseResponse> CREATOR = new Creator<WalletApiBaseResponse>() {
        @Override
        public WalletApiBaseResponse createFromParcel(Parcel source) {
            return new WalletApiBaseResponse(source);
        }

        @Override
        public WalletApiBaseResponse[] newArray(int size) {
            return new WalletApiBaseResponse[size];
        }
    };
}
