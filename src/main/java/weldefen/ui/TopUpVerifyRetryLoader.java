/*
 * Builds the task's request stream by calling getListChannelInfo on the payment service from
 * params, passing the endpoint, timestamp window and signature inherited from BaseRequestTask.
 */
package weldefen.ui;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;

public final class TopUpVerifyRetryLoader extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getPaymentService(context).getListChannelInfo(endpoint, timestampStart, timestampEnd, signature);
    }
}
