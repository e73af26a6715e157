package app.keyexchange;

import app.rx.RequestObservable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Verify-status request built from the task's endpoint, timestamp window and signature fields.
 */
public final class VerifyStatusCall extends BaseRequestTask {

    @Override
    public final RequestObservable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).verifyStatus(endpoint, timestampStart, timestampEnd, signature);
    }
}
