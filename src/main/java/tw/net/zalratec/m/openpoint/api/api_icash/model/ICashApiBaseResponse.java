/*
 * Abstract base holding the RC and RCMsg strings Gson reads; the Parcelable methods are left to
 * subclasses, and isSuccess needs a non-empty RC equal to the literal code.
 */
package tw.net.zalratec.m.openpoint.api.api_icash.model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class ICashApiBaseResponse implements Parcelable {

    @Expose
    @SerializedName("RC")
    protected String rc;
    @Expose
    @SerializedName("RCMsg")
    protected String rcMsg;

    public String getRc() {
        return rc;
    }

    public String getRcMsg() {
        return rcMsg;
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(getRc()) && getRc().equals("000000");
    }
}
