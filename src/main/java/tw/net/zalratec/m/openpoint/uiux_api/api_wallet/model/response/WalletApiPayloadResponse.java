/*
 * Extends the base wallet response with a payload string, so success needs a non-empty payload as
 * well as a passing status code. Parcel support appends the payload after the base fields.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.WalletApiBaseResponse;

/**
 * Wallet API Payload base response object.
 */
public class WalletApiPayloadResponse extends WalletApiBaseResponse {

    @Expose
    @SerializedName("payload")
    protected String payload;

    public String getPayload() {
        return payload;
    }

    @Override
    public boolean isSuccess() {
        // A reply whose status code ends in "0000" still counts as failed when payload is null or
        // empty.
        return super.isSuccess() && !TextUtils.isEmpty(payload);
    }


    public WalletApiPayloadResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, and the Parcel constructor calls super(in) before reading
        // payload, so both sides keep the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.payload);
    }

    protected WalletApiPayloadResponse(Parcel in) {
        super(in);
        this.payload = in.readString();
    }

    public static final Creator<WalletApiPayloadResponse> CREATOR = new Creator<WalletApiPayloadResponse>() {
        @Override
        public WalletApiPayloadResponse createFromParcel(Parcel source) {
            return new WalletApiPayloadResponse(source);
        }

        @Override
        public WalletApiPayloadResponse[] newArray(int size) {
            return new WalletApiPayloadResponse[size];
        }
    };
}
