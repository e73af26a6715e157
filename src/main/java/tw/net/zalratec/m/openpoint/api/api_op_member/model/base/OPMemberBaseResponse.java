/*
 * Base type for member API responses. Gson fills the error code and message from the "errorCode"
 * and "errorMessage" JSON keys, and subclasses supply the Parcelable side.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model.base;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class OPMemberBaseResponse implements Parcelable {
    @Expose
    @SerializedName("errorCode")
    protected String errorCode;
    @Expose
    @SerializedName("errorMessage")
    protected String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * True only when both fields are null or the empty string, so a code without a message still
     * counts as non-empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorMessage);
    }
}
