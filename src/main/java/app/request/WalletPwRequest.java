/*
 * Sends mid, wallet_mid and wallet_pw with the inherited click_source; it carries the same keys as
 * WalletPolicyRequest except wallet_policy.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletPwRequest extends ClickSourceRequest
{
    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("wallet_mid")
    @Expose
    private String walletMid;

    /**
     * The string is serialized exactly as the caller supplied it.
     */
    @SerializedName("wallet_pw")
    @Expose
    private String walletPw;

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setWalletMid(String walletMid)
    {
        this.walletMid = walletMid;
    }

    public void setWalletPw(String walletPw)
    {
        this.walletPw = walletPw;
    }
}
