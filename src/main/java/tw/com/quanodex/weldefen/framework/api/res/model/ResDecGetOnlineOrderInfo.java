/*
 * Response model describing an online order. Payer, bank, merchant, trade date and payment type
 * are held as strings, while the trade, bonus and real amounts are ints.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecGetOnlineOrderInfo extends BaseDecRes {
    public String PayerIcpMID;
    public String PayerName;
    public String BankShortName;
    public String AccountLast5No;
    public String MerchantID;
    public String MerchantName;
    public String MerchantIconUrl;
    public String AppData;
    public String TradeDate;
    public String PaymentType;
    public int TradeAmount;
    public int BonusAmt;
    public int RealAmount;
}
