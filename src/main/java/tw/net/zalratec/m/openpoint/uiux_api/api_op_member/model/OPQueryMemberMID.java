/*
 * Holds a member response carrying a mid string, parsed from JSON by Gson and moved between
 * components as a Parcel. It overrides isEmpty from the base with a TextUtils check on mid.
 * writeToParcel and the Parcel constructor share one fixed order for its four strings.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPQueryMemberMID extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mid")
    private String mid;

    public String getMid() {
        return mid;
    }

    @Override
    public boolean isEmpty() {
        return !TextUtils.isEmpty(mid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is request id, mid, error code, error message, and it must match the
        // reads in the Parcel constructor exactly.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPQueryMemberMID() {
    }

    protected OPQueryMemberMID(Parcel in) {
        this.requestId = in.readString();
        this.mid = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPQueryMemberMID> CREATOR = new Parcelable.Creator<OPQueryMemberMID>() {

        @Override
        public OPQueryMemberMID createFromParcel(Parcel val) {
            return new OPQueryMemberMID(val);
        }

        // Allocates an array of the given size for reading arrays from a Parcel, and every slot
        // starts null.
        @Override
        public OPQueryMemberMID[] newArray(int size) {
            return new OPQueryMemberMID[size];
        }
    };
}
