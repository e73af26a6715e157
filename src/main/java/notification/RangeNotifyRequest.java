/*
 * Builds a ReqGetRangeNotifyMessageList from the stored message id and offset, ignoring the
 * incoming response.
 */
package notification;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetRangeNotifyMessageList;

public final class RangeNotifyRequest implements RequestBuilder {
    public final long msgId;
    public final int offset;

    public RangeNotifyRequest(long msgId, int offset) {
        this.msgId = msgId;
        this.offset = offset;
    }

    @Override
    public BaseRequest build(Object res) {
        // The third argument is always 30, whatever msgId and offset are.
        return new ReqGetRangeNotifyMessageList(msgId, offset, 30);
    }
}
