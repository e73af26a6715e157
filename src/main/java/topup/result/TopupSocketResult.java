/*
 * Holds one top-up result as a serializable object: an action name plus merchant, store, order,
 * amount, coin and limit fields taken from decoded socket result data. The two-argument
 * constructor copies each of those fields from the data object, while the empty constructor leaves
 * strings null and ints zero for the setters to fill. Getters and setters only read and write
 * their field, with no checks or links between fields.
 */
package topup.result;

import java.io.Serializable;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecTopupSocketResultData;

/**
 * All fields are Strings or ints, so the whole object serializes without custom handling.
 */
public final class TopupSocketResult implements Serializable {
    /**
     * action does not come from the decoded data; whoever builds the result supplies it.
     */
    private String action;
    private String rtnMsg;
    /**
     * merchantID is an int while storeID is a String, matching the types returned by the data
     * object's getters.
     */
    private int merchantID;
    private String merchantName;
    private String storeID;
    private String storeName;
    private String orderNumber;
    /**
     * Amounts and counts are plain ints with no range checks, so zero or negative values are
     * stored exactly as given.
     */
    private int tranAmount;
    private int totalCoins;
    private int availableTopUp;
    private int topUpLimit;
    private String paymentType;
    /**
     * createDate is kept as the received text and is not parsed into a date.
     */
    private String createDate;
    private String tradeDetailUrl;
    private int topUpType;

    /**
     * With this constructor every field starts at null or zero until a setter assigns it.
     */
    public TopupSocketResult() {
    }

    /**
     * decSocketResultData must not be null, since every field after action is read from it.
     */
    public TopupSocketResult(String action ,ResDecTopupSocketResultData decSocketResultData) {
        this.action = action;
        this.rtnMsg = decSocketResultData.getRtnMsg();
        this.merchantID = decSocketResultData.getMerchantID();
        this.merchantName = decSocketResultData.getMerchantName();
        this.storeID = decSocketResultData.getStoreID();
        this.storeName = decSocketResultData.getStoreName();
        this.orderNumber = decSocketResultData.getOrderNumber();
        this.tranAmount = decSocketResultData.getTranAmount();
        this.totalCoins = decSocketResultData.getTotalCoins();
        this.availableTopUp = decSocketResultData.getAvailableTopUp();
        this.topUpLimit = decSocketResultData.getTopUpLimit();
        this.paymentType = decSocketResultData.getPaymentType();
        this.createDate = decSocketResultData.getCreateDate();
        this.tradeDetailUrl = decSocketResultData.getTradeDetailUrl();
        this.topUpType = decSocketResultData.getTopUpType();
    }


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRtnMsg() {
        return rtnMsg;
    }

    public void setRtnMsg(String rtnMsg) {
        this.rtnMsg = rtnMsg;
    }

    public int getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(int merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getStoreID() {
        return storeID;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getTranAmount() {
        return tranAmount;
    }

    public void setTranAmount(int tranAmount) {
        // Setting tranAmount does not change totalCoins or availableTopUp, because each field is
        // updated on its own.
        this.tranAmount = tranAmount;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }

    public int getAvailableTopUp() {
        return availableTopUp;
    }

    public void setAvailableTopUp(int availableTopUp) {
        this.availableTopUp = availableTopUp;
    }

    public int getTopUpLimit() {
        return topUpLimit;
    }

    /**
     * Nothing keeps availableTopUp within topUpLimit; the two values are set independently.
     */
    public void setTopUpLimit(int topUpLimit) {
        this.topUpLimit = topUpLimit;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTradeDetailUrl() {
        return tradeDetailUrl;
    }

    /**
     * The URL is stored as given, without any format check.
     */
    public void setTradeDetailUrl(String tradeDetailUrl) {
        this.tradeDetailUrl = tradeDetailUrl;
    }

    public int getTopUpType() {
        return topUpType;
    }

    public void setTopUpType(int topUpType) {
        this.topUpType = topUpType;
    }
}
