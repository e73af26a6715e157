package app.security;

import netrequest.BaseRequestTask;
import rx.RequestObservable;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Builds the verifySecurity call from the endpoint, time window and signature held by
 * BaseRequestTask.
 */
public final class VerifySecurityRequest extends BaseRequestTask {

    @Override
    public final RequestObservable<retrofit2.Response<BaseEncRes>> createObservable() {
        return apiFactory.create(context).verifySecurity(super.endpoint,
                super.timestampStart, super.timestampEnd, super.signature);
    }
}
