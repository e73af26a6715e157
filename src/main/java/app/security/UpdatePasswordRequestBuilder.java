package app.security;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Task that sends the new login password (ResetLoginPwd) of the set-user-password page, using
 * the endpoint, timestamps and signature held by the base task.
 */
public final class UpdatePasswordRequestBuilder extends BaseRequestTask {
  @Override
  public final Observable<Response<BaseEncRes>> createObservable() {
    return params.getMemberService(context).resetLoginPwd(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
  }
}
