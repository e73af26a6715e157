/*
 * Gson model for request headers. Each field is written under its @SerializedName key, and @Expose
 * keeps it when Gson is set to skip unannotated fields.
 */
package app.header;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestHeaders {
    @Expose
    @SerializedName("APP-Version")
    private String appVersion;
    @Expose
    @SerializedName("RequestID")
    private String requestId;

    public
    void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public
    void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
