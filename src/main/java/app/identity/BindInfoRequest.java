/*
 * Builds the bind-info call on the member service, passing the endpoint, the start and end
 * timestamps, and the signature held by BaseRequestTask.
 */
package app.identity;

import netrequest.BaseRequestTask;

import io.reactivex.Observable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Task：取得iCash綁定資訊。
 */
public final class BindInfoRequest extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getIcash2BindInfo(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
