/*
 * Request body that wraps one UserIboHomeSetting object under user_ibohome_setting. Gson
 * serializes that object's own fields as a nested JSON object.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.UserIboHomeSetting;

public class IboHomeSettingRequest extends ApiRequest {

    @Expose
    @SerializedName("user_ibohome_setting")
    private UserIboHomeSetting userIboHomeSetting;

    public void setUserIboHomeSetting(UserIboHomeSetting userIboHomeSetting) {
        this.userIboHomeSetting = userIboHomeSetting;
    }
}
