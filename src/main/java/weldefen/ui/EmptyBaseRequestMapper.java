/*
 * Request builder that ignores its input and returns a new default-constructed BaseRequest on
 * every build call.
 */
package weldefen.ui;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

import netrequest.RequestBuilder;

public final class EmptyBaseRequestMapper implements RequestBuilder<Object, BaseRequest> {
    @Override
    public final BaseRequest build(Object o) {
        return new BaseRequest();
    }
}
