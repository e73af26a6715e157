/*
 * Holds the response of a member MID query. Gson maps request_id and mid from the JSON. The Parcel
 * constructor and writeToParcel carry requestId, mid and the inherited errorCode and errorMessage
 * in one fixed order.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

/*
 * 查詢會員MID
**/
public class OPQueryMemberMID extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("mid")
    private String mid;

    public OPQueryMemberMID() {
    }

    /**
     * Must read in the same sequence writeToParcel writes, because Parcel values have no field
     * names and a changed order shifts every later field.
     */
    protected OPQueryMemberMID(Parcel in) {
        requestId = in.readString();
        mid = in.readString();
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    /**
     * Lets the framework rebuild this response from a Parcel, for example when it is passed
     * between components.
     */
    public static final Parcelable.Creator<OPQueryMemberMID> CREATOR = new Parcelable.Creator<OPQueryMemberMID>() {
        @Override
        public OPQueryMemberMID createFromParcel(Parcel in) {
            return new OPQueryMemberMID(in);
        }

        @Override
        public OPQueryMemberMID[] newArray(int size) {
            return new OPQueryMemberMID[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings; any field added here needs a matching read at the same position in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(mid);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public boolean isEmpty() {
        return !TextUtils.isEmpty(mid);
    }
}
