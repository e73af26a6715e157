/*
 * Holds a member info response with mid, phone and email strings, parsed from JSON by Gson and
 * moved between components as a Parcel. Only phone has a getter, so mid, email and requestId have
 * no accessor in this class and travel only through JSON and the Parcel.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPQueryMemberInfo extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("email")
    private String email;

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six strings, and the Parcel constructor must read the same six in this order. The
        // inherited error fields come last in both.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPQueryMemberInfo() {
    }

    protected OPQueryMemberInfo(Parcel in) {
        this.requestId = in.readString();
        this.mid = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * Android finds this field by its exact name CREATOR when unparceling, and createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<OPQueryMemberInfo> CREATOR = new Parcelable.Creator<OPQueryMemberInfo>() {

        @Override
        public OPQueryMemberInfo createFromParcel(Parcel val) {
            return new OPQueryMemberInfo(val);
        }

        @Override
        public OPQueryMemberInfo[] newArray(int size) {
            return new OPQueryMemberInfo[size];
        }
    };
}
