/*
 * Request body carrying three strings under the JSON keys access_token, mid and auth_client. Each
 * setter writes one field as given, with no checks, so the caller must set every value it needs
 * before the object is serialized. Fields that are never set remain null.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthRequest extends ApiRequest {
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("auth_client")
    private String authClient;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthClient(String authClient) {
        this.authClient = authClient;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
