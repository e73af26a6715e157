/*
 * Request body with one push_token string. Unlike PushTokenRequest, it carries no mid or other
 * fields.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushTokenRemoveRequest extends ApiRequest {
    @Expose
    @SerializedName("push_token")
    private String pushToken;

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
