/*
 * Holds an authorization reply from the member API: request_id, code, replace_code, request_time
 * and mask from JSON, plus the inherited errorCode and errorMessage. isEmpty looks only at code
 * and replaceCode. All seven strings go through a Parcel in one fixed order. No getters are
 * declared here.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPAuth extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("replace_code")
    private String replaceCode;
    @Expose
    @SerializedName("request_time")
    private String requestTime;
    @Expose
    @SerializedName("mask")
    private String mask;

    /**
     * True when either code or replaceCode is non-empty. For example, code null with replaceCode
     * "A1" gives true, while both null or both "" gives false. requestTime and mask play no part.
     */
    @Override
    public boolean isEmpty() {
        return !TextUtils.isEmpty(code) || !TextUtils.isEmpty(replaceCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values have no names, so the constructor below must read these seven strings in
        // exactly this order.
        dest.writeString(this.requestId);
        dest.writeString(this.code);
        dest.writeString(this.replaceCode);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPAuth() {
    }

    /**
     * Assigns the inherited error fields last, the same positions writeToParcel gives them.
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
