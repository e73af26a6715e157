/*
 * Supplies the task's observable by having the payment service from params make a QR payment call
 * with the task's endpoint, timestamp range and signature.
 */
package app.bank;

import netrequest.BaseRequestTask;

import io.reactivex.Observable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class BankCallFactory extends BaseRequestTask {
    @Override
    public Observable<Response<BaseEncRes>> createObservable() {
        return params.getPaymentService(context).doQrPayment(this.endpoint, this.timestampStart, this.timestampEnd, this.signature);
    }
}
