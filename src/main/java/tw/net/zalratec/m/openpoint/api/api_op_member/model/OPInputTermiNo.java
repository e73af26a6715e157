package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response returning a point value for the request, kept as a string.
 */
public class OPInputTermiNo extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("point")
    @Expose
    private String point;

    /**
     * Instantiates a new OP input termi no.
     */
    public OPInputTermiNo() {

    }

    public String getPoint() {
        return point;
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
        // Four strings. The Parcel constructor reads them back in this same order.
        dest.writeString(this.requestId);
        dest.writeString(this.point);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP input termi no.
     *
     * @param in the in
     */
    protected OPInputTermiNo(Parcel in) {
        // Mirrors writeToParcel; any change there must be repeated here.
        this.requestId = in.readString();
        this.point = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<OPInputTermiNo> CREATOR = new Parcelable.Creator<OPInputTermiNo>() {
        @Override
        public OPInputTermiNo createFromParcel(Parcel source) {
            return new OPInputTermiNo(source);
        }

        @Override
        public OPInputTermiNo[] newArray(int size) {
            return new OPInputTermiNo[size];
        }
    };
}
