/*
 * Request builder that returns a new plain BaseRequest regardless of its input.
 */
package app.payment;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

import netrequest.RequestBuilder;

public final class EmptyRequestMapper implements RequestBuilder<Object, BaseRequest> {
    @Override
    public final BaseRequest build(Object response) {
        return new BaseRequest();
    }
}
