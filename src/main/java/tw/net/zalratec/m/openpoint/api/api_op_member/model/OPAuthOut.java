package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import n8.a_2;
import n8.c_2;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response that returns a mid for the request.
 */
public class OPAuthOut extends OPMemberBaseResponse {
    @c_2("request_id")
    @a_2
    private String requestId;

    @c_2("mid")
    @a_2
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
