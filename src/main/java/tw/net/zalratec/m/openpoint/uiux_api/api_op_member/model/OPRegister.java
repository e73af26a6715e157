/*
 * Holds a registration response of five strings parsed from JSON by Gson and moved between
 * components as a Parcel, with errorCode and errorMessage inherited from OPMemberBaseResponse.
 * writeToParcel and the Parcel constructor move seven strings in one matching order, with the
 * inherited error strings last.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Register response with no getters. msg, remark, requestTime and mask are only carried through
 * the Parcel, and isEmpty is not overridden here.
 */
public class OPRegister extends OPMemberBaseResponse {
    /**
     * Each field carries Expose, so a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation still fills it. SerializedName maps the snake_case JSON
     * keys to these fields.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are seven writeString calls here. A new field must be added at the same position
        // here and in the Parcel constructor, or every later value shifts by one.
        dest.writeString(this.requestId);
        dest.writeString(this.msg);
        dest.writeString(this.remark);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPRegister() {
    }

    protected OPRegister(Parcel in) {
        this.requestId = in.readString();
        this.msg = in.readString();
        this.remark = in.readString();
        this.requestTime = in.readString();
        this.mask = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPRegister> CREATOR = new Parcelable.Creator<OPRegister>() {

        @Override
        public OPRegister createFromParcel(Parcel val) {
            return new OPRegister(val);
        }

        @Override
        public OPRegister[] newArray(int size) {
            return new OPRegister[size];
        }
    };
}
