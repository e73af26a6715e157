package app.security;

import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Calls an encrypted API endpoint and returns the response observable.
 */
public final class EncryptedApiCallU4 extends BaseRequestTask {

    @Override
    public final io.reactivex.Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context)
            .setLoginPwdIgnoreDate(endpoint, timestampStart, timestampEnd, signature);
    }
}
