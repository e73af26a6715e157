/*
 * Builds a ReqChangeLoginPwd from the helper's model when a request chain asks for it, and ignores
 * any earlier result.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqChangeLoginPwd;

public final class ChangeLoginPwdRequestFactory implements RequestBuilder {

    public final LockSetupHelper owner;

    public ChangeLoginPwdRequestFactory(LockSetupHelper owner) {
        this.owner = owner;
    }

    /**
     * The observable fields are read at build time, so later edits are picked up. The first
     * argument is fixed at 1.
     */
    @Override
    public final BaseRequest build(Object previousResult) {
        return new ReqChangeLoginPwd(
            1,
            owner.model.name.get(),
            owner.model.email.get(),
            owner.model.city.get()
        );
    }
}
