/*
 * Request task whose observable calls the member service's getEinvoiceCarrierInfo with the
 * inherited endpoint, timestamp range and signature.
 */
package einvoice.request;

import io.reactivex.Observable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

public final class InvoiceListLoader extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).getEinvoiceCarrierInfo(endpoint, timestampStart, timestampEnd, signature);
    }
}
