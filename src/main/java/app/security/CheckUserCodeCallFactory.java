/*
 * Creates the firstLoginSetAccount member-service observable, using the endpoint, timestamp window
 * and signature that BaseRequestTask holds for the request.
 */
package app.security;

import retrofit2.Response;
import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class CheckUserCodeCallFactory extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).firstLoginSetAccount(endpoint, timestampStart, timestampEnd, signature);
    }
}
