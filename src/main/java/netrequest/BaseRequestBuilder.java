/*
 * Narrows RequestBuilder so each step builds its request from the previous step's
 * Response<BaseEncRes>.
 */
package netrequest;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public abstract class BaseRequestBuilder<ReqParam extends BaseRequest> implements RequestBuilder<Response<BaseEncRes>, ReqParam> {

}
