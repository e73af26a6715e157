/*
 * Request task for user-code login, the first call in startVerifyChain, passing the base endpoint,
 * timestamps and signature.
 */
package app.identity;

import netrequest.BaseRequestTask;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SecureUpdateRequest extends BaseRequestTask {

    @Override
    public final io.reactivex.Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).userCodeLogin(endpoint, timestampStart, timestampEnd, signature);
    }
}
