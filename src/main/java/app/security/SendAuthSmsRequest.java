/*
 * Request task whose observable calls sendAuthSms on the member service from params, passing the
 * inherited endpoint, start and end timestamps and signature.
 */
package app.security;

import netrequest.BaseRequestTask;
import io.reactivex.Observable;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SendAuthSmsRequest extends BaseRequestTask {

    @Override
    public final Observable<retrofit2.Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).sendAuthSms(super.endpoint,
                super.timestampStart, super.timestampEnd, super.signature);
    }
}
