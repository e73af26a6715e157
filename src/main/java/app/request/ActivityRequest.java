/*
 * An ApiRequest subtype that adds one string, which Gson writes under the JSON key activity_id
 * once it is set.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityRequest extends ApiRequest
{
    @Expose
    @SerializedName("activity_id")
    private String activityId;

    public void setActivityId(String activityId)
    {
        this.activityId = activityId;
    }
}
