/*
 * Builds ReqSendAuthSMS from SmsAuthPresenter's model: label, note, the type taken from details,
 * and the timestamp. These are read when build runs and the chained argument is ignored, so
 * details must be non-null by then.
 */
package app.security;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqSendAuthSMS;
import netrequest.RequestBuilder;

/**
 * 發送簡訊
 */
public final class SendAuthSmsRequestBuilder implements RequestBuilder {
    public final SmsAuthPresenter presenter;
    
    public SendAuthSmsRequestBuilder(SmsAuthPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final BaseRequest build(Object res) {
        return new ReqSendAuthSMS(
                presenter.model.label,
                presenter.model.note,
                presenter.model.details.getType(),
                presenter.model.timestamp);
    }
}
