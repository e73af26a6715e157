/*
 * Request task whose observable calls the member service's getOnlineBankInfoList with the
 * inherited endpoint, timestamp range and signature.
 */
package app.payment;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;
import io.reactivex.Observable;

public final class FetchBankStatusQuery extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getOnlineBankInfoList(endpoint, timestampStart, timestampEnd, signature);
    }
}
