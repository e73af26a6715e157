package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The wallet-server relay's request (PAY000): the card kit's payload and the wallet call it is
 * for (WA001 init, WA002 bind card, WA003 OTP, WA004 resend OTP, WA005 sync, WA010 remove card).
 */
public class WalletServerRequest extends CardPayloadRequest
{
    @Expose
    @SerializedName("wallet_api")
    private String walletApi;

    public void setWalletApi(String walletApi)
    {
        this.walletApi = walletApi;
    }
}
