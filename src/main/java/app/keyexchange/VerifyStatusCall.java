/*
 * Request task whose observable calls getMemberPreferences on the member service with the
 * inherited endpoint, timestamp range and signature fields.
 */
package app.keyexchange;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class VerifyStatusCall extends BaseRequestTask {

    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getMemberPreferences(endpoint, timestampStart, timestampEnd, signature);
    }
}
