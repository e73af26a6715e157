/*
 * Request body with a single event_id string, set through its one setter and stored without
 * checks.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventIdRequest extends ApiRequest {
    @Expose
    @SerializedName("event_id")
    private String eventId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

}
