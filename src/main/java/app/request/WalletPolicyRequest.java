/*
 * Holds mid, wallet_mid, wallet_pw and wallet_policy on top of ClickSourceRequest, so a caller can
 * set up to five fields, with click_source set through setExtra.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletPolicyRequest extends ClickSourceRequest
{
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;
    @Expose
    @SerializedName("wallet_pw")
    private String walletPw;
    /**
     * wallet_policy is plain text stored as passed; fields that are never set are left out of Gson
     * output by default.
     */
    @Expose
    @SerializedName("wallet_policy")
    private String walletPolicy;

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setWalletMid(String walletMid)
    {
        this.walletMid = walletMid;
    }

    public void setWalletPolicy(String walletPolicy)
    {
        this.walletPolicy = walletPolicy;
    }

    public void setWalletPw(String walletPw)
    {
        this.walletPw = walletPw;
    }
}
