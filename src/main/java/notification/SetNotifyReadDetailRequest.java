/*
 * Builds a ReqSetReadMessage for just the message on the detail screen. It passes a false flag and
 * a one-element array whose only set field is MsgID, read from the presenter state when build
 * runs.
 */
package notification;

import netrequest.BaseRequestBuilder;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqSetReadMessage;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;

public final class SetNotifyReadDetailRequest extends BaseRequestBuilder {
    public final NotificationInfoPresenter owner;

    public SetNotifyReadDetailRequest(NotificationInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public BaseRequest build(Object res) {
        Response<?> nodeRes = (Response<?>) res;
        NotifyMessage message = new NotifyMessage();
        message.MsgID = owner.state.msgId;
        return new ReqSetReadMessage(false, new NotifyMessage[]{message});
    }
}
