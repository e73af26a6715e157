/*
 * Request body carrying TeenagersMID as a long, set once by the constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqGetNonAgeMessageInfo extends BaseRequest {
    public long TeenagersMID;

    public ReqGetNonAgeMessageInfo(long teenagersMID) {
        TeenagersMID = teenagersMID;
    }
}
