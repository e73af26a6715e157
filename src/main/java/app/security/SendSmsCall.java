/*
 * Request task for the member service's sendAuthSms call, built from the inherited endpoint,
 * timestamps and signature; SmsAuthPresenter.requestSmsAuth creates one lazily and reuses it.
 */
package app.security;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SendSmsCall extends BaseRequestTask {
    @Override
    public Observable<retrofit2.Response<BaseEncRes>> createObservable() {
        Observable<retrofit2.Response<BaseEncRes>> safeObservable = params.getMemberService(context)
            .sendAuthSms(endpoint, timestampStart, timestampEnd, signature);
        return safeObservable;
    }
}
