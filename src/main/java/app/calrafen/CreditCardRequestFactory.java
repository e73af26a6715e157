/*
 * Supplies the request body for adding a credit card: each build wraps the stored CardData in a
 * new ReqAddCreditCard and ignores the argument it is given.
 */
package app.calrafen;

import card.CardData;

import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqAddCreditCard;

public final class CreditCardRequestFactory implements RequestBuilder<Object, BaseRequest> {
    public final CardData cardInfo;

    public CreditCardRequestFactory(CardData cardInfo) {
        this.cardInfo = cardInfo;
    }

    @Override
    public final BaseRequest build(Object n) {
        ReqAddCreditCard req = new ReqAddCreditCard(cardInfo);
        return req;
    }
}
