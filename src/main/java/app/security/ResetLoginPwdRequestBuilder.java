/*
 * Builds ReqResetLoginPwd from PasswordConfirmChecker's form model: the note value plus the
 * current title and amount observables. The chained argument is ignored, and the fields are read
 * when build runs, so the request reflects the form at send time.
 */
package app.security;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqResetLoginPwd;
import netrequest.RequestBuilder;

/**
 * 重設登入密碼
 */
public final class ResetLoginPwdRequestBuilder implements RequestBuilder {
    public final PasswordConfirmChecker presenter;
    
    public ResetLoginPwdRequestBuilder(PasswordConfirmChecker presenter) {
        this.presenter = presenter;
    }
    
    
    @Override
    public final BaseRequest build(Object o) {
        return new ReqResetLoginPwd(
                presenter.inputModel.note,
                presenter.inputModel.title.get(),
                presenter.inputModel.amount.get());
    }
}
