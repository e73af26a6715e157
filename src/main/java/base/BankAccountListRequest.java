/*
 * Supplies the observable for a member-service call: createObservable passes the task's endpoint,
 * start and end timestamps and signature to checkKeyStatus.
 */
package base;

import netrequest.BaseRequestTask;
import io.reactivex.Observable;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class BankAccountListRequest extends BaseRequestTask {

    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).checkKeyStatus(endpoint, timestampStart, timestampEnd, signature);
    }

}
