/*
 * Request body holding one gid_type string, set by its setter and stored as given.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GidTypeRequest extends ApiRequest {
    @Expose
    @SerializedName("gid_type")
    private String gidType;

    public void setGidType(String gidType) {
        this.gidType = gidType;
    }
}
