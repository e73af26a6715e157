/*
 * Request task that calls the member service's sendAuthSms with the inherited endpoint, timestamps
 * and signature, the same call SendSmsCall makes.
 */
package app.security;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class ResendSmsCall extends BaseRequestTask {
    @Override
    public Observable<retrofit2.Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).sendAuthSms(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
