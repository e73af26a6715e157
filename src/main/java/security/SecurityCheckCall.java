package security;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * The skip of the security password page (SecurityPasswordFragment.subscribeSecurityCheck):
 * SetSecPwdIgnorDate, from the endpoint, time window and signature held by BaseRequestTask.
 */
public final class SecurityCheckCall extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).setSecPwdIgnoreDate(endpoint, timestampStart, timestampEnd, signature);
    }
}
