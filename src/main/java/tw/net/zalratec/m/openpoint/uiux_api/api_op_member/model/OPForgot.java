/*
 * Holds a member-service reply with request_id, msg, remark, request_time and mask, alongside the
 * inherited errorCode and errorMessage. Gson fills the fields from JSON. writeToParcel and the
 * protected Parcel constructor move all seven strings in the same order, and CREATOR is the
 * platform's entry point for rebuilding the object.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * No getters and no isEmpty override. Success comes from OPMemberBaseResponse, and the
 * remaining fields are only carried through parsing and parcelling.
 */
public class OPForgot extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("request_time")
    private String requestTime;
    @Expose
    @SerializedName("mask")
    private String mask;

    /**
     * Every field stays null until Gson sets it.
     */
    public OPForgot() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads these seven strings in exactly this order. Moving one
        // line in only one of the two methods swaps values without raising an error.
        dest.writeString(this.requestId);
        dest.writeString(this.msg);
        dest.writeString(this.remark);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Mirrors writeToParcel, with the inherited error fields read last.
     */
    protected OPForgot(Parcel in) {
        this.requestId = in.readString();
        this.msg = in.readString();
        this.remark = in.readString();
        this.requestTime = in.readString();
        this.mask = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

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
