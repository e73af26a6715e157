package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response that returns a mid for the request.
 */
public class OPAuthOut extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("mid")
    @Expose
    private String mid;

    /**
     * Instantiates a new OP auth out.
     */
    public OPAuthOut() {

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
        // Four strings whose order must match the Parcel constructor exactly.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP auth out.
     *
     * @param in the in
     */
    protected OPAuthOut(Parcel in) {
        // Reads back request id, mid, error code and error message in write order.
        this.requestId = in.readString();
        this.mid = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<OPAuthOut> CREATOR = new Parcelable.Creator<OPAuthOut>() {
        @Override
        public OPAuthOut createFromParcel(Parcel source) {
            return new OPAuthOut(source);
        }

        // Parcel uses this to build typed arrays. Every slot starts out null.
        @Override
        public OPAuthOut[] newArray(int size) {
            return new OPAuthOut[size];
        }
    };
}
