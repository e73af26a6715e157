/*
 * Request task whose observable is the member service's userCodeLogout call; LoginFlow.start sends
 * it, built from the endpoint, timestamps and signature held by BaseRequestTask.
 */
package app.keyexchange;

import io.reactivex.Observable;

import netrequest.BaseRequestTask;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class KeyExchangeCall extends BaseRequestTask {
    @Override // netrequest.BaseRequestTask
    public final Observable<Response<BaseEncRes>> createObservable() {
        return this.params.getMemberService(this.context).userCodeLogout(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
