/*
 * Builds the reactive call for one request through the secure API from the inherited factory,
 * sending the endpoint, both timestamps and the signature through sendSecureRequest.
 */
package tw.com.quanodex.weldefen.framework.core;

import io.reactivex.Observable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

public final class SecureRequestTask extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return this.apiFactory.createSecureApi(this.context).sendSecureRequest(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
