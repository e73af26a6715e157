/*
 * Builds a ReqBaseCreditCard carrying the card's panId, ignoring the previous response;
 * PaymentToolPresenter uses it for card deletion.
 */
package app.payment;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqBaseCreditCard;

import netrequest.RequestBuilder;

public final class CreditCardRequestMapper implements RequestBuilder<Object, BaseRequest> {
    /**
     * Fixed per instance; each build makes a new request carrying it.
     */
    public final String panId;

    public CreditCardRequestMapper(String panId) {
        this.panId = panId;
    }

    @Override
    public final BaseRequest build(Object response) {
        ReqBaseCreditCard req = new ReqBaseCreditCard();
        req.setPanID(panId);

        return req;
    }
}
