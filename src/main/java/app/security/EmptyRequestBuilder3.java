/*
 * Request builder for a chained call that ignores the previous response and returns a new, empty
 * BaseRequest for the next request.
 */
package app.security;

import netrequest.BaseRequestBuilder;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class EmptyRequestBuilder3 extends BaseRequestBuilder {
  @Override
  public final BaseRequest build(Object response) {
    Response source = (Response) response;
    return new BaseRequest();
  }
}
