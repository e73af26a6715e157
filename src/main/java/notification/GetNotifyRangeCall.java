/*
 * Supplies this task's request observable by calling deleteNotifyMessage on the member service
 * with the inherited endpoint, timestamp pair and signature.
 */
package notification;

import netrequest.BaseRequestTask;
import io.reactivex.Observable;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class GetNotifyRangeCall extends BaseRequestTask {
    @Override
    public Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).deleteNotifyMessage(endpoint, timestampStart, timestampEnd, signature);
    }
}
