/*
 * Holds the response of a member verification-code query. Gson maps request_id, mid and vcode from
 * the JSON. The Parcel constructor and writeToParcel carry those three plus the inherited
 * errorCode and errorMessage in one fixed order. getVcode returns the code as received, which may
 * be null when the key was absent.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/*
 * 查詢會員驗證碼
**/
public class OPQueryMemberVcode extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("vcode")
    private String vcode;

    public OPQueryMemberVcode() {
    }

    /**
     * Reads five strings in writeToParcel's order; adding a field means inserting it at the same
     * position in both places, or every later value shifts by one.
     */
    protected OPQueryMemberVcode(Parcel in) {
        requestId = in.readString();
        mid = in.readString();
        vcode = in.readString();
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    /**
     * The framework calls this to rebuild the response from a Parcel, for example after passing it
     * between components.
     */
    public static final Parcelable.Creator<OPQueryMemberVcode> CREATOR = new Parcelable.Creator<OPQueryMemberVcode>() {
        @Override
        public OPQueryMemberVcode createFromParcel(Parcel in) {
            return new OPQueryMemberVcode(in);
        }

        @Override
        public OPQueryMemberVcode[] newArray(int size) {
            return new OPQueryMemberVcode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here, requestId, mid, vcode, errorCode, errorMessage, is the order the constructor
     * above reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(mid);
        dest.writeString(vcode);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public boolean isEmpty() {
        return !TextUtils.isEmpty(vcode);
    }

    public String getVcode() {
        return vcode;
    }
}
