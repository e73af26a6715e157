/*
 * Holds a device replacement response with access token and expiry strings, parsed from JSON by
 * Gson and moved between components as a Parcel. It has the same fields, isEmpty override and
 * Parcel order as OPRefreshAccessToken, but it is a separate type with its own CREATOR.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPReplaceDevice extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("expires")
    private String expires;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so a missing access_token key and
     * an empty value give the same result.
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
        dest.writeString(this.requestId);
        dest.writeString(this.accessToken);
        dest.writeString(this.expires);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPReplaceDevice() {
    }

    /**
     * Reads the request id, token, expiry and the two inherited error strings in the order
     * writeToParcel wrote them.
     */
    protected OPReplaceDevice(Parcel in) {
        this.requestId = in.readString();
        this.accessToken = in.readString();
        this.expires = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPReplaceDevice> CREATOR = new Parcelable.Creator<OPReplaceDevice>() {

        @Override
        public OPReplaceDevice createFromParcel(Parcel val) {
            return new OPReplaceDevice(val);
        }

        @Override
        public OPReplaceDevice[] newArray(int size) {
            return new OPReplaceDevice[size];
        }
    };
}
