/*
 * Supplies this task's request observable by calling setReadMessage on the member service with the
 * inherited endpoint, timestamp pair and signature.
 */
package notification;

import netrequest.BaseRequestTask;
import io.reactivex.Observable;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SetMessageReadCall extends BaseRequestTask {
    @Override
    public Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).setReadMessage(endpoint, timestampStart, timestampEnd, signature);
    }
}
