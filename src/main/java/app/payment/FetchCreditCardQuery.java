package app.payment;

import retrofit2.s_2;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;
import reactive.RequestObservable;

/**
 * Requests credit card data with the inherited endpoint, timestamps and signature.
 */
public final class FetchCreditCardQuery extends BaseRequestTask {

    @Override
    public final RequestObservable<s_2<BaseEncRes>> createObservable() {
        return params.getMemberService(context).fetchCreditCard(endpoint, timestampStart, timestampEnd, signature);
    }
}
