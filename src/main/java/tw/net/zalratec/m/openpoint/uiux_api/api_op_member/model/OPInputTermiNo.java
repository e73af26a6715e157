/*
 * Holds a member API response carrying a point string, filled from JSON by Gson through the
 * serialized names and passed between Android components as a Parcel. writeToParcel and the Parcel
 * constructor move the same four strings in the same order, two of them inherited from
 * OPMemberBaseResponse.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPInputTermiNo extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("point")
    private String point;

    public String getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, so a new field has
        // to be inserted at the same position in both.
        dest.writeString(this.requestId);
        dest.writeString(this.point);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPInputTermiNo() {
    }

    protected OPInputTermiNo(Parcel in) {
        this.requestId = in.readString();
        this.point = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPInputTermiNo> CREATOR = new Parcelable.Creator<OPInputTermiNo>() {

        @Override
        public OPInputTermiNo createFromParcel(Parcel val) {
            return new OPInputTermiNo(val);
        }

        @Override
        public OPInputTermiNo[] newArray(int size) {
            return new OPInputTermiNo[size];
        }
    };
}
