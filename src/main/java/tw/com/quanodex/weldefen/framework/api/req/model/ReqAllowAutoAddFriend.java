/*
 * Request body carrying a single integer status set by the constructor, next to the common
 * BaseRequest fields.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqAllowAutoAddFriend extends BaseRequest {
    public int Status;

    public ReqAllowAutoAddFriend(int status) {
        Status = status;
    }
}
