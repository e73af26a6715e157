/*
 * Base for several requests that need one more string, click_source, on top of ApiRequest.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClickSourceRequest extends ApiRequest
{
    @Expose
    @SerializedName("click_source")
    private String clickSource;

    /**
     * setExtra is the only setter for clickSource, and every subclass inherits it.
     */
    public void setExtra(String clickSource)
    {
        this.clickSource = clickSource;
    }
}
