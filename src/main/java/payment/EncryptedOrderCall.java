/*
 * Supplies the request task's observable by asking the payment service from params for the online
 * order info, passing the endpoint, timestamp range and signature that this class inherits from
 * BaseRequestTask.
 */
package payment;

import io.reactivex.Observable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

public final class EncryptedOrderCall extends BaseRequestTask {
    @Override
    public Observable<Response<BaseEncRes>> createObservable() {
        return params
                .getPaymentService(context)
                .getOnlineOrderInfo(endpoint, timestampStart, timestampEnd, signature);
    }
}
