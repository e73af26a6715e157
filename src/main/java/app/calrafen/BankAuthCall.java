/*
 * Builds the bank account authorization request as an RxJava Observable. It calls bankAccountAuth
 * on the member service with the endpoint, time window and signature inherited from
 * BaseRequestTask.
 */
package app.calrafen;

import io.reactivex.Observable;

import netrequest.BaseRequestTask;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class BankAuthCall extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).bankAccountAuth(endpoint,timestampStart,timestampEnd,signature);
    }
}
