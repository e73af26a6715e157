/*
 * Request task whose observable calls the member service's checkFingerPrintPwd with the inherited
 * endpoint, timestamps and signature. BiometricAuthCallback runs it after a successful biometric
 * check.
 */
package app.security;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class RecoveryCall extends BaseRequestTask {
    @Override
    public Observable<retrofit2.Response<BaseEncRes>> createObservable() {
        Observable<retrofit2.Response<BaseEncRes>> p2 = params.getMemberService(context)
            .checkFingerPrintPwd(endpoint, timestampStart, timestampEnd, signature);
        return p2;
    }
}
