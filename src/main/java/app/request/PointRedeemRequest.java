/*
 * Sends mid, wallet_mid and point_redeem with the inherited click_source; each setter only stores
 * its string.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PointRedeemRequest extends ClickSourceRequest
{
    @Expose
    @SerializedName("mid")
    private String mid;
    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;
    /**
     * point_redeem is a string, so the value goes out exactly as the caller formats it, with no
     * numeric check here.
     */
    @Expose
    @SerializedName("point_redeem")
    private String pointRedeem;

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setPointRedeem(String pointRedeem)
    {
        this.pointRedeem = pointRedeem;
    }

    public void setWalletMid(String walletMid)
    {
        this.walletMid = walletMid;
    }
}
