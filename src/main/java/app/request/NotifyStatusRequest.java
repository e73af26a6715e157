/*
 * Holds mid and notify_status strings for one ApiRequest body.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.SerializedName;

public class NotifyStatusRequest extends ApiRequest
{
    @SerializedName("mid")
    private String mid;

    @SerializedName("notify_status")
    private String notifyStatus;

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setNotifyStatus(String notifyStatus)
    {
        this.notifyStatus = notifyStatus;
    }
}
