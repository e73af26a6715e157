/*
 * Request body carrying two strings that Gson writes under the keys GID and app_id. Each setter
 * fills one field.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppGidRequest extends ApiRequest {
    /**
     * The upper-case key GID comes from the annotation, not the field name, so renaming the field
     * leaves the JSON unchanged.
     */
    @Expose
    @SerializedName("GID")
    private String gid;

    @Expose
    @SerializedName("app_id")
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
