package app.security;

import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Calls an encrypted API endpoint and returns the response observable.
 */
public final class EncryptedApiCallU0 extends BaseRequestTask {

    /**
     * The service is created from the context on every call. EncryptedApiCallZ3 calls the same
     * method with the same arguments.
     */
    @Override
    public final io.reactivex.Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context)
            .checkGraphicLock(endpoint, timestampStart, timestampEnd, signature);
    }
}
