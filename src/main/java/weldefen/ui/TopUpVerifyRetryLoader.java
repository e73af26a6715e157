package weldefen.ui;

import retrofit2.s_2;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import reactive.RequestObservable;
import netrequest.BaseRequestTask;

/**
 * Sends the top-up verify call again with the task's endpoint, timestamps and signature.
 */
public final class TopUpVerifyRetryLoader extends BaseRequestTask {
    @Override
    public final RequestObservable<s_2<BaseEncRes>> createObservable() {
        return apiProvider.getApi(context).requestTopUpVerify(endpoint, timestampStart, timestampEnd, signature);
    }
}
