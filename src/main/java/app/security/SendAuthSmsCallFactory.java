package app.security;

import retrofit2.Response;
import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SendAuthSmsCallFactory extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        // Builds the send-SMS call from the endpoint, timestamp window and signature held by
        // BaseRequestTask.
        // GraphicPwdPresenter, its only user, sends the confirmed pattern (ReqChangeGraphicLock)
        // through it, so the call is ChangeGraphicLock: sendAuthSms would set no pattern.
        return params.getMemberService(context).changeGraphicLock(endpoint, timestampStart, timestampEnd, signature);
    }
}
