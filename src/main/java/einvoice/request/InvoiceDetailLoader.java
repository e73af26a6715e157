/*
 * Request task whose observable calls the member service's queryEinvoiceDetail with the inherited
 * endpoint, timestamp range and signature.
 */
package einvoice.request;

import io.reactivex.Observable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

public final class InvoiceDetailLoader extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).queryEinvoiceDetail(endpoint, timestampStart, timestampEnd, signature);
    }
}
