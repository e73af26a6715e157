package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import n8.a_2;
import n8.c_2;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response to a forgot request, carrying message, remark, request time and mask.
 */
public class OPForgot extends OPMemberBaseResponse {
    @c_2("request_id")
    @a_2
    private String requestId;

    @c_2("msg")
    @a_2
    private String msg;

    @c_2("remark")
    @a_2
    private String remark;

    @c_2("request_time")
    @a_2
    private String requestTime;

    @c_2("mask")
    @a_2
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
        // Seven strings in fixed order. The Parcel constructor depends on this exact sequence, and
        // the error fields always come last.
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
        // Must match writeToParcel one read per write, or the values shift into the wrong fields.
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
            return new OPForgot[size];
        }
    };
}
