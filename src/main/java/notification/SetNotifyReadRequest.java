/*
 * Ignores the incoming response and always builds a ReqSetReadMessage with a true flag and a null
 * message array.
 */
package notification;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqSetReadMessage;

public final class SetNotifyReadRequest implements RequestBuilder {

    @Override
    public BaseRequest build(Object res) {
        return new ReqSetReadMessage(true, null);
    }
}
