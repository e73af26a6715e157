/*
 * Returns a new default BaseRequest and uses nothing from its input. The input is still cast to
 * Response, so any other type throws ClassCastException.
 */
package app.keyexchange;

import netrequest.BaseRequestBuilder;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class EmptyRequestBuilder extends BaseRequestBuilder {

    @Override
    public final BaseRequest build(Object o) {
        Response response = (Response) o;
        return new BaseRequest();
    }
}
