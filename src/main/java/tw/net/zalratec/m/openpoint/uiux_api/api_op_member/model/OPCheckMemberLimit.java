/*
 * Wraps a member limit-check reply: Gson fills request_id, expires_days, modify_pwd and
 * modify_info, and getters return the last three to callers unchanged. An instance is parcelled as
 * six strings: its own four fields, then the inherited errorCode and errorMessage. CREATOR
 * rebuilds it in the same order.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Holds expiresDays, modifyPwd and modifyInfo as the raw JSON strings, with no number or flag
 * parsing here. There is no isEmpty override, so the base class rule decides success.
 */
public class OPCheckMemberLimit extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    /**
     * Because this field is a String, Gson's string adapter also accepts a JSON number. A value of
     * 30 comes back as "30", and callers must convert it themselves.
     */
    @Expose
    @SerializedName("expires_days")
    private String expiresDays;
    @Expose
    @SerializedName("modify_pwd")
    private String modifyPwd;
    @Expose
    @SerializedName("modify_info")
    private String modifyInfo;

    public String getExpiresDays() {
        return expiresDays;
    }

    public String getModifyPwd() {
        return modifyPwd;
    }

    public String getModifyInfo() {
        return modifyInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel contract with the constructor below, which reads six strings
        // in the same order.
        dest.writeString(this.requestId);
        dest.writeString(this.expiresDays);
        dest.writeString(this.modifyPwd);
        dest.writeString(this.modifyInfo);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPCheckMemberLimit() {
    }

    /**
     * Any change in the number or order of reads here must mirror writeToParcel, because a Parcel
     * keeps no field names to check against.
     */
    protected OPCheckMemberLimit(Parcel in) {
        this.requestId = in.readString();
        this.expiresDays = in.readString();
        this.modifyPwd = in.readString();
        this.modifyInfo = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPCheckMemberLimit> CREATOR = new Parcelable.Creator<OPCheckMemberLimit>() {
        @Override
        public OPCheckMemberLimit createFromParcel(Parcel source) {
            return new OPCheckMemberLimit(source);
        }

        @Override
        public OPCheckMemberLimit[] newArray(int size) {
            return new OPCheckMemberLimit[size];
        }
    };
}
