package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqChangePhoneSendAuthSMS;

/**
 * Builds the change-phone SMS request for the new number held in the presenter's model. The prior
 * result is ignored.
 */
public final class ChangePhoneSmsRequestBuilder implements RequestBuilder<Object, BaseRequest> {
    public final SmsAuthPresenter presenter;

    public ChangePhoneSmsRequestBuilder(SmsAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final BaseRequest build(Object result) {
        return new ReqChangePhoneSendAuthSMS(presenter.model.note);
    }
}
