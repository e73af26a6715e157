/*
 * Builds the CheckAuthSMS request from the SMS authentication presenter's model when the request
 * chain calls build.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqCheckAuthSMS;

/**
 * Builds the CheckAuthSMS request from the presenter's model.
 */
public final class CheckAuthSmsRequestFactory implements RequestBuilder {

    public final SmsAuthPresenter owner;

    public CheckAuthSmsRequestFactory(SmsAuthPresenter owner) {
        this.owner = owner;
    }

    /**
     * Fields are read when build is called, not when the factory is created. previousResult is not
     * used, and the details enum is passed as its getType() value.
     */
    @Override
    public final BaseRequest build(Object previousResult) {
        return new ReqCheckAuthSMS(
            owner.model.note,
            owner.model.details.getType(),
            owner.model.name.get(),
            owner.model.status.get()
        );
    }
}
