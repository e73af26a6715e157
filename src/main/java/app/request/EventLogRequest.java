/*
 * Request body with event_type and event_data strings. event_data is sent as a JSON string, so any
 * structured content must be encoded by the caller first.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventLogRequest extends ApiRequest {
    @Expose
    @SerializedName("event_type")
    private String eventType;

    @Expose
    @SerializedName("event_data")
    private String eventData;

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
