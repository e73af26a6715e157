/*
 * Holds the response of a device-replacement call. Gson maps request_id, access_token and expires
 * from the JSON. The object is parceled as those three plus the inherited errorCode and
 * errorMessage in one fixed order, and getAccessToken returns the token as received.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/*
 * 替換裝置
**/
public class OPReplaceDevice extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Kept as the raw string from the JSON; nothing in this class parses it into a time or
     * duration.
     */
    @Expose
    @SerializedName("expires")
    private String expires;

    public OPReplaceDevice() {
    }

    /**
     * Reads five strings in writeToParcel's order; swapping two reads would, for example, load the
     * expiry into the token field.
     */
    protected OPReplaceDevice(Parcel in) {
        requestId = in.readString();
        accessToken = in.readString();
        expires = in.readString();
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    /**
     * The framework calls this to rebuild the response from a Parcel, for example when it is
     * passed between components.
     */
    public static final Parcelable.Creator<OPReplaceDevice> CREATOR = new Parcelable.Creator<OPReplaceDevice>() {
        @Override
        public OPReplaceDevice createFromParcel(Parcel in) {
            return new OPReplaceDevice(in);
        }

        @Override
        public OPReplaceDevice[] newArray(int size) {
            return new OPReplaceDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes requestId, accessToken, expires, errorCode and errorMessage, which is the order the
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(accessToken);
        dest.writeString(expires);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public boolean isEmpty() {
        return !TextUtils.isEmpty(accessToken);
    }

    public String getAccessToken() {
        return accessToken;
    }
}
