/*
 * Request body for looking up an online order by pay ID, merchant ID and merchant trade number,
 * optionally with a platform ID and a discount amount.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqGetOnlineOrderInfo extends BaseRequest {
    public String PlatformID;
    public String PayID;
    public String MerchantID;
    public String MerchantTradeNo;
    public int DiscountCash;

    /**
     * This form leaves PlatformID null and DiscountCash at 0.
     */
    public ReqGetOnlineOrderInfo(String PayID, String MerchantID, String MerchantTradeNo) {
        this.PayID = PayID;
        this.MerchantID = MerchantID;
        this.MerchantTradeNo = MerchantTradeNo;
    }

    /**
     * Use this form to also send the platform ID and an integer discount.
     */
    public ReqGetOnlineOrderInfo(String PlatformID, String PayID, String MerchantID, String MerchantTradeNo, int DiscountCash) {
        this.PlatformID = PlatformID;
        this.PayID = PayID;
        this.MerchantID = MerchantID;
        this.MerchantTradeNo = MerchantTradeNo;
        this.DiscountCash = DiscountCash;
    }
}
