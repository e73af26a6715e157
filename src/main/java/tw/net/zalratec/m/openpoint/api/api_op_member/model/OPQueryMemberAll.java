/*
 * Holds a member query reply with mid, gid and vcode plus the inherited error fields, decoded by
 * Gson from the @SerializedName keys and moved between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel share one fixed order of six strings, CREATOR rebuilds
 * instances through that constructor, and callers read the result through isEmpty and the getters.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPQueryMemberAll extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("gid")
    @Expose
    private String gid;

    @SerializedName("vcode")
    @Expose
    private String vcode;

    /**
     * Declared before writeToParcel but must mirror it call for call; reading in any other order
     * swaps values, such as gid receiving vcode.
     */
    protected OPQueryMemberAll(Parcel in) {
        this.requestId = in.readString();
        this.mid = in.readString();
        this.gid = in.readString();
        this.vcode = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.gid);
        dest.writeString(this.vcode);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new Op query member all.
     */
    public OPQueryMemberAll() {

    }

    /**
     * Is empty boolean.
     *
     * @return the boolean
     */
    @Override
    public boolean isEmpty() {
        // True only when mid, gid and vcode are all non-empty; mid "M", gid "G" and vcode null
        // gives false, since TextUtils.isEmpty treats null and "" alike.
        return !(TextUtils.isEmpty(this.mid) || TextUtils.isEmpty(this.gid) || TextUtils.isEmpty(this.vcode));
    }

    /**
     * Gets gid.
     *
     * @return the gid
     */
    public String getGid() {
        return gid;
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
     * Gets mid.
     *
     * @return the mid
     */
    public String getMid() {
        return mid;
    }

    /**
     * Gets vcode.
     *
     * @return the vcode
     */
    public String getVcode() {
        return vcode;
    }

    public static final Parcelable.Creator<OPQueryMemberAll> CREATOR = new Parcelable.Creator<OPQueryMemberAll>() {
        @Override
        public OPQueryMemberAll createFromParcel(Parcel source) {
            return new OPQueryMemberAll(source);
        }

        @Override
        public OPQueryMemberAll[] newArray(int size) {
            return new OPQueryMemberAll[size];
        }
    };
}
