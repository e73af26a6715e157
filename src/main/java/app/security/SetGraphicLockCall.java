package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * The request of the graphic lock's put-off (SetGraphicLockIgnorDate), which carries no fields.
 */
public final class SetGraphicLockCall implements RequestBuilder<Object, BaseRequest> {
    @Override
    public final BaseRequest build(Object previousResult) {
        return new BaseRequest();
    }
}
