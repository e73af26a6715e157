/*
 * Verify-passcode reply adding an integer useOpPointRedeem to the base status fields. isSuccess is
 * inherited unchanged, so success depends only on the status code.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA013_verify_passcode;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.WalletApiBaseResponse;

/**
 * Wallet API Verify passcode response object.
 */
public class WalletApiVerifyPasscode extends WalletApiBaseResponse {

    /**
     * This is a primitive int, so when the JSON omits this key Gson leaves it at 0 and the getter
     * returns 0.
     */
    @Expose
    @SerializedName("useOpPointRedeem")
    private int useOpPointRedeem;

    public int getUseOpPointRedeem() {
        return useOpPointRedeem;
    }

    public WalletApiVerifyPasscode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The int is written after the base strings and read with readInt after super(in), which
        // keeps both sides aligned.
        dest.writeInt(this.useOpPointRedeem);
    }

    protected WalletApiVerifyPasscode(Parcel in) {
        super(in);
        this.useOpPointRedeem = in.readInt();
    }

    public static final Creator<WalletApiVerifyPasscode> CREATOR = new Creator<WalletApiVerifyPasscode>() {
        @Override
        public WalletApiVerifyPasscode createFromParcel(Parcel source) {
            return new WalletApiVerifyPasscode(source);
        }

        @Override
        public WalletApiVerifyPasscode[] newArray(int size) {
            return new WalletApiVerifyPasscode[size];
        }
    };
}
