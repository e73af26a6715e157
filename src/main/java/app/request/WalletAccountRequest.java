/*
 * Combines mid, wallet_account_id and decrypt_mac_key into one ApiRequest body, sharing the mid
 * and decrypt_mac_key keys with MacKeyRequest and WalletPasswordRequest and adding the account id.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletAccountRequest extends ApiRequest
{
    @SerializedName("mid")
    @Expose
    private String mid;

    /**
     * Strings that are never set stay null, and Gson leaves them out by default.
     */
    @SerializedName("wallet_account_id")
    @Expose
    private String walletAccountId;

    @SerializedName("decrypt_mac_key")
    @Expose
    private String decryptMacKey;

    public void setDecryptMacKey(String decryptMacKey)
    {
        this.decryptMacKey = decryptMacKey;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setWalletAccountId(String walletAccountId)
    {
        this.walletAccountId = walletAccountId;
    }
}
