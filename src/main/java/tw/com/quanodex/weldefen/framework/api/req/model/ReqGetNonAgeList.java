/*
 * Request body carrying a single long MID, set by the constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqGetNonAgeList extends BaseRequest {
    public long MID;

    public ReqGetNonAgeList(long MID) {
        this.MID = MID;
    }
}
