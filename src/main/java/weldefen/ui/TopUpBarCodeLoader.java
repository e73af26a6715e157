package weldefen.ui;

import retrofit2.s_2;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import reactive.RequestObservable;
import netrequest.BaseRequestTask;

/**
 * Requests a top-up barcode using the task's endpoint, timestamp window and signature.
 */
public final class TopUpBarCodeLoader extends BaseRequestTask {
    @Override
    public final RequestObservable<s_2<BaseEncRes>> createObservable() {
        return apiProvider.getApi(context).requestTopUpBarCode(endpoint, timestampStart, timestampEnd, signature);
    }
}
