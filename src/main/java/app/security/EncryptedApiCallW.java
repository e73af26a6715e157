package app.security;

import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Calls an encrypted API endpoint and returns the response observable.
 */
public final class EncryptedApiCallW extends BaseRequestTask {

    @Override
    public final io.reactivex.Observable<Response<BaseEncRes>> createObservable() {
        // The service is created from the context on every call. It receives endpoint, both
        // timestamps and the signature, in that order.
        return params.getMemberService(context)
            .setGraphicLockIgnoreDate(endpoint, timestampStart, timestampEnd, signature);
    }
}
