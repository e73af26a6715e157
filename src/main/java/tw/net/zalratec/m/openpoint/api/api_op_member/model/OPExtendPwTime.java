package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response giving how many days a new password stays valid.
 */
public class OPExtendPwTime extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    /**
     * A primitive int, so it defaults to 0 when unset, unlike the String fields around it.
     */
    @SerializedName("expires_days")
    @Expose
    private int expiresDays;            //新密碼有效時間(天)

    /**
     * Instantiates a new OP extend pw time.
     */
    public OPExtendPwTime() {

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
        dest.writeString(this.requestId);
        // Written with writeInt between two strings. The constructor must call readInt at the same
        // spot, not readString.
        dest.writeInt(this.expiresDays);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP extend pw time.
     *
     * @param in the in
     */
    protected OPExtendPwTime(Parcel in) {
        this.requestId = in.readString();
        // Pairs with the writeInt above; reading it as a string would misalign the error fields.
        this.expiresDays = in.readInt();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * The constant CREATOR.
     */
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
