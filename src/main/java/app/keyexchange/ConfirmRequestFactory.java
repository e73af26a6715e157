/*
 * Request builder that LoginFlowController uses for the login call; it ignores the incoming
 * response and returns a new plain BaseRequest.
 */
package app.keyexchange;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

import netrequest.BaseRequestBuilder;
import retrofit2.Response;

public final class ConfirmRequestFactory extends BaseRequestBuilder {
    @Override // netrequest.BaseRequestBuilder
    public final BaseRequest build(Object obj) {
        Response response = (Response) obj;
        return new BaseRequest();
    }
}
