/*
 * Request task whose observable calls the member service's checkSecurityPwd with the endpoint,
 * timestamp window and signature held by the base task.
 */
package app.security;

import netrequest.BaseRequestTask;
import io.reactivex.Observable;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SecurityPwdCall extends BaseRequestTask {
  @Override
  public final Observable<Response<BaseEncRes>> createObservable() {
    return params.getMemberService(context).checkSecurityPwd(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
  }
}
