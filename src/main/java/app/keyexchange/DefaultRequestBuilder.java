/*
 * Ignores its input and builds a new default BaseRequest on every call. TemplateFetcher passes it
 * when chaining CertificateCall.
 */
package app.keyexchange;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class DefaultRequestBuilder implements RequestBuilder<Object, BaseRequest> {

    @Override
    public final BaseRequest build(Object o) {
        return new BaseRequest();
    }
}
