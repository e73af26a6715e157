package security;

import app.security.SecurityPasswordPresenter;
import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqChangeSecurityPwd;

/**
 * Builds the ChangeSecurityPwd body from the two keypads of the presenter's page, read when the
 * request is built. The prior result is ignored.
 */
public final class SecurityPasswordRequest implements RequestBuilder<Object, BaseRequest> {
    public final SecurityPasswordPresenter presenter;

    public SecurityPasswordRequest(SecurityPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final BaseRequest build(Object result) {
        return new ReqChangeSecurityPwd(presenter.view.getPassword(),
                presenter.view.binding.doubleConfirmNativeKeyboardPasswordLayout.getPassword());
    }
}
