/*
 * Gson model of an iCash app-auth reply. It adds the SesID and NextIV values to the inherited code
 * and message, and carries all four through a Parcel.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_icash.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_icash.model.ICashApiBaseResponse;

public class ICashAppAuth extends ICashApiBaseResponse {
    @Expose
    @SerializedName(value = "SesID")
    private String sessionId;
    @Expose
    @SerializedName(value = "NextIV")
    private String nextIv;

    public String getSessionId() {
        return sessionId;
    }

    public String getNextIv() {
        return nextIv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order session id, next IV, code, message. The Parcel constructor reads
        // them in that same order, so changing one side alone shifts every value into the wrong
        // field.
        dest.writeString(this.sessionId);
        dest.writeString(this.nextIv);
        dest.writeString(this.returnCode);
        dest.writeString(this.returnMessage);
    }

    /**
     * No-arg constructor used for plain creation and by Gson. All four fields stay null until they
     * are filled.
     */
    public ICashAppAuth() {
    }

    protected ICashAppAuth(Parcel in) {
        this.sessionId = in.readString();
        this.nextIv = in.readString();
        this.returnCode = in.readString();
        this.returnMessage = in.readString();
    }

    public static final Parcelable.Creator<ICashAppAuth> CREATOR = new Parcelable.Creator<ICashAppAuth>() {
        public ICashAppAuth createFromParcel(Parcel source) {
            return new ICashAppAuth(source);
        }

        public ICashAppAuth[] newArray(int size) {
            return new ICashAppAuth[size];
        }
    };
}
