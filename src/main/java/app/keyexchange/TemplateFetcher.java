/*
 * Links a caller's observable to the maintain-status request and returns the combined observable
 * for the caller to subscribe. NetworkApiClient.chain joins the given observable with a lazily
 * created, reused CertificateCall, using DefaultRequestBuilder for the request.
 * StoreResponseConsumer saves the response, and applySchedulers sets the threading before the
 * observable is returned.
 */
package app.keyexchange;

import android.content.Context;

import io.reactivex.Observable;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class TemplateFetcher {

    public Context context;
    public CertificateCall request;
    public NetworkApiClient client;

    public TemplateFetcher(Context context, NetworkApiClient networkApiClient) {
        this.context = context;
        this.client = networkApiClient;
    }

    public final <T> Observable<Response<BaseEncRes>> fetch(Observable<T> observable) {
        NetworkApiClient networkApiClient = client;
        if (request == null) {
            request = new CertificateCall();
        }
        RequestChain chain = networkApiClient.chain(observable, request, new DefaultRequestBuilder());
        chain.setResponseHandler(new StoreResponseConsumer(context));
        client.applySchedulers(chain, true);
        return chain.observable;
    }
}
