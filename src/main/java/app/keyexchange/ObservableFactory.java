/*
 * Appends the verify status check to a caller's request observable. The NetworkApiClient chains it
 * with a reused SecondaryRequest built by BaseRequestFactory, and CheckVerifyStatusCallback stores
 * the reply. The scheduled chain's observable is returned for the caller to subscribe to.
 */
package app.keyexchange;

import android.content.Context;

import io.reactivex.Observable;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class ObservableFactory {
    public Context context;
    public NetworkApiClient provider;
    public SecondaryRequest secondaryCall;

    public ObservableFactory(Context context, NetworkApiClient networkApiClient) {
        this.context = context;
        this.provider = networkApiClient;
    }

    public final <T> Observable<Response<BaseEncRes>> execute(Observable<T> requestObservable) {
        NetworkApiClient networkApiClient = this.provider;
        // Created on first use and reused by later calls.
        if (this.secondaryCall == null) {
            this.secondaryCall = new SecondaryRequest();
        }
        RequestChain execute = networkApiClient.chain(requestObservable, this.secondaryCall, new BaseRequestFactory());
        execute.setResponseHandler(new CheckVerifyStatusCallback(this.context));
        this.provider.applySchedulers(execute, true);
        return execute.observable;
    }
}
