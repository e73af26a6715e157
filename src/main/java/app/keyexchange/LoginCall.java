/*
 * Request task whose observable is the member service's getLoginInfo call, built from the
 * endpoint, timestamps and signature held by BaseRequestTask; LoginFlowController reuses one
 * instance.
 */
package app.keyexchange;

import io.reactivex.Observable;

import netrequest.BaseRequestTask;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class LoginCall extends BaseRequestTask {
    @Override // netrequest.BaseRequestTask
    public final Observable<Response<BaseEncRes>> createObservable() {
        return this.params.getMemberService(this.context).getLoginInfo(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
