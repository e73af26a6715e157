package app.account;

import retrofit2.s_2;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import reactive.RequestObservable;

/**
 * Calls getAccountInfo with the endpoint, time window and signature held by the base task.
 */
public final class AccountInfoObservable extends netrequest.BaseRequestTask {

    @Override
    public final RequestObservable<s_2<BaseEncRes>> createObservable() {
        return apiFactory.create(context).getAccountInfo(endpoint, timestampStart, timestampEnd,
                signature);
    }
}
