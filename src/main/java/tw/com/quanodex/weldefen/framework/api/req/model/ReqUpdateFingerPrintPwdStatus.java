/*
 * Request body carrying one boolean Status, set by the constructor and sent unchanged.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqUpdateFingerPrintPwdStatus extends BaseRequest {
    public boolean Status;

    public ReqUpdateFingerPrintPwdStatus(boolean Status) {
        this.Status = Status;
    }
}
