/*
 * Holds a payload, type and note, and turns them into a new QR payment request on each build call,
 * ignoring the argument passed in.
 */
package app.bank;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqDoQRPayment;

import netrequest.RequestBuilder;

public final class QrPaymentRequestFactory implements RequestBuilder {
    public final String note;
    public final String payload;
    public final int type;

    public QrPaymentRequestFactory(String payload, int type, String note) {
        this.payload = payload;
        this.type = type;
        this.note = note;
    }

    @Override
    public BaseRequest build(Object obj) {
        return new ReqDoQRPayment(this.payload, this.type, this.note);
    }
}
