/*
 * Sends mid and location_status as strings in an ApiRequest body.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.SerializedName;

public class LocationStatusRequest extends ApiRequest
{
    @SerializedName("mid")
    private String mid;

    @SerializedName("location_status")
    private String locationStatus;

    public void setLocationStatus(String locationStatus)
    {
        this.locationStatus = locationStatus;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }
}
