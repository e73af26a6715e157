/*
 * Request body holding a DeleteAll flag and an array of NotifyMessage entries; the array is stored
 * by reference, not copied.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;

public class ReqDeleteNotifyMessage extends BaseRequest {
    public boolean DeleteAll;
    public NotifyMessage[] Params;

    public ReqDeleteNotifyMessage(boolean DeleteAll, NotifyMessage[] Params) {
        this.DeleteAll = DeleteAll;
        this.Params = Params;
    }
}
