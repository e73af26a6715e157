package app.payment;

import retrofit2.s_2;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;
import reactive.RequestObservable;

/**
 * Sends the update request with the inherited endpoint, timestamps and signature.
 */
public final class FetchUpdateQuery extends BaseRequestTask {
    @Override
    public final RequestObservable<s_2<BaseEncRes>> createObservable() {
        return params.getMemberService(context).fetchUpdate(endpoint, timestampStart, timestampEnd, signature);
    }
}
