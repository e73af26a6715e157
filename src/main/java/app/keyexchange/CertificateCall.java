package app.keyexchange;

import app.rx.RequestObservable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Certificate request built from the task's endpoint, timestamp window and signature fields.
 */
public final class CertificateCall extends BaseRequestTask {

    @Override
    public final RequestObservable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getCertificate(endpoint, timestampStart, timestampEnd, signature);
    }
}
