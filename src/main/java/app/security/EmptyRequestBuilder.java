/*
 * Request builder for calls with no payload: it ignores the previous step's result and returns a
 * new bare BaseRequest.
 */
package app.security;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import netrequest.RequestBuilder;

public final class EmptyRequestBuilder implements RequestBuilder<Object, BaseRequest> {
    @Override
    public final BaseRequest build(Object responseCryptoResult) {
        // 沒有傳任何參數
        return new BaseRequest();
    }
}
