/*
 * Holds a member query response exposing phoneMid, which Gson reads from JSON under the key
 * phone_mid, and moves it between components as a Parcel. Four strings go out and come back in the
 * same order, with errorCode and errorMessage taken from OPMemberBaseResponse.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPQueryMember extends OPMemberBaseResponse {
    /**
     * requestId is written to and read from the Parcel but has no getter.
     */
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("phone_mid")
    private String phoneMid;

    public String getPhoneMid() {
        return phoneMid;
    }

    /**
     * Returns 0 because the Parcel carries only strings, with no file descriptors that would need
     * the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestId);
        dest.writeString(this.phoneMid);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPQueryMember() {
    }

    protected OPQueryMember(Parcel in) {
        this.requestId = in.readString();
        this.phoneMid = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPQueryMember> CREATOR = new Parcelable.Creator<OPQueryMember>() {

        @Override
        public OPQueryMember createFromParcel(Parcel val) {
            return new OPQueryMember(val);
        }

        @Override
        public OPQueryMember[] newArray(int size) {
            return new OPQueryMember[size];
        }
    };
}
