/*
 * Holds a member-service reply with mid, message, request time and mask, built by Gson from the
 * JSON keys in each @SerializedName and sent between Android components as a Parcelable. The
 * Parcel constructor must read the same seven strings in the same order that writeToParcel writes
 * them, five own fields and then the inherited errorCode and errorMessage, and CREATOR ties the
 * two together when the system rebuilds the object.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPDeleteMember extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("request_time")
    @Expose
    private String requestTime;

    @SerializedName("mask")
    @Expose
    private String mask;

    /**
     * Instantiates a new OP delete member.
     */
    public OPDeleteMember() {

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
        // The write order here is the read order in the Parcel constructor; a field added only on
        // this side would shift each later read by one, so mid would receive the new value and msg
        // would receive mid.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.msg);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP delete member.
     *
     * @param in the in
     */
    protected OPDeleteMember(Parcel in) {
        this.requestId = in.readString();
        this.mid = in.readString();
        this.msg = in.readString();
        this.requestTime = in.readString();
        this.mask = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<OPDeleteMember> CREATOR = new Parcelable.Creator<OPDeleteMember>() {
        @Override
        public OPDeleteMember createFromParcel(Parcel source) {
            return new OPDeleteMember(source);
        }

        @Override
        public OPDeleteMember[] newArray(int size) {
            return new OPDeleteMember[size];
        }
    };

    /**
     * Gets request id.
     *
     * @return the request id
     */
    public String getRequestId() {
        // Returns whatever Gson or the Parcel constructor stored, which stays null when the JSON
        // had no request_id key.
        return requestId;
    }
}
