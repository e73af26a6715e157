/*
 * Holds a collaboration authorization reply: auth_v, expires and request_id, together with the
 * inherited error fields. authV is the only field with both a getter and a setter, and it is the
 * only input to isEmpty. All five strings are parcelled in a fixed order and rebuilt by the
 * protected constructor through CREATOR.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPCollaborationAuth extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("auth_v")
    private String authV;
    @Expose
    @SerializedName("expires")
    private String expires;

    public String getAuthV() {
        return authV;
    }

    /**
     * isEmpty reads authV, so setting it to null or "" turns the response into an error after
     * parsing.
     */
    public void setAuthV(String authV) {
        this.authV = authV;
    }

    /**
     * True exactly when authV is non-null and non-empty. requestId and expires are not checked, so
     * "abc" gives true whatever expires holds.
     */
    @Override
    public boolean isEmpty() {
        return !TextUtils.isEmpty(authV);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two inherited error fields come after the three own fields, and the constructor
        // below reads them at those positions.
        dest.writeString(this.requestId);
        dest.writeString(this.authV);
        dest.writeString(this.expires);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPCollaborationAuth() {
    }

    protected OPCollaborationAuth(Parcel in) {
        this.requestId = in.readString();
        this.authV = in.readString();
        this.expires = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPCollaborationAuth> CREATOR = new Parcelable.Creator<OPCollaborationAuth>() {
        @Override
        public OPCollaborationAuth createFromParcel(Parcel source) {
            return new OPCollaborationAuth(source);
        }

        @Override
        public OPCollaborationAuth[] newArray(int size) {
            return new OPCollaborationAuth[size];
        }
    };
}
