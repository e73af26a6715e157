/*
 * Wraps the login-info call as an RxJava Observable, passing the inherited endpoint, timestamp
 * range and signature to the member service's getLoginInfo.
 */
package app.account;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import io.reactivex.Observable;

public final class AccountInfoObservable extends netrequest.BaseRequestTask {

    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getLoginInfo(endpoint, timestampStart, timestampEnd,
                signature);
    }
}
