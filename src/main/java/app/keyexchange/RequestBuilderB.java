/*
 * Like EmptyRequestBuilder, it casts its input to Response and returns a new default BaseRequest
 * that uses nothing from it.
 */
package app.keyexchange;

import netrequest.BaseRequestBuilder;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class RequestBuilderB extends BaseRequestBuilder {

    @Override
    public final BaseRequest build(Object o) {
        Response response = (Response) o;
        return new BaseRequest();
    }
}
