/*
 * Request body for listing notification messages. It carries a modification time and an upper and
 * lower NID bound, all set together by the one constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * The constructor does not check that MaxNID is at least MinNID. It also applies no sign or range
 * rule, so callers supply consistent bounds.
 */
public class ReqListSynNotifyMessage extends BaseRequest {
    public long ModifyDate;
    public long MaxNID;
    public long MinNID;

    public ReqListSynNotifyMessage(long ModifyDate, long MaxNID, long MinNID) {
        this.ModifyDate = ModifyDate;
        this.MaxNID = MaxNID;
        this.MinNID = MinNID;
    }
}
