/*
 * Request body extending ClickSourceRequest with mid and wallet_mid strings. It has the same
 * layout as WalletMidRequest.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletMidSyncRequest extends ClickSourceRequest {
    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setWalletMid(String walletMid) {
        this.walletMid = walletMid;
    }
}
