/*
 * Builds the user code login request from the SMS authentication presenter's model when a request
 * chain calls build.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqUserCodeLogin;

/**
 * Builds the user code login request from the presenter's model.
 */
public final class UserCodeLoginRequestFactory implements RequestBuilder {

    public final SmsAuthPresenter owner;

    public UserCodeLoginRequestFactory(SmsAuthPresenter owner) {
        this.owner = owner;
    }

    /**
     * Plain fields are passed as they are, and the two observable fields are read with get() at
     * call time. The second argument is always 1, and previousResult is ignored.
     */
    @Override
    public final BaseRequest build(Object previousResult) {
        return new ReqUserCodeLogin(
            owner.model.label,
            1,
            owner.model.subtitle,
            owner.model.amount,
            owner.model.name.get(),
            owner.model.status.get()
        );
    }
}
