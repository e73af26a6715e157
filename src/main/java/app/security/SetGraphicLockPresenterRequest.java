package app.security;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * The set-graphic-lock call of SetGraphicLockFragment: ChangeGraphicLock, from the endpoint, time
 * window and signature held by BaseRequestTask.
 */
public final class SetGraphicLockPresenterRequest extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).changeGraphicLock(endpoint, timestampStart, timestampEnd, signature);
    }
}
