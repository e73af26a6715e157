/*
 * Request body extending ClickSourceRequest that mixes string ids with four int amounts: txamt,
 * debit_amt, redeem_amt and redeem_point. Every setter stores its argument as given. Nothing here
 * derives one amount from another or checks that they add up, so the caller must supply consistent
 * values.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletPaymentRequest extends ClickSourceRequest {
    @Expose
    @SerializedName("wallet_terminalid")
    private String walletTerminalId;

    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("wallet_traceid")
    private String walletTraceId;

    @Expose
    @SerializedName("merchant_trade_no")
    private String merchantTradeNo;

    /**
     * The four amount fields are primitive ints, so they are never null, and Gson writes 0 for any
     * that is not set. As whole numbers, they cannot carry a fractional amount.
     */
    @Expose
    @SerializedName("txamt")
    private int txAmt;

    @Expose
    @SerializedName("debit_amt")
    private int debitAmt;

    @Expose
    @SerializedName("redeem_amt")
    private int redeemAmt;

    @Expose
    @SerializedName("redeem_point")
    private int redeemPoint;

    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;

    /**
     * The key is cardid with no underscore, unlike card_issuer next to it. The annotation, not the
     * field name, decides the key.
     */
    @Expose
    @SerializedName("cardid")
    private String cardId;

    @Expose
    @SerializedName("card_issuer")
    private String cardIssuer;

    @Expose
    @SerializedName("identify_info")
    private String identifyInfo;

    /**
     * icp_payment_data is one opaque string sent as given, so any inner structure must be encoded
     * by the caller.
     */
    @Expose
    @SerializedName("icp_payment_data")
    private String icpPaymentData;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public void setDebitAmt(int debitAmt) {
        this.debitAmt = debitAmt;
    }

    public void setIcpPaymentData(String icpPaymentData) {
        this.icpPaymentData = icpPaymentData;
    }

    public void setIdentifyInfo(String identifyInfo) {
        this.identifyInfo = identifyInfo;
    }

    public void setMerchantTradeNo(String merchantTradeNo) {
        this.merchantTradeNo = merchantTradeNo;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setRedeemAmt(int redeemAmt) {
        this.redeemAmt = redeemAmt;
    }

    public void setRedeemPoint(int redeemPoint) {
        this.redeemPoint = redeemPoint;
    }

    public void setTxAmt(int txAmt) {
        this.txAmt = txAmt;
    }

    public void setWalletMid(String walletMid) {
        this.walletMid = walletMid;
    }

    public void setWalletTerminalId(String walletTerminalId) {
        this.walletTerminalId = walletTerminalId;
    }

    public void setWalletTraceId(String walletTraceId) {
        this.walletTraceId = walletTraceId;
    }
}
