/*
 * Plain Gson model with traceid, status and message fields; it is not Parcelable, and the
 * protected fields are readable only in-package or by subclasses.
 */
package tw.net.zalratec.m.openpoint.api.api_jallenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JalleNexBaseResponse {

    @SerializedName("traceid")
    @Expose
    protected String traceId;

    @SerializedName("status")
    @Expose
    protected String status;

    @SerializedName("message")
    @Expose
    protected String message;

}
