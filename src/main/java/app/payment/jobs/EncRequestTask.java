package app.payment.jobs;

import io.reactivex.Observable;

import netrequest.BaseRequestTask;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Request task whose observable comes from the encrypted-request API call.
 */
public final class EncRequestTask extends BaseRequestTask {

    /**
     * The call is built from the endpoint, timestamp window and signature fields inherited from
     * BaseRequestTask.
     */
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getJwtInfo(endpoint, timestampStart, timestampEnd, signature);
    }
}
