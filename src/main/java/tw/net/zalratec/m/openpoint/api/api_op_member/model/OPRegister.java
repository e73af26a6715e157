/*
 * Holds the response of a registration call. Gson maps request_id, msg, remark, request_time and
 * mask from the JSON, all kept as strings. The object is parceled as those five fields followed by
 * the inherited errorCode and errorMessage, always in that order.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/*
 * 註冊
**/
public class OPRegister extends OPMemberBaseResponse {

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

    public OPRegister() {
    }

    /**
     * Reads seven strings in the exact order writeToParcel writes them; since the Parcel has no
     * field names, moving one read, say remark before msg, would silently swap their values.
     */
    protected OPRegister(Parcel in) {
        requestId = in.readString();
        msg = in.readString();
        remark = in.readString();
        requestTime = in.readString();
        mask = in.readString();
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    /**
     * The framework calls this to rebuild a registration response from a Parcel; newArray gives
     * typed arrays when several are read.
     */
    public static final Parcelable.Creator<OPRegister> CREATOR = new Parcelable.Creator<OPRegister>() {
        @Override
        public OPRegister createFromParcel(Parcel in) {
            return new OPRegister(in);
        }

        @Override
        public OPRegister[] newArray(int size) {
            return new OPRegister[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes requestId, msg, remark, requestTime, mask, errorCode and errorMessage; a new field
     * must be added at the matching position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(msg);
        dest.writeString(remark);
        dest.writeString(requestTime);
        dest.writeString(mask);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }
}
