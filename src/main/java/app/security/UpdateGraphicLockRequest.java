package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqUpdateGraphicLockStatus;

/**
 * Builds the graphic lock on/off request for the state fixed at construction. The prior result is
 * ignored.
 */
public final class UpdateGraphicLockRequest implements RequestBuilder<Object, BaseRequest> {
    public final boolean isOpen;

    public UpdateGraphicLockRequest(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public final BaseRequest build(Object result) {
        return new ReqUpdateGraphicLockStatus(isOpen);
    }
}
