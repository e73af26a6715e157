/*
 * Request body holding one value under the JSON key access_token. The setter stores it unchanged,
 * with no checks.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessTokenRequest extends ApiRequest {
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
