/*
 * Builds a ReqDeleteNotifyMessage carrying one NotifyMessage that holds only the stored msgId.
 */
package notification;

import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqDeleteNotifyMessage;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;

public final class DeleteMessageRequestBuilder
        implements RequestBuilder {

    public final long msgId;


    public DeleteMessageRequestBuilder(final long msgId) {
        this.msgId = msgId;
    }

    @Override
    public final BaseRequest build(final Object lastResult)
    {
        NotifyMessage deleteMessage = new NotifyMessage();
        deleteMessage.MsgID = msgId;

        return new ReqDeleteNotifyMessage(false, new NotifyMessage[]{ deleteMessage });
    }

}
