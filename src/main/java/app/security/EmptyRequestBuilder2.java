/*
 * Request builder that ignores its input and returns a new, empty BaseRequest on every build call.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class EmptyRequestBuilder2 implements RequestBuilder<Object, BaseRequest> {

    @Override
    public final BaseRequest build(Object obj) {
        return new BaseRequest();
    }
}
