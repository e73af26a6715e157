package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response to a mobile barcode change, carrying mid, request time and mask.
 */
public class OPModifyMobileBarcode extends OPMemberBaseResponse {
    @SerializedName("request_id")
    @Expose
    private String requestId;

    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("request_time")
    @Expose
    private String requestTime;

    @SerializedName("mask")
    @Expose
    private String mask;

    /** The carrier number the member holds after the change (the other version's save reads it). */
    @SerializedName("mobile_barcode")
    @Expose
    private String mobileBarcode;

    /**
     * Instantiates a new OP modify mobile barcode.
     */
    public OPModifyMobileBarcode() {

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
        // Seven strings, with the inherited error fields last. A new field must be added at the same
        // position here and in the Parcel constructor.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.mobileBarcode);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Instantiates a new OP modify mobile barcode.
     *
     * @param in the in
     */
    protected OPModifyMobileBarcode(Parcel in) {
        // Reads in exactly the write order above, so values do not shift between fields.
        this.requestId = in.readString();
        this.mid = in.readString();
        this.requestTime = in.readString();
        this.mask = in.readString();
        this.mobileBarcode = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public String getMobileBarcode() {
        return mobileBarcode;
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<OPModifyMobileBarcode> CREATOR = new Parcelable.Creator<OPModifyMobileBarcode>() {
        @Override
        public OPModifyMobileBarcode createFromParcel(Parcel source) {
            return new OPModifyMobileBarcode(source);
        }

        @Override
        public OPModifyMobileBarcode[] newArray(int size) {
            return new OPModifyMobileBarcode[size];
        }
    };
}
