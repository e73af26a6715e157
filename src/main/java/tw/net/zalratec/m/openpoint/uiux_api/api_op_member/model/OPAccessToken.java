/*
 * Holds an access token reply: Gson fills request_id, access_token and expires, while errorCode
 * and errorMessage come from OPMemberBaseResponse. isEmpty depends on accessToken alone. The
 * object is sent through a Parcel as five strings, with the inherited error fields last.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPAccessToken extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("expires")
    private String expires;

    /**
     * Returns the token as parsed, or null if the JSON had no access_token key.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns true only when accessToken has at least one character. TextUtils.isEmpty treats null
     * and "" the same way, so both give false, and requestId and expires are never checked.
     */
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
        // errorCode and errorMessage are inherited but are written after the subclass fields. The
        // Parcel constructor must assign them at the same two positions.
        dest.writeString(this.requestId);
        dest.writeString(this.accessToken);
        dest.writeString(this.expires);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPAccessToken() {
    }

    protected OPAccessToken(Parcel in) {
        this.requestId = in.readString();
        this.accessToken = in.readString();
        this.expires = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPAccessToken> CREATOR = new Parcelable.Creator<OPAccessToken>() {
        @Override
        public OPAccessToken createFromParcel(Parcel source) {
            return new OPAccessToken(source);
        }

        @Override
        public OPAccessToken[] newArray(int size) {
            return new OPAccessToken[size];
        }
    };
}
