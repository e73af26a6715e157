/*
 * Holds a member API response with mid, request time and mask strings, built from JSON by Gson and
 * moved between components as a Parcel. Only mid has a getter, so requestId, requestTime and mask
 * have no accessor here and travel only through JSON and the Parcel.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPModifyMobileBarcode extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("request_time")
    private String requestTime;
    @Expose
    @SerializedName("mask")
    private String mask;

    public String getMid() {
        return mid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six strings in a fixed order, and the Parcel constructor reads them back in
        // exactly this sequence. A mismatch would shift each value into the wrong field rather
        // than fail.
        dest.writeString(this.requestId);
        dest.writeString(this.mid);
        dest.writeString(this.requestTime);
        dest.writeString(this.mask);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPModifyMobileBarcode() {
    }

    protected OPModifyMobileBarcode(Parcel in) {
        this.requestId = in.readString();
        this.mid = in.readString();
        this.requestTime = in.readString();
        this.mask = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel this type. newArray only
     * allocates the array, so every slot starts null.
     */
    public static final Parcelable.Creator<OPModifyMobileBarcode> CREATOR = new Parcelable.Creator<OPModifyMobileBarcode>() {

        @Override
        public OPModifyMobileBarcode createFromParcel(Parcel val) {
            return new OPModifyMobileBarcode(val);
        }

        @Override
        public OPModifyMobileBarcode[] newArray(int size) {
            return new OPModifyMobileBarcode[size];
        }
    };
}
