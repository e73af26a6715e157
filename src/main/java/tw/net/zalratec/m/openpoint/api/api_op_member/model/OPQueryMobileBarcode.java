/*
 * Holds the response of a mobile-barcode query. Gson maps request_id and mobile_barcode from the
 * JSON. The object is parceled as requestId, mobileBarcode and the inherited errorCode and
 * errorMessage, in one fixed order. A setter lets callers replace the barcode after parsing.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/*
 * 查詢會員手機條碼
**/
public class OPQueryMobileBarcode extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mobile_barcode")
    private String mobileBarcode;

    public OPQueryMobileBarcode() {
    }

    /**
     * Must read in writeToParcel's order, since a Parcel stores values by position and a mismatch
     * would put the barcode into the wrong field.
     */
    protected OPQueryMobileBarcode(Parcel in) {
        requestId = in.readString();
        mobileBarcode = in.readString();
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    /**
     * Lets the framework rebuild this response from a Parcel; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<OPQueryMobileBarcode> CREATOR = new Parcelable.Creator<OPQueryMobileBarcode>() {
        @Override
        public OPQueryMobileBarcode createFromParcel(Parcel in) {
            return new OPQueryMobileBarcode(in);
        }

        @Override
        public OPQueryMobileBarcode[] newArray(int size) {
            return new OPQueryMobileBarcode[size];
        }
    };

    public String getMobileBarcode() {
        return mobileBarcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(mobileBarcode);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }

    /**
     * A value set here is the one that writeToParcel passes on, so it replaces the parsed barcode
     * for any later receiver of the Parcel.
     */
    public void setMobileBarcode(String mobileBarcode) {
        this.mobileBarcode = mobileBarcode;
    }
}
