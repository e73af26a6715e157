/*
 * Builds a ReqUserCodeLogin from the presenter's loginData each time build is called, and ignores
 * the argument.
 */
package app.identity;

import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqUserCodeLogin;

/**
 * 建構 ReqUserCodeLogin 請求物件。
 */
public final class LoginRequestBuilder implements RequestBuilder {
    public final LoginRecoveryPresenter owner;

    public LoginRequestBuilder(LoginRecoveryPresenter owner) {
        this.owner = owner;
    }

    @Override
    public BaseRequest build(Object data) {
        // titleText and contentText are read at call time, so the request carries their current
        // values. The 1 and the two nulls are fixed.
        return new ReqUserCodeLogin(owner.loginData.errorMessage, 1, owner.loginData.titleText.get(), owner.loginData.contentText.get(), null, null);
    }

}
