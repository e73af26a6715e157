package einvoice.request;

import reactive.RequestObservable;

import retrofit2.s_2;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

public final class InvoiceListLoader extends BaseRequestTask {
    @Override
    public final RequestObservable<s_2<BaseEncRes>> createObservable() {
        // Passes the endpoint, time window and signature inherited from the base task.
        return apiProvider.getService(context).loadInvoiceList(endpoint, timestampStart, timestampEnd, signature);
    }
}
