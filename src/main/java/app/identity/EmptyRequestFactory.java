/*
 * Builds a plain BaseRequest with no payload, ignoring the argument passed to build, for calls
 * that need no request data.
 */
package app.identity;

import netrequest.BaseRequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class EmptyRequestFactory extends BaseRequestBuilder {
    public EmptyRequestFactory() {
    }

    @Override
    public final BaseRequest build(Object obj) {
        return new BaseRequest();
    }
}
