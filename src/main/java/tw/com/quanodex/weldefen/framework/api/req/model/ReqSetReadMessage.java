/*
 * Request body that marks notification messages as read. It pairs a read-all flag with an array of
 * NotifyMessage entries.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;

public class ReqSetReadMessage extends BaseRequest {
    public boolean ReadAll;
    public NotifyMessage[] Params;

    /**
     * The array reference is stored, not copied, so later changes to the caller's array show
     * through.
     */
    public ReqSetReadMessage(boolean readAll, NotifyMessage[] params) {
        this.ReadAll = readAll;
        this.Params = params;
    }
}
