/*
 * Adds only a mid string, sent under the JSON key mid, to the ApiRequest base.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MidRequest2 extends ApiRequest
{
    @SerializedName("mid")
    @Expose
    private String mid;

    public void setMid(String mid)
    {
        this.mid = mid;
    }
}
