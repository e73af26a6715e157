/*
 * Request body carrying one boolean Status, set through the only constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqUpdateGraphicLockStatus extends BaseRequest {
    public boolean Status;

    public ReqUpdateGraphicLockStatus(boolean Status) {
        this.Status = Status;
    }
}
