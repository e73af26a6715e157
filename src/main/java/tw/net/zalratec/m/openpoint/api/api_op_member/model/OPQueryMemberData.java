/*
 * Carries the member-profile reply and passes it between screens as a Parcelable. Gson fills it
 * from the keys in each @SerializedName. The nine string fields go into the parcel in a fixed
 * order through writeToParcel. They come back through the protected constructor, which CREATOR
 * calls, and requestId and mid travel in the parcel like the profile fields. Getters return the
 * strings exactly as the server sent them, and null where a key was absent.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/*
 * 查詢會員資料 (QueryMemberData): the profile fields the member page shows.
**/
public class OPQueryMemberData extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("id_number")
    private String idNumber;
    @Expose
    @SerializedName("birthday")
    private String birthday;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    /**
     * Kept as the server's string; nothing here parses it as a time.
     */
    @Expose
    @SerializedName("password_update_time")
    private String passwordUpdateTime;

    /**
     * Lets Gson build the object before it sets the fields; every field starts null.
     */
    public OPQueryMemberData() {
    }

    /**
     * Read order must match writeToParcel.
     */
    protected OPQueryMemberData(Parcel in) {
        requestId = in.readString();
        mid = in.readString();
        name = in.readString();
        idNumber = in.readString();
        birthday = in.readString();
        address = in.readString();
        email = in.readString();
        mobile = in.readString();
        passwordUpdateTime = in.readString();
    }

    /**
     * The platform finds this static CREATOR field by name when it rebuilds the object from a
     * parcel.
     */
    public static final Parcelable.Creator<OPQueryMemberData> CREATOR = new Parcelable.Creator<OPQueryMemberData>() {
        @Override
        public OPQueryMemberData createFromParcel(Parcel in) {
            return new OPQueryMemberData(in);
        }

        @Override
        public OPQueryMemberData[] newArray(int size) {
            return new OPQueryMemberData[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPasswordUpdateTime() {
        return passwordUpdateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All nine values are strings, so a write order that drifts from the constructor's reads
        // fails without any error: swapping email and mobile would hand each value to the other
        // getter.
        dest.writeString(requestId);
        dest.writeString(mid);
        dest.writeString(name);
        dest.writeString(idNumber);
        dest.writeString(birthday);
        dest.writeString(address);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(passwordUpdateTime);
    }
}
