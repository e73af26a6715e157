/*
 * Request builder that ignores its body argument and returns a newly constructed BaseRequest on
 * every call.
 */
package app.account;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class EmptyRequestBuilder extends netrequest.BaseRequestBuilder {

    @Override
    public final BaseRequest build(Object body) {
        return new BaseRequest();
    }
}
