/*
 * Sends the bank account check: createObservable builds the call from the member service, using
 * the endpoint, timestamps and signature held by BaseRequestTask, and emits the raw Retrofit
 * response with its encrypted body.
 */
package app.bankaccount;

import netrequest.BaseRequestTask;
import io.reactivex.Observable;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class BankAccountAuthCall extends BaseRequestTask {

    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).bankAccountAuth(endpoint, timestampStart, timestampEnd, signature);
    }
}
