/*
 * Builds the task's request stream by calling getTopUpBarCode on the payment service from params,
 * passing the endpoint, timestamp window and signature inherited from BaseRequestTask.
 */
package weldefen.ui;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;

public final class TopUpBarCodeSecondLoader extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getPaymentService(context).getTopUpBarCode(endpoint, timestampStart, timestampEnd, signature);
    }
}
