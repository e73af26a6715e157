package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqFirstLoginSetAccount;

/**
 * Builds the FirstLoginSetAccount body from the presenter's model when the request is built. The
 * prior result is ignored.
 */
public final class SetUserCodeCall implements RequestBuilder<Object, BaseRequest> {
    public final SetUserPasswordPresenter presenter;

    public SetUserCodeCall(SetUserPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final BaseRequest build(Object result) {
        return new ReqFirstLoginSetAccount(presenter.model.title.get(), presenter.model.amount.get(),
                presenter.model.date.get());
    }
}
