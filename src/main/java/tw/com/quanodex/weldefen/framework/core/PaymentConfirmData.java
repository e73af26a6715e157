/*
 * Serializable record of a payment to confirm: discount cash as an int plus merchant ID, merchant
 * trade number, pay ID and platform ID strings. Each field is private with a getter and setter;
 * discountCash starts at 0 and the strings at null.
 */
package tw.com.quanodex.weldefen.framework.core;

import java.io.Serializable;

/**
 * 付款確認資料。
 * */
public class PaymentConfirmData implements Serializable {

    private int discountCash;
    private String MerchantID;
    private String MerchantTradeNo;
    private String payID;
    private String platformID;

    /**
     * 折抵現金。
     * */
    public int getDiscountCash() {
        return discountCash;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public String getMerchantTradeNo() {
        return MerchantTradeNo;
    }

    /**
     * 付款編號。
     * */
    public String getPayID() {
        return payID;
    }

    public String getPlatformID() {
        return platformID;
    }

    public void setDiscountCash(int discountCash) {
        this.discountCash = discountCash;
    }

    /**
     * Assigning MerchantID without "this." works because the parameter name differs only in case
     * from the field.
     */
    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public void setMerchantTradeNo(String merchantTradeNo) {
        MerchantTradeNo = merchantTradeNo;
    }

    public void setPayID(String payID) {
        this.payID = payID;
    }

    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }
}
