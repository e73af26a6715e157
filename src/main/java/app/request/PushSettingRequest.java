/*
 * Request body that sends a list of UserPushGroupSetting objects as the JSON array
 * user_pushproject_setting.
 */
package app.request;

import app.api.request.ApiRequest;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.UserPushGroupSetting;

public class PushSettingRequest extends ApiRequest {

    @Expose
    @SerializedName("user_pushproject_setting")
    private List<UserPushGroupSetting> userPushprojectSetting;

    /**
     * The list is stored by reference, not copied, so any changes made to it before serialization
     * are sent too.
     */
    public void setUserPushprojectSetting(List<UserPushGroupSetting> userPushprojectSetting) {
        this.userPushprojectSetting = userPushprojectSetting;
    }
}
