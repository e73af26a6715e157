/*
 * Request task for GetTotalCoins: createObservable builds the call from the payment service, using
 * the endpoint, timestamps and signature it inherits from BaseRequestTask.
 */
package tw.com.quanodex.weldefen.framework.core;

import io.reactivex.Observable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

public final class GetTotalCoinsObservable extends BaseRequestTask {


    /**
     * @inheritDoc
     */
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getPaymentService(context).getTotalCoins
                (endpoint, timestampStart, timestampEnd, signature);
    }
}
