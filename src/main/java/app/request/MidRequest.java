/*
 * Request body with one mid string, stored by its setter as given. MemberMidRequest has the same
 * layout.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MidRequest extends ApiRequest {
    @Expose
    @SerializedName("mid")
    private String mid;

    public void setMid(String mid) {
        this.mid = mid;
    }

}
