/*
 * Builds a ReqUpdatePhone from the presenter's model.note, which SmsAuthPresenter.restoreState
 * fills from the CellPhone extra; the build argument is ignored.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqUpdatePhone;

public final class UpdatePhoneRequestFactory implements RequestBuilder {
    public final SmsAuthPresenter owner;

    public UpdatePhoneRequestFactory(SmsAuthPresenter owner) {
        this.owner = owner;
    }

    @Override
    public BaseRequest build(Object o) {
        return new ReqUpdatePhone(owner.model.note);
    }
}
