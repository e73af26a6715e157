/*
 * Request body extending ClickSourceRequest with mid, wallet_merchant_trade_no, wallet_mid and
 * wallet_terminalid strings.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletTradeRequest extends ClickSourceRequest {
    @Expose
    @SerializedName("mid")
    private String mid;

    /**
     * Its key is wallet_merchant_trade_no, not the merchant_trade_no used by WalletPaymentRequest
     * and WalletTradeQueryRequest. A value moved between these classes therefore goes out under a
     * different name.
     */
    @Expose
    @SerializedName("wallet_merchant_trade_no")
    private String walletMerchantTradeNo;

    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;

    @Expose
    @SerializedName("wallet_terminalid")
    private String walletTerminalId;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setWalletMerchantTradeNo(String walletMerchantTradeNo) {
        this.walletMerchantTradeNo = walletMerchantTradeNo;
    }

    public void setWalletMid(String walletMid) {
        this.walletMid = walletMid;
    }

    public void setWalletTerminalId(String walletTerminalId) {
        this.walletTerminalId = walletTerminalId;
    }
}
