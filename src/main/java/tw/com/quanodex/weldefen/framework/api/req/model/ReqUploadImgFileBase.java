/*
 * Request body for an image upload, with MID, TeenagersMID and an IsUpLevel integer.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqUploadImgFileBase extends BaseRequest {
    public long MID;
    public long TeenagersMID;
    public int IsUpLevel;

    /**
     * The IsUp argument lands in the IsUpLevel field. No range is enforced on it.
     */
    public ReqUploadImgFileBase(long MID, long TeenagersMID, int IsUp) {
        this.MID = MID;
        this.TeenagersMID = TeenagersMID;
        this.IsUpLevel = IsUp;
    }
}
