/*
 * Turns the result of a prior call into the parameters of the next request.
 */
package netrequest;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public interface RequestBuilder<LastResult, ReqParam extends BaseRequest> {
    ReqParam build(LastResult result);
}
