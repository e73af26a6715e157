/*
 * Decrypted QR payment result with the trade number, amount and merchant details.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecDoQRPayment extends BaseDecRes  {
    public String TradeNo;
    public int Amount;
    public String MerchantID;
    public String MerchantName;
    public String MerchantTradeDate;
}
