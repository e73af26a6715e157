/*
 * Holds the reply to a member deletion request: Gson fills five strings keyed request_id, mid,
 * msg, request_time and mask. Together with the inherited errorCode and errorMessage, all seven
 * values are written to a Parcel and read back in the same sequence by the protected constructor,
 * which CREATOR calls.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * No isEmpty override, so OPMemberBaseResponse decides success. mid, msg, requestTime and mask
 * have no getters but are still carried through the Parcel.
 */
public class OPDeleteMember extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("request_time")
    private String requestTime;
    @Expose
    @SerializedName("mask")
    private String mask;

    /**
     * Returns request_id as sent by the server, or null when the key is absent.
     */
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values without names, so this order is the only contract with the
        // constructor below. If a field is inserted in only one method, every later string moves
        // one slot.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.msg);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPDeleteMember() {
    }

    /**
     * errorCode and errorMessage are assigned last, matching where writeToParcel places them.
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
}
