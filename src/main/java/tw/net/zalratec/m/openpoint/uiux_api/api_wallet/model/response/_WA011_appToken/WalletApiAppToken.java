/*
 * App token reply carrying a policy-agreement flag and a member id alongside the base status
 * fields. It counts as successful only when the base check passes and both extra strings are
 * non-empty. Unlike the other subclasses, it writes and reads every field itself instead of
 * calling the parent's parcel methods.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA011_appToken;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.WalletApiBaseResponse;

/**
 * Wallet API AppToken response object.
 */
public class WalletApiAppToken extends WalletApiBaseResponse implements Parcelable {

    @Expose
    @SerializedName("isPolicyAgree")
    private String policyAgree;

    @Expose
    @SerializedName("wMember_ID")
    private String wMemberId;

    public String getPolicyAgree() {
        return policyAgree;
    }

    public String getWMemberId() {
        return wMemberId;
    }

    @Override
    public boolean isSuccess() {
        // The policy flag only has to be non-empty, and its value is not checked, so any non-empty
        // string passes.
        return super.isSuccess() && !TextUtils.isEmpty(wMemberId)
                && !TextUtils.isEmpty(policyAgree);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is policy flag, member id, status code, status message, and the Parcel
        // constructor reads in exactly that order, so changing one side alone would put strings
        // into the wrong fields.
        dest.writeString(this.policyAgree);
        dest.writeString(this.wMemberId);
        dest.writeString(this.statusCode);
        dest.writeString(this.statusMessage);
    }

    public WalletApiAppToken() {
    }

    protected WalletApiAppToken(Parcel in) {
        this.policyAgree = in.readString();
        this.wMemberId = in.readString();
        this.statusCode = in.readString();
        this.statusMessage = in.readString();
    }

    public static final Creator<WalletApiAppToken> CREATOR = new Creator<WalletApiAppToken>() {
        @Override
        public WalletApiAppToken createFromParcel(Parcel source) {
            return new WalletApiAppToken(source);
        }

        @Override
        public WalletApiAppToken[] newArray(int size) {
            return new WalletApiAppToken[size];
        }
    };
}
