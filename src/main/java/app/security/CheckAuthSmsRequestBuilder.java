package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqCheckAuthSMS;

/**
 * CheckAuthSMS for the user code recovery screen, read from the presenter's inputModel when the
 * request is built: note = LoginTokenID, title = cell phone, date = SMS code, subtitle = ID number.
 * SMS type 3 matches AuthSmsRequestFactory's send request.
 */
public final class CheckAuthSmsRequestBuilder implements RequestBuilder {
    public final CellPhoneRecoveryPresenter owner;

    public CheckAuthSmsRequestBuilder(CellPhoneRecoveryPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final BaseRequest build(Object o) {
        return new ReqCheckAuthSMS(owner.inputModel.note, owner.inputModel.title.get(), 3L,
                owner.inputModel.date.get(), owner.inputModel.subtitle.get());
    }
}
