package app.payment;

import retrofit2.s_2;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

import netrequest.BaseRequestBuilder;

/**
 * Always produces an empty BaseRequest, whatever the incoming response holds.
 */
public final class SimpleRequestBuilder extends BaseRequestBuilder {
    @Override
    public final BaseRequest build(Object response) {
        s_2 resp = (s_2) response;

        return new BaseRequest();
    }
}
