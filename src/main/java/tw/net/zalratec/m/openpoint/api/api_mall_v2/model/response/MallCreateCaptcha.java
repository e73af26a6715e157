/*
 * Models the captcha response, in which the JSON Element field is a single string rather than an
 * object. It adds that string to the base success flag and message and parcels it right after
 * them.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallCreateCaptcha extends MallApiBaseResponse {
    @Expose
    @SerializedName("Element")
    public String captcha;

    public String getCaptcha() {
        return captcha;
    }

    public MallCreateCaptcha() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The captcha is written after the base fields to match the Parcel constructor, which
        // calls super(in) before readString.
        super.writeToParcel(dest, flags);
        dest.writeString(this.captcha);
    }

    protected MallCreateCaptcha(Parcel in) {
        super(in);
        this.captcha = in.readString();
    }

    public static final Creator<MallCreateCaptcha> CREATOR = new Creator<MallCreateCaptcha>() {
        @Override
        public MallCreateCaptcha createFromParcel(Parcel source) {
            return new MallCreateCaptcha(source);
        }

        @Override
        public MallCreateCaptcha[] newArray(int size) {
            return new MallCreateCaptcha[size];
        }
    };
}
