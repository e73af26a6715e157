package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import n8.a_2;
import n8.c_2;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/**
 * Response to a mobile barcode change, carrying mid, request time and mask.
 */
public class OPModifyMobileBarcode extends OPMemberBaseResponse {
    @c_2("request_id")
    @a_2
    private String requestId;

    @c_2("mid")
    @a_2
    private String mid;

    @c_2("request_time")
    @a_2
    private String requestTime;

    @c_2("mask")
    @a_2
    private String mask;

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
        // Six strings, with the inherited error fields last. A new field must be added at the same
        // position here and in the Parcel constructor.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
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
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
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
