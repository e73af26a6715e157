/*
 * Request body carrying one message ID.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqGetNotifyMessage extends BaseRequest {
    public long MsgID;

    /**
     * The Long is unboxed into the long field, so passing null throws NullPointerException.
     */
    public ReqGetNotifyMessage(Long MsgID) {
        this.MsgID = MsgID;
    }
}
