/*
 * Builds the ReqCheckRegisterAuthSMS body from SmsAuthPresenter's model: label, note and the
 * current value of the observable name field. The chained input is ignored. The fields are read
 * when build runs, so later edits to the model are included.
 */
package app.security;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqCheckRegisterAuthSMS;
import netrequest.RequestBuilder;

/**
 * 確認簡訊驗證碼
 */
public final class CheckRegisterAuthSmsRequestBuilder implements RequestBuilder {
    public final SmsAuthPresenter presenter;
    
    public CheckRegisterAuthSmsRequestBuilder(SmsAuthPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final BaseRequest build(Object res) {
        return new ReqCheckRegisterAuthSMS(
                presenter.model.label,
                presenter.model.note,
                presenter.model.name.get());
    }
}
