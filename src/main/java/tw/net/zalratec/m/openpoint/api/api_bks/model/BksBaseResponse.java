package tw.net.zalratec.m.openpoint.api.api_bks.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the book-store recommendation replies: a reply succeeds when it carries no error code.
 */
public abstract class BksBaseResponse {
    @Expose
    @SerializedName("error_code")
    private String errorCode;

    @Expose
    @SerializedName("error_message")
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return TextUtils.isEmpty(errorCode);
    }
}
