/*
 * Holds an access-token refresh response with token and expiry strings, parsed from JSON by Gson
 * and moved between components as a Parcel. It overrides isEmpty from the base by checking
 * accessToken with TextUtils. writeToParcel and the Parcel constructor share one field order that
 * ends with the inherited error strings.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPRefreshAccessToken extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    /**
     * expires is kept as a raw string with no getter and no parsing, so it travels through JSON
     * and the Parcel unchanged.
     */
    @Expose
    @SerializedName("expires")
    private String expires;

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean isEmpty() {
        return !TextUtils.isEmpty(accessToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestId);
        // The token is written before the expiry, and both are strings, so swapping these two
        // writes without swapping the reads would silently exchange their values.
        dest.writeString(this.accessToken);
        dest.writeString(this.expires);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPRefreshAccessToken() {
    }

    protected OPRefreshAccessToken(Parcel in) {
        this.requestId = in.readString();
        this.accessToken = in.readString();
        this.expires = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPRefreshAccessToken> CREATOR = new Parcelable.Creator<OPRefreshAccessToken>() {

        @Override
        public OPRefreshAccessToken createFromParcel(Parcel val) {
            return new OPRefreshAccessToken(val);
        }

        @Override
        public OPRefreshAccessToken[] newArray(int size) {
            return new OPRefreshAccessToken[size];
        }
    };
}
