package app.security;

import app.rx.RequestObservable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Issues sendAuthSms with the endpoint, timestamps and signature held by BaseRequestTask.
 */
public final class SendSmsCall extends BaseRequestTask {
    @Override
    public RequestObservable<retrofit2.Response<BaseEncRes>> createObservable() {
        RequestObservable<retrofit2.Response<BaseEncRes>> safeObservable = this.params.getService(this.context)
            .sendAuthSms(endpoint, timestampStart, timestampEnd, signature);
        return safeObservable;
    }
}
