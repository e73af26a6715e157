/*
 * Top-up result model holding the coin total, order number, store, merchant, payment type and
 * amount details. Every field is public and has a read-only getter; there are no setters, so any
 * writes go straight to the fields.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecTopupSocketResultData extends BaseDecRes {

    /**
     * TotalCoins, TopUpLimit and AvailableTopUp match the same-named int fields in
     * ResDecTopUpByAccountLink.
     */
    public int TotalCoins;
    public String OrderNumber;
    public int TopUpLimit;
    public int AvailableTopUp;
    public String StoreID;
    public String StoreName;
    public String CreateDate;
    public String PaymentType; //付款方式
    public int TopUpType; //代碼儲值方式類型
    public int TranAmount;
    /**
     * MerchantID is an int here, while ResDecGetOnlineOrderInfo and ResDecGetQRCodeInfo hold it as
     * a String, so values need converting between them.
     */
    public int MerchantID; //商家代號ID
    public String MerchantName; //商家名稱
    public String RtnMsg;
    public String TradeDetailUrl; //交易明細網址

    public int getAvailableTopUp() {
        return AvailableTopUp;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public String getRtnMsg() {
        return RtnMsg;
    }

    public String getStoreID() {
        return StoreID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public int getTopUpLimit() {
        return TopUpLimit;
    }

    public int getTopUpType() {
        return TopUpType;
    }

    public int getTotalCoins() {
        return TotalCoins;
    }

    public String getTradeDetailUrl() {
        return TradeDetailUrl;
    }

    public int getTranAmount() {
        return TranAmount;
    }
}
