/*
 * Request task for the under-age message query, passing the base class's endpoint, timestamp range
 * and signature to the member service.
 */
package app.identity;

import netrequest.BaseRequestTask;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SecureQueryRequest extends BaseRequestTask {
    @Override
    public final io.reactivex.Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getNonAgeMessageInfo(endpoint, timestampStart, timestampEnd, signature);
    }
}
