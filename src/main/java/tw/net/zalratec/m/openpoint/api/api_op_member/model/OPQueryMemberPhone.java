/*
 * Holds the response of a member phone-number query. Gson fills the request id, mid, phone and
 * phone_country from the JSON. The object is parceled as these four strings in a fixed order, and
 * getters expose the phone number and its country part.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/*
 * 查詢會員手機號碼
**/
public class OPQueryMemberPhone extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("phone_country")
    private String phoneCountry;

    public OPQueryMemberPhone() {
    }

    /**
     * Reads requestId, mid, phone and phoneCountry in the exact order writeToParcel writes them; a
     * Parcel keeps no names, so a reordering would swap values such as the phone and its country.
     */
    protected OPQueryMemberPhone(Parcel in) {
        requestId = in.readString();
        mid = in.readString();
        phone = in.readString();
        phoneCountry = in.readString();
    }

    /**
     * The framework uses this to rebuild the response from a Parcel; newArray gives typed arrays
     * when several are read.
     */
    public static final Parcelable.Creator<OPQueryMemberPhone> CREATOR = new Parcelable.Creator<OPQueryMemberPhone>() {
        @Override
        public OPQueryMemberPhone createFromParcel(Parcel in) {
            return new OPQueryMemberPhone(in);
        }

        @Override
        public OPQueryMemberPhone[] newArray(int size) {
            return new OPQueryMemberPhone[size];
        }
    };

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the four fields declared here, and the constructor above reads back exactly
     * those four.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(mid);
        dest.writeString(phone);
        dest.writeString(phoneCountry);
    }

    public String getPhoneCountry() {
        return phoneCountry;
    }
}
