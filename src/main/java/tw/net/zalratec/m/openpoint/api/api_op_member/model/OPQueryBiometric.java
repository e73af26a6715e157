package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response carrying a mid and a biometric id.
 */
public class OPQueryBiometric extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("biometric_id")
    @Expose
    private String biometricId;

    /**
     * Instantiates a new Op query biometric.
     */
    public OPQueryBiometric() {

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
        // Five strings whose order must match the Parcel constructor exactly.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.biometricId);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new Op query biometric.
     *
     * @param in the in
     */
    protected OPQueryBiometric(Parcel in) {
        // Reads request id, mid, biometric id, then the inherited error fields.
        this.requestId = in.readString();
        this.mid = in.readString();
        this.biometricId = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<OPQueryBiometric> CREATOR = new Parcelable.Creator<OPQueryBiometric>() {
        @Override
        public OPQueryBiometric createFromParcel(Parcel source) {
            return new OPQueryBiometric(source);
        }

        @Override
        public OPQueryBiometric[] newArray(int size) {
            return new OPQueryBiometric[size];
        }
    };

    /**
     * Gets biometric id.
     *
     * @return the biometric id
     */
    public String getBiometricId() {
        // Returns the raw string, which is null if it was never set.
        return biometricId;
    }
}
