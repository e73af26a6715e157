/*
 * Builds the SMS-sending request from a CellPhoneRecoveryPresenter's input model.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqSendAuthSMS;

public final class AuthSmsRequestFactory implements RequestBuilder {
    public final CellPhoneRecoveryPresenter owner;
    @Override
    public BaseRequest build(Object o) {
        return new ReqSendAuthSMS(owner.inputModel.note, owner.inputModel.title.get(), 3L, 0L);
    }

    public AuthSmsRequestFactory(CellPhoneRecoveryPresenter owner) {
        this.owner = owner;
    }
}
