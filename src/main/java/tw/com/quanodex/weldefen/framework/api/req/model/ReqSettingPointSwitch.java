/*
 * Request body carrying one boolean, ChangeOpPointSwitch. The field is private and reached through
 * an is/set accessor pair.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqSettingPointSwitch extends BaseRequest {
    private boolean ChangeOpPointSwitch;

    public boolean isChangeOpPointSwitch() {
        return ChangeOpPointSwitch;
    }

    public void setChangeOpPointSwitch(boolean changeOpPointSwitch) {
        ChangeOpPointSwitch = changeOpPointSwitch;
    }

    /**
     * No no-argument constructor exists, so every instance must be created with an explicit flag
     * value.
     */
    public ReqSettingPointSwitch(boolean ChangeOpPointSwitch) {
        this.ChangeOpPointSwitch = ChangeOpPointSwitch;
    }
}
