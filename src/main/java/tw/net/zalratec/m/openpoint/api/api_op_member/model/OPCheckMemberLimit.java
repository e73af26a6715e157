package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response with password expiry days and the modify flags, all kept as strings.
 */
public class OPCheckMemberLimit extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    /**
     * Stored as a String here, while OPExtendPwTime stores the same key as an int. The field
     * default is null, not 0.
     */
    @SerializedName("expires_days")
    @Expose
    private String expiresDays;

    @SerializedName("modify_pwd")
    @Expose
    private String modifyPwd;

    @SerializedName("modify_info")
    @Expose
    private String modifyInfo;

    /**
     * Instantiates a new Op check member limit.
     */
    public OPCheckMemberLimit() {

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
        // Six strings. The Parcel constructor reads them back in this same order.
        dest.writeString(this.requestId);
        dest.writeString(this.expiresDays);
        dest.writeString(this.modifyPwd);
        dest.writeString(this.modifyInfo);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new Op check member limit.
     *
     * @param in the in
     */
    protected OPCheckMemberLimit(Parcel in) {
        // Order must match writeToParcel read for read, with the error fields last.
        this.requestId = in.readString();
        this.expiresDays = in.readString();
        this.modifyPwd = in.readString();
        this.modifyInfo = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<OPCheckMemberLimit> CREATOR = new Parcelable.Creator<OPCheckMemberLimit>() {
        @Override
        public OPCheckMemberLimit createFromParcel(Parcel source) {
            return new OPCheckMemberLimit(source);
        }

        @Override
        public OPCheckMemberLimit[] newArray(int size) {
            return new OPCheckMemberLimit[size];
        }
    };

    /**
     * Gets expires days.
     *
     * @return the expires days
     */
    public String getExpiresDays() {
        // Returns the raw string, which is null if it was never set.
        return expiresDays;
    }

    /**
     * Gets modify info.
     *
     * @return the modify info
     */
    public String getModifyInfo() {
        return modifyInfo;
    }

    /**
     * Gets modify pwd.
     *
     * @return the modify pwd
     */
    public String getModifyPwd() {
        return modifyPwd;
    }
}
