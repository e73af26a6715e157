/*
 * Holds a verification-code reply, with request_id and verify_img from JSON and the inherited
 * error fields. verifyImg is available through a getter. There is no isEmpty override, and the
 * Parcel format is four strings in a fixed order.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPGetVerifyCode extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("verify_img")
    private String verifyImg;

    /**
     * Returns verify_img exactly as received, with no decoding in this class, or null when the key
     * is missing.
     */
    public String getVerifyImg() {
        return verifyImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads these four strings back in the same order, since Parcel
        // values are matched only by position.
        dest.writeString(this.requestId);
        dest.writeString(this.verifyImg);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPGetVerifyCode() {
    }

    protected OPGetVerifyCode(Parcel in) {
        this.requestId = in.readString();
        this.verifyImg = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPGetVerifyCode> CREATOR = new Parcelable.Creator<OPGetVerifyCode>() {
        @Override
        public OPGetVerifyCode createFromParcel(Parcel source) {
            return new OPGetVerifyCode(source);
        }

        @Override
        public OPGetVerifyCode[] newArray(int size) {
            return new OPGetVerifyCode[size];
        }
    };
}
