/*
 * Holds the reply to a member card deletion: request_id, mid, request_time and mask come from
 * JSON, and errorCode and errorMessage come from OPMemberBaseResponse. There is no isEmpty
 * override, so the inherited one applies. Only requestId has a getter. Six strings go through a
 * Parcel in one fixed order.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPDeleteMemberCard extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("request_time")
    private String requestTime;
    @Expose
    @SerializedName("mask")
    private String mask;

    /**
     * Returns request_id exactly as parsed, or null if the JSON did not contain it.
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
        // Write order and the constructor's read order must match, because Parcel values are
        // matched only by position.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPDeleteMemberCard() {
    }

    protected OPDeleteMemberCard(Parcel in) {
        this.requestId = in.readString();
        this.mid = in.readString();
        this.requestTime = in.readString();
        this.mask = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPDeleteMemberCard> CREATOR = new Parcelable.Creator<OPDeleteMemberCard>() {
        @Override
        public OPDeleteMemberCard createFromParcel(Parcel source) {
            return new OPDeleteMemberCard(source);
        }

        @Override
        public OPDeleteMemberCard[] newArray(int size) {
            return new OPDeleteMemberCard[size];
        }
    };
}
