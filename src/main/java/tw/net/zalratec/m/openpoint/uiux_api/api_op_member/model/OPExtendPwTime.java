/*
 * Holds a reply with request_id as a string and expires_days as an int, plus the inherited error
 * fields. It declares no getters and no isEmpty override. The four values are parcelled in a fixed
 * order.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPExtendPwTime extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    /**
     * This field is an int, unlike the String expires_days in OPCheckMemberLimit. Gson needs a
     * JSON number or a numeric string such as "30", and an absent key leaves 0.
     */
    @Expose
    @SerializedName("expires_days")
    private int expiresDays;//天數

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestId);
        // writeInt here and readInt in the constructor must stay paired at the second position.
        // Writing the value as a string would move both error fields.
        dest.writeInt(this.expiresDays);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPExtendPwTime() {
    }

    protected OPExtendPwTime(Parcel in) {
        this.requestId = in.readString();
        this.expiresDays = in.readInt();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPExtendPwTime> CREATOR = new Parcelable.Creator<OPExtendPwTime>() {
        @Override
        public OPExtendPwTime createFromParcel(Parcel source) {
            return new OPExtendPwTime(source);
        }

        @Override
        public OPExtendPwTime[] newArray(int size) {
            return new OPExtendPwTime[size];
        }
    };
}
