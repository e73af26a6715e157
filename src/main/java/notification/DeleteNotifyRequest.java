/*
 * Ignores the incoming response and always builds a ReqDeleteNotifyMessage with a true flag and a
 * null second argument.
 */
package notification;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqDeleteNotifyMessage;

public final class DeleteNotifyRequest implements RequestBuilder {

    @Override
    public BaseRequest build(Object res) {
        return new ReqDeleteNotifyMessage(true, null);
    }
}
