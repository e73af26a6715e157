package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response holding an access token and its expiry time. All fields are strings, so the whole
 * object travels in a Parcel as five strings.
 */
public class OPAccessToken extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("access_token")
    @Expose
    private String accessToken;         //Access Token 字串

    @SerializedName("expires")
    @Expose
    private String expires;             //Access Token 到期時間

    /**
     * Instantiates a new OP access token.
     */
    public OPAccessToken() {

    }

    /**
     * Describe contents int.
     *
     * @return the int
     */
    @Override
    public int describeContents() {
        // Zero, since the parcel carries only strings and no file descriptors.
        return 0;
    }

    /**
     * Write to parcel.
     *
     * @param dest  the dest
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout. The Parcel constructor must read the same five
        // strings in the same order, or each value lands in the wrong field.
        dest.writeString(this.requestId);
        dest.writeString(this.accessToken);
        dest.writeString(this.expires);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP access token.
     *
     * @param in the in
     */
    protected OPAccessToken(Parcel in) {
        // Mirrors writeToParcel: request id, token and expiry, then the inherited error code and
        // message.
        this.requestId = in.readString();
        this.accessToken = in.readString();
        this.expires = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * Is empty boolean.
     *
     * @return the boolean
     */
    @Override
    public boolean isEmpty() {
        return !TextUtils.isEmpty(this.accessToken);
    }

    /**
     * Gets access token.
     *
     * @return the access token
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The constant CREATOR.
     */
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
