package app.security;

import retrofit2.Response;
import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SendAuthSmsCallFactory extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        // Builds the ChangeGraphicLock call from the endpoint, timestamp window and signature held
        // by BaseRequestTask.
        // Its only user, GraphicPwdPresenter, sends the confirmed pattern (ReqChangeGraphicLock).
        return params.getMemberService(context).changeGraphicLock(endpoint, timestampStart, timestampEnd, signature);
    }
}
