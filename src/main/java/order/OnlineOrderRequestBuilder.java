/*
 * Builds the request object for the online order info call. build ignores its argument and returns
 * a ReqGetOnlineOrderInfo made from the same three fixed strings every time.
 */
package order;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetOnlineOrderInfo;

import netrequest.RequestBuilder;

public final class OnlineOrderRequestBuilder implements RequestBuilder {
    @Override
    public final BaseRequest build(Object obj) {
        return new ReqGetOnlineOrderInfo("MERCHANT_ID_PLACEHOLDER", "STORE_ID_PLACEHOLDER", "123444999999");
    }
}
