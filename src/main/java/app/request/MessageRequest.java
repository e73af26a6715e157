/*
 * Request body pairing a message_id with a mid. Both are strings stored unchanged by their
 * setters, and unset ones stay null.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageRequest extends ApiRequest {
    @Expose
    @SerializedName("message_id")
    private String messageId;

    @Expose
    @SerializedName("mid")
    private String mid;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

}
