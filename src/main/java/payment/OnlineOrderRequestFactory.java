package payment;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetOnlineOrderInfo;

import netrequest.RequestBuilder;

/**
 * Captures the order lookup values once. Every createRequest call builds a new
 * ReqGetOnlineOrderInfo from the same values, whatever context is passed.
 */
public final class OnlineOrderRequestFactory implements RequestBuilder {
    public final String orderNo;
    public final String merchantId;
    public final String sessionToken;
    public final String deviceId;
    public final int networkTimeout;

    public OnlineOrderRequestFactory(String orderNo, String merchantId, String sessionToken, String deviceId, int networkTimeout) {
        this.orderNo = orderNo;
        this.merchantId = merchantId;
        this.sessionToken = sessionToken;
        this.deviceId = deviceId;
        this.networkTimeout = networkTimeout;
    }

    @Override
    public BaseRequest build(Object context) {
        return new ReqGetOnlineOrderInfo(orderNo, merchantId, sessionToken, deviceId, networkTimeout);
    }
}
