/*
 * Builds the graphic lock change request from the owning presenter's state each time the chain
 * calls build.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqChangeGraphicLock;

/**
 * Builds the request for changing the graphic lock.
 */
public final class ChangeGraphicLockRequestFactory implements RequestBuilder {

    public final GraphicPwdPresenter owner;

    public ChangeGraphicLockRequestFactory(GraphicPwdPresenter owner) {
        this.owner = owner;
    }

    /**
     * previousResult is ignored. accountId and graphicPwd are read at build time, so they must be
     * set before the chain runs.
     */
    @Override
    public final BaseRequest build(Object previousResult) {
        return new ReqChangeGraphicLock(
            owner.model.accountId,
            owner.graphicPwd
        );
    }
}
