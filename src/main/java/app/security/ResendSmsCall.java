package app.security;

import app.rx.RequestObservable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Issues sendAuthSms with the endpoint, timestamps and signature held by BaseRequestTask.
 */
public final class ResendSmsCall extends BaseRequestTask {
    @Override
    public RequestObservable<retrofit2.Response<BaseEncRes>> createObservable() {
        return this.params.getService(this.context).sendAuthSms(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
