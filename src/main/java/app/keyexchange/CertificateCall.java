/*
 * Request task whose observable calls getMaintainStatus on the member service with the inherited
 * endpoint, timestamp range and signature. TemplateFetcher chains it, and StoreResponseConsumer
 * stores its result.
 */
package app.keyexchange;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class CertificateCall extends BaseRequestTask {

    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getMaintainStatus(endpoint, timestampStart, timestampEnd, signature);
    }
}
