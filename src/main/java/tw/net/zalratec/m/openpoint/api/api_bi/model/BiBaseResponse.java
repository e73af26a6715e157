/*
 * Base model for BI responses: Gson fills status and message from the JSON, and writeToParcel and
 * the Parcel constructor move the same two strings, status first. Subclasses here call super in
 * both, so these strings lead their own fields in the Parcel.
 */
package tw.net.zalratec.m.openpoint.api.api_bi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BiBaseResponse implements Parcelable {

    public static final Creator<BiBaseResponse> CREATOR = new Creator<BiBaseResponse>() {
        @Override
        public BiBaseResponse createFromParcel(Parcel source) {
            return new BiBaseResponse(source);
        }

        @Override
        public BiBaseResponse[] newArray(int size) {
            return new BiBaseResponse[size];
        }
    };
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;

    public BiBaseResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
    }

    /**
     * Must read in the order writeToParcel writes; swapping the two reads would swap status and
     * message.
     */
    protected BiBaseResponse(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A null or empty status gives false before equals is reached; otherwise status must equal the
     * literal exactly.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(getStatus()) && getStatus().equals("0000");
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
