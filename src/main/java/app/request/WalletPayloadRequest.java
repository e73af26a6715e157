/*
 * Carries mid, wallet_mid and payload with the inherited click_source; it has the same keys as
 * CardPayloadRequest except cardid.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletPayloadRequest extends ClickSourceRequest
{
    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;

    /**
     * This class treats payload as an opaque string and writes it unchanged.
     */
    @Expose
    @SerializedName("payload")
    private String payload;

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setPayload(String payload)
    {
        this.payload = payload;
    }

    public void setWalletMid(String walletMid)
    {
        this.walletMid = walletMid;
    }
}
