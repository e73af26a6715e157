/*
 * Request task whose observable calls the member service's add-withdraw-account-bind endpoint,
 * passing the endpoint, start and end timestamps, and signature held by the base task.
 */
package app.bankaccount;

import netrequest.BaseRequestTask;
import retrofit2.Response;
import io.reactivex.Observable;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class AddWithdrawAccountBindApiCall extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).addWithdrawAccountBind(endpoint, timestampStart,
                timestampEnd, signature);
    }
}
