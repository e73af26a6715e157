/*
 * Request builder that ignores its argument and returns a new, empty BaseRequest on every build
 * call.
 */
package tw.com.quanodex.weldefen.framework.core;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

import netrequest.RequestBuilder;

public final class EmptyRequestFactory implements RequestBuilder<Object, BaseRequest> {
    @Override
    public final BaseRequest build(Object obj) {
        return new BaseRequest();
    }
}
