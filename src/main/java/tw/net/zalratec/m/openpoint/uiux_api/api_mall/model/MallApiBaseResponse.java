/*
 * Gson base model for mall API replies, holding the IsSuccess flag and Message. It supports
 * Parcel, and subclasses extend that support by writing their own fields after these two.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MallApiBaseResponse implements Parcelable {
    @Expose
    @SerializedName(value = "IsSuccess")
    protected boolean success;
    @Expose
    @SerializedName(value = "Message")
    protected String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public MallApiBaseResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as a byte of 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    /**
     * Subclass Parcel constructors call this first, so these two fields must stay at the front of
     * every subclass parcel.
     */
    protected MallApiBaseResponse(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<MallApiBaseResponse> CREATOR = new Parcelable.Creator<MallApiBaseResponse>() {
        public MallApiBaseResponse createFromParcel(Parcel source) {
            return new MallApiBaseResponse(source);
        }

        public MallApiBaseResponse[] newArray(int size) {
            return new MallApiBaseResponse[size];
        }
    };
}
