/*
 * Holds a member-service reply with code, replaceCode, request time and mask, filled by Gson from
 * the JSON keys named in each @SerializedName and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the five own fields and then the
 * inherited errorCode and errorMessage in one fixed order, and CREATOR calls that constructor when
 * the system rebuilds the object.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPAuth extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("replace_code")
    @Expose
    private String replaceCode;

    @SerializedName("request_time")
    @Expose
    private String requestTime;

    @SerializedName("mask")
    @Expose
    private String mask;

    /**
     * Instantiates a new OP auth.
     */
    public OPAuth() {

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
        // Seven strings in this order; the Parcel constructor reads them back by position, so
        // adding or moving a field here without the same change there shifts every later value.
        dest.writeString(this.requestId);
        dest.writeString(this.code);
        dest.writeString(this.replaceCode);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP auth.
     *
     * @param in the in
     */
    protected OPAuth(Parcel in) {
        this.requestId = in.readString();
        this.code = in.readString();
        this.replaceCode = in.readString();
        this.requestTime = in.readString();
        this.mask = in.readString();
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
        // Returns true when at least one of code and replaceCode is non-empty: code null and
        // replaceCode "R1" gives true, while both null or "" gives false, since TextUtils.isEmpty
        // treats null and "" alike.
        return (!TextUtils.isEmpty(this.code) || !TextUtils.isEmpty(this.replaceCode));
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<OPAuth> CREATOR = new Parcelable.Creator<OPAuth>() {
        @Override
        public OPAuth createFromParcel(Parcel source) {
            return new OPAuth(source);
        }

        @Override
        public OPAuth[] newArray(int size) {
            return new OPAuth[size];
        }
    };
}
