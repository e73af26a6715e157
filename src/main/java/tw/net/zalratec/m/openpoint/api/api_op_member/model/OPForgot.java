/*
 * Holds a member-service reply with a message, remark, request time and mask alongside the
 * inherited error fields, decoded by Gson from the @SerializedName keys and passed across Android
 * components as a Parcelable. It adds no getters of its own; writeToParcel and the Parcel
 * constructor copy all seven strings in one matching order, and CREATOR rebuilds the object
 * through that constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPForgot extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("remark")
    @Expose
    private String remark;

    @SerializedName("request_time")
    @Expose
    private String requestTime;

    @SerializedName("mask")
    @Expose
    private String mask;

    /**
     * Instantiates a new OP forgot.
     */
    public OPForgot() {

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
        dest.writeString(this.requestId);
        dest.writeString(this.msg);
        dest.writeString(this.remark);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP forgot.
     *
     * @param in the in
     */
    protected OPForgot(Parcel in) {
        // Reads back by position, so these seven calls must keep the order used in writeToParcel,
        // or remark would, for example, land in msg.
        this.requestId = in.readString();
        this.msg = in.readString();
        this.remark = in.readString();
        this.requestTime = in.readString();
        this.mask = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<OPForgot> CREATOR = new Parcelable.Creator<OPForgot>() {
        @Override
        public OPForgot createFromParcel(Parcel source) {
            return new OPForgot(source);
        }

        @Override
        public OPForgot[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the system fills them
            // through createFromParcel.
            return new OPForgot[size];
        }
    };
}
