package app.security;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * The put-off of the graphic lock's maturity page (SetGraphicLockFragment.onViewClick):
 * SetGraphicLockIgnorDate, from the endpoint, time window and signature held by BaseRequestTask.
 */
public final class SetGraphicLockPresenterRequest extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).setGraphicLockIgnoreDate(endpoint, timestampStart, timestampEnd, signature);
    }
}
