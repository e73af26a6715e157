package app.security;

import app.rx.RequestObservable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Issues updateProfile with the endpoint, start and end timestamps, and signature held by
 * BaseRequestTask.
 */
public final class UpdateProfileCall extends BaseRequestTask {
    @Override
    public RequestObservable<retrofit2.Response<BaseEncRes>> createObservable() {

        return params.getService(context)
            .updateProfile(endpoint, timestampStart, timestampEnd, signature);
    }
}
