/*
 * Keeps the five order values given at construction and wraps them in a new ReqGetOnlineOrderInfo
 * on each build call, ignoring the context argument.
 */
package payment;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetOnlineOrderInfo;

import netrequest.RequestBuilder;

public final class OnlineOrderRequestFactory implements RequestBuilder {
    public final String platformId;
    public final String payId;
    public final String merchantId;
    public final String merchantTradeNo;
    /**
     * Passed through unchanged with no range check, so a zero or negative amount reaches the
     * request as is.
     */
    public final int discountCash;

    public OnlineOrderRequestFactory(String platformId, String payId, String merchantId, String merchantTradeNo, int discountCash) {
        this.platformId = platformId;
        this.payId = payId;
        this.merchantId = merchantId;
        this.merchantTradeNo = merchantTradeNo;
        this.discountCash = discountCash;
    }

    @Override
    public BaseRequest build(Object context) {
        return new ReqGetOnlineOrderInfo(platformId, payId, merchantId, merchantTradeNo, discountCash);
    }
}
