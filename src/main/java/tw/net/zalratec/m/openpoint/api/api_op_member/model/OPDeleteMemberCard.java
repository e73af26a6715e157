package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response to a member card deletion, carrying mid, request time and mask.
 */
public class OPDeleteMemberCard extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("request_time")
    @Expose
    private String requestTime;

    @SerializedName("mask")
    @Expose
    private String mask;

    /**
     * Instantiates a new OP delete member card.
     */
    public OPDeleteMemberCard() {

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
        // Six strings. The Parcel constructor must read them in exactly this order, and a new
        // field goes in at the same position in both places.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP delete member card.
     *
     * @param in the in
     */
    protected OPDeleteMemberCard(Parcel in) {
        // Mirrors writeToParcel, with the inherited error fields read last.
        this.requestId = in.readString();
        this.mid = in.readString();
        this.requestTime = in.readString();
        this.mask = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * The constant CREATOR.
     */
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

    /**
     * Gets request id.
     *
     * @return the request id
     */
    public String getRequestId() {
        // Of this class's own fields, only the request id has a getter.
        return requestId;
    }
}
