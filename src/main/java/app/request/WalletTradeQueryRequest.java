/*
 * Request body extending ClickSourceRequest with wallet_traceid, merchant_trade_no, wallet_mid and
 * mid. The trace id and trade number use the same keys as in WalletPaymentRequest, and nothing
 * here checks that the values match any earlier request.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletTradeQueryRequest extends ClickSourceRequest {
    @Expose
    @SerializedName("wallet_traceid")
    private String walletTraceId;

    @Expose
    @SerializedName("merchant_trade_no")
    private String merchantTradeNo;

    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;

    @Expose
    @SerializedName("mid")
    private String mid;

    public void setMerchantTradeNo(String merchantTradeNo) {
        this.merchantTradeNo = merchantTradeNo;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setWalletMid(String walletMid) {
        this.walletMid = walletMid;
    }

    public void setWalletTraceId(String walletTraceId) {
        this.walletTraceId = walletTraceId;
    }

}
