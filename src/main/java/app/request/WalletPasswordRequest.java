/*
 * Sends mid, decrypt_mac_key and wallet_account_pw as strings; the setters store each value
 * exactly as given and apply no hashing or encoding of their own.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletPasswordRequest extends ApiRequest
{
    @SerializedName("mid")
    @Expose
    private String mid;

    @SerializedName("decrypt_mac_key")
    @Expose
    private String decryptMacKey;

    /**
     * Gson writes whatever string the caller passes verbatim under wallet_account_pw.
     */
    @SerializedName("wallet_account_pw")
    @Expose
    private String walletAccountPw;

    public void setDecryptMacKey(String decryptMacKey)
    {
        this.decryptMacKey = decryptMacKey;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setWalletAccountPw(String walletAccountPw)
    {
        this.walletAccountPw = walletAccountPw;
    }
}
