/*
 * Builds a ReqGetNotifyMessage for the message id held in the presenter's state, ignoring the
 * incoming response.
 */
package notification;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetNotifyMessage;

public final class GetNotifyDetailRequest implements RequestBuilder {
    public final NotificationInfoPresenter owner;

    public GetNotifyDetailRequest(NotificationInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public BaseRequest build(Object res) {
        // The id is read when build runs, not when this builder is created, so later state changes
        // are picked up.
        return new ReqGetNotifyMessage(owner.state.msgId);
    }
}
