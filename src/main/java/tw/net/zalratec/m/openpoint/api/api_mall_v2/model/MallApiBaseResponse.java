/*
 * Holds the IsSuccess and Message fields that each mall API response in this package carries. Gson
 * fills them from JSON, and the class can move between Android components as a Parcelable. Each
 * subclass adds its own Element payload, and it calls this class's writeToParcel and Parcel
 * constructor first, so the base fields always lead the parcel.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MallApiBaseResponse implements Parcelable {
    @Expose
    @SerializedName("IsSuccess")
    protected boolean isSuccess;
    @Expose
    @SerializedName("Message")
    protected String message;

    /**
     * 判定登入憑證是否已過期或驗證失敗
     */
    public boolean isCertificateInvalid() {
        // A successful response is never treated as a certificate failure, whatever its message; a
        // failed response with a null or empty message also returns false.
        if(isSuccess)
            return false;
        if(TextUtils.isEmpty(message))
            return false;

        // Matching uses exact equals against the two phrases, so a message with extra spaces or
        // added text around either phrase returns false.
        if(message.equals("登入憑證已過期"))
            return true;
        if(message.equals("登入憑證驗證失敗"))
            return true;
        return false;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MallApiBaseResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte, 1 or 0, and the Parcel constructor reads any nonzero
        // byte back as true; the constructor must read the two fields in this same order.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    protected MallApiBaseResponse(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<MallApiBaseResponse> CREATOR = new Creator<MallApiBaseResponse>() {
        @Override
        public MallApiBaseResponse createFromParcel(Parcel source) {
            return new MallApiBaseResponse(source);
        }

        @Override
        public MallApiBaseResponse[] newArray(int size) {
            return new MallApiBaseResponse[size];
        }
    };
}
