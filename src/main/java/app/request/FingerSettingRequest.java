/*
 * Request body with finger_setting, mid and wallet_mid strings, extending ClickSourceRequest. The
 * setting is a plain string, not a boolean, so the caller supplies the exact text to send.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FingerSettingRequest extends ClickSourceRequest {
    @Expose
    @SerializedName("finger_setting")
    private String fingerSetting;

    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;

    public void setFingerSetting(String fingerSetting) {
        this.fingerSetting = fingerSetting;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setWalletMid(String walletMid) {
        this.walletMid = walletMid;
    }
}
