/*
 * Builds the reactive call for one request: it gets a plain API from the inherited factory for the
 * context and sends the endpoint, both timestamps and the signature.
 */
package tw.com.quanodex.weldefen.framework.core;

import io.reactivex.Observable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

public final class ApiRequestTask extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return this.apiFactory.createApi(this.context).sendRequest(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
