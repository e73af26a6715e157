package payment;

import reactive.RequestObservable;

import retrofit2.s_2;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

public final class EncryptedOrderCall extends BaseRequestTask {
    @Override
    public RequestObservable<s_2<BaseEncRes>> createObservable() {
        // This relies on params, context, endpoint, the timestamps and signature inherited from
        // BaseRequestTask. They must be set before this runs.
        return params
                .getApi(context)
                .getOnlineOrderInfo(endpoint, timestampStart, timestampEnd, signature);
    }
}
