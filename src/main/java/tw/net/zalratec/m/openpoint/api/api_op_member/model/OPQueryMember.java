package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response carrying a phone mid for the request.
 */
public class OPQueryMember extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("phone_mid")
    @Expose
    private String phoneMid;

    /**
     * Instantiates a new OP query member.
     */
    public OPQueryMember() {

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
        // Four strings. The Parcel constructor reads them back in this order.
        dest.writeString(this.requestId);
        dest.writeString(this.phoneMid);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP query member.
     *
     * @param in the in
     */
    protected OPQueryMember(Parcel in) {
        // Mirrors writeToParcel, with the error code and message read last.
        this.requestId = in.readString();
        this.phoneMid = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * Gets phone mid.
     *
     * @return the phone mid
     */
    public String getPhoneMid() {
        // Returns the raw string, which is null if it was never set.
        return phoneMid;
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<OPQueryMember> CREATOR = new Parcelable.Creator<OPQueryMember>() {
        @Override
        public OPQueryMember createFromParcel(Parcel source) {
            return new OPQueryMember(source);
        }

        @Override
        public OPQueryMember[] newArray(int size) {
            return new OPQueryMember[size];
        }
    };
}
