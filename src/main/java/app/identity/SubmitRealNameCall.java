/*
 * Request task whose observable calls the member service's updateCName with the inherited
 * endpoint, timestamps and signature. RegisterFlowPresenter reuses a single instance across calls.
 */
package app.identity;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SubmitRealNameCall extends BaseRequestTask {
    public SubmitRealNameCall() {
    }

    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).updateCName(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
