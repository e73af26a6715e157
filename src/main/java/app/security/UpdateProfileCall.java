/*
 * Request task whose observable calls the member service's updateGraphicLockStatus with the
 * inherited endpoint, timestamps and signature.
 */
package app.security;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class UpdateProfileCall extends BaseRequestTask {
    @Override
    public Observable<retrofit2.Response<BaseEncRes>> createObservable() {

        return params.getMemberService(context)
            .updateGraphicLockStatus(endpoint, timestampStart, timestampEnd, signature);
    }
}
