/*
 * Builds a ReqListSynNotifyMessage from the start id, end id and sync time given at construction,
 * ignoring the incoming response.
 */
package notification;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqListSynNotifyMessage;

public final class SyncNotifyListRequest implements RequestBuilder {
    public final long startId;
    public final long endId;
    public final long syncTime;

    public SyncNotifyListRequest(long startId, long endId, long syncTime) {
        this.startId = startId;
        this.endId = endId;
        this.syncTime = syncTime;
    }

    @Override
    public BaseRequest build(Object res) {
        // The three values are forwarded unchanged and in the same order as the constructor's.
        return new ReqListSynNotifyMessage(startId, endId, syncTime);
    }
}
