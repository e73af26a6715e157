package app.security;

import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Calls an encrypted API endpoint and returns the response observable.
 */
public final class EncryptedApiCallX1 extends BaseRequestTask {

    /**
     * The service is created from the context on every call. It receives endpoint, both timestamps
     * and the signature, in that order.
     */
    @Override
    public final io.reactivex.Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context)
            .sendChangePhoneAuthSms(endpoint, timestampStart, timestampEnd, signature);
    }
}
