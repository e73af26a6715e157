/*
 * Response model for a top-up by account link. It holds the amount, creation, top-up and limit
 * dates as strings, the coin total, bank details, trade number, and the top-up limit and available
 * top-up.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecTopUpByAccountLink extends BaseDecRes {
    public int Amount;
    public String CreateDate;
    public String TopUpDate;
    public String LimitDate;
    public int TotalCoins;
    public String BankCode;
    public String BankName;
    public String BankShortName;
    public String LINKAccount;
    public String IcpTradeNo;
    public int TopUpLimit;
    public int AvailableTopUp;
}
