/*
 * Holds a mobile barcode query response, parsed from JSON by Gson and moved between components as
 * a Parcel. Unlike the other models here it has a setter, so callers can replace mobileBarcode
 * after parsing, and writeToParcel sends on the replaced value.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPQueryMobileBarcode extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mobile_barcode")
    private String mobileBarcode;

    public String getMobileBarcode() {
        return mobileBarcode;
    }

    /**
     * Overwrites the parsed value with no check, so null or an empty string is stored as given and
     * later parceled as such.
     */
    public void setMobileBarcode(String mobileBarcode) {
        this.mobileBarcode = mobileBarcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestId);
        dest.writeString(this.mobileBarcode);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPQueryMobileBarcode() {
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them.
     */
    protected OPQueryMobileBarcode(Parcel in) {
        this.requestId = in.readString();
        this.mobileBarcode = in.readString();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPQueryMobileBarcode> CREATOR = new Parcelable.Creator<OPQueryMobileBarcode>() {

        @Override
        public OPQueryMobileBarcode createFromParcel(Parcel val) {
            return new OPQueryMobileBarcode(val);
        }

        @Override
        public OPQueryMobileBarcode[] newArray(int size) {
            return new OPQueryMobileBarcode[size];
        }
    };
}
