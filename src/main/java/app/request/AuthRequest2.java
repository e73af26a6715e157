/*
 * Extends ClickSourceRequest, so its JSON carries click_source as well as the mid and auth_v
 * strings set here.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthRequest2 extends ClickSourceRequest
{
    @SerializedName("mid")
    @Expose
    private String mid;

    /**
     * Written as auth_v; while it is still null, Gson leaves it out of the output by default.
     */
    @SerializedName("auth_v")
    @Expose
    private String authV;

    public void setAuthV(String authV)
    {
        this.authV = authV;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }
}
