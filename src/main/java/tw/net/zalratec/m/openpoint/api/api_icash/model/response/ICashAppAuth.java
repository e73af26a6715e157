/*
 * Auth response adding SesID and NextIV strings to the RC fields. Unlike the BI models it writes
 * its own fields first and the inherited rc and rcMsg last, and the Parcel constructor reads all
 * four in that same order: sesId, nextIv, rc, rcMsg.
 */
package tw.net.zalratec.m.openpoint.api.api_icash.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_icash.model.ICashApiBaseResponse;

public class ICashAppAuth extends ICashApiBaseResponse {

    public static final Creator<ICashAppAuth> CREATOR = new Creator<ICashAppAuth>() {
        @Override
        public ICashAppAuth createFromParcel(Parcel source) {
            return new ICashAppAuth(source);
        }

        @Override
        public ICashAppAuth[] newArray(int size) {
            return new ICashAppAuth[size];
        }
    };
    @Expose
    @SerializedName("SesID")
    private String sesId;
    @Expose
    @SerializedName("NextIV")
    private String nextIv;

    public ICashAppAuth() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sesId);
        dest.writeString(this.nextIv);
        dest.writeString(this.rc);
        dest.writeString(this.rcMsg);
    }

    /**
     * Sets the protected inherited fields directly because the base class has no Parcel
     * constructor; the read order must match writeToParcel or values land in the wrong fields.
     */
    protected ICashAppAuth(Parcel in) {
        this.sesId = in.readString();
        this.nextIv = in.readString();
        this.rc = in.readString();
        this.rcMsg = in.readString();
    }

    public String getNextIv() {
        return nextIv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSesId() {
        return sesId;
    }
}
