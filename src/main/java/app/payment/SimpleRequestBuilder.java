/*
 * Builds a plain BaseRequest on each call; the previous response is cast to Response but its
 * content is not read.
 */
package app.payment;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

import netrequest.BaseRequestBuilder;

public final class SimpleRequestBuilder extends BaseRequestBuilder {
    @Override
    public final BaseRequest build(Object response) {
        Response resp = (Response) response;

        return new BaseRequest();
    }
}
