package app.header;

import json.Expose;
import json.SerializedName;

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
