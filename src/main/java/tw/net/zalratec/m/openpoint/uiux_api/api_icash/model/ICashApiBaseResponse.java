/*
 * Gson base model for the iCash API result code and message, extended by response classes that
 * carry both through their own Parcel code.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_icash.model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Abstract and without Parcel code, so each subclass must write and read returnCode and
 * returnMessage itself.
 */
public abstract class ICashApiBaseResponse implements Parcelable {

    @Expose
    @SerializedName(value = "RC")
    protected String returnCode;
    @Expose
    @SerializedName(value = "RCMsg")
    protected String returnMessage;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    /**
     * True only for the exact code "000000"; a null, empty or any other code counts as failure.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(this.returnCode) && this.returnCode.equals("000000");
    }
}
