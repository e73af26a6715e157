/*
 * Request task whose observable calls getCellphone on the member service, using the endpoint,
 * timestamp range and signature fields inherited from BaseRequestTask.
 */
package app.keyexchange;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class AppSettingsCall extends BaseRequestTask {

    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getCellphone(endpoint, timestampStart, timestampEnd, signature);
    }
}
