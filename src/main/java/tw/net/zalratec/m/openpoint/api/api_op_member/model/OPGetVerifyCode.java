package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response carrying a verify image value, returned as a string.
 */
public class OPGetVerifyCode extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("verify_img")
    @Expose
    private String verifyImg;

    /**
     * Instantiates a new OP get verify code.
     */
    public OPGetVerifyCode() {

    }

    /**
     * Gets verify img.
     *
     * @return the verify img
     */
    public String getVerifyImg() {
        // Returns the raw string as it was received or parcelled; it may be null.
        return verifyImg;
    }

    /**
     * Describe contents int.
     *
     * @return the int
     */
    @Override
    public int describeContents() {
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
        // Four strings whose order must match the Parcel constructor.
        dest.writeString(this.requestId);
        dest.writeString(this.verifyImg);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP get verify code.
     *
     * @param in the in
     */
    protected OPGetVerifyCode(Parcel in) {
        // Reads request id, image, error code and error message in write order.
        this.requestId = in.readString();
        this.verifyImg = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * The constant CREATOR.
     */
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
