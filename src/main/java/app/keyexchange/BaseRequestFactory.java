/*
 * Request builder that ignores its input and returns a new plain BaseRequest on each call.
 */
package app.keyexchange;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

import netrequest.RequestBuilder;

public final class BaseRequestFactory implements RequestBuilder<Object, BaseRequest> {
    @Override // netrequest.RequestBuilder
    public final BaseRequest build(Object obj) {
        return new BaseRequest();
    }
}
