package security;

import app.security.SecurityFlowContext;
import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqChangeLoginPwd;

/**
 * Builds the ChangeLoginPwd body for an expired login password: the new password and its
 * confirmation from the page's model, without the original password. The prior result is ignored.
 */
public final class LoginPasswordRequest implements RequestBuilder<Object, BaseRequest> {
    public final SecurityFlowContext presenter;

    public LoginPasswordRequest(SecurityFlowContext presenter) {
        this.presenter = presenter;
    }

    @Override
    public final BaseRequest build(Object result) {
        return new ReqChangeLoginPwd(2, presenter.verifyState.userName.get(), presenter.verifyState.password.get());
    }
}
