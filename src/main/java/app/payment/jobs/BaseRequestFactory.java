/*
 * Adapts a RequestBuilder so that build ignores the result it is given and returns a new, empty
 * BaseRequest.
 */
package app.payment.jobs;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

import netrequest.RequestBuilder;

/**
 * RequestBuilder that always returns an empty BaseRequest.
 */
public final class BaseRequestFactory implements RequestBuilder<Object, BaseRequest> {

    @Override
    public final BaseRequest build(Object result) {
        return new BaseRequest();
    }
}
