/*
 * Builds the RxJava Observable for the online order info call. It passes the endpoint, start and
 * end timestamps and signature held by the BaseRequestTask parent to the service returned from its
 * service holder for its context.
 */
package order;

import io.reactivex.Observable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

public final class EncResCall extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return apiServiceHolder.getService(this.context).getOnlineOrderInfo(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
