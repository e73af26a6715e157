/*
 * Request body for a range of notification messages, anchored at a message ID, with an integer
 * type and count, all set by the constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqGetRangeNotifyMessageList extends BaseRequest {
    public long MsgID;
    public int Type;
    public int Count;

    public ReqGetRangeNotifyMessageList(long MsgID, int Type, int Count) {
        this.MsgID = MsgID;
        this.Type = Type;
        this.Count = Count;
    }
}
