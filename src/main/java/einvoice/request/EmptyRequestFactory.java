/*
 * Builds a plain base request with no fields, ignoring its argument.
 */
package einvoice.request;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

import netrequest.RequestBuilder;

public final class EmptyRequestFactory implements RequestBuilder<Object, BaseRequest> {
    @Override
    public final BaseRequest build(Object activity) {
        return new BaseRequest();
    }
}
