/*
 * Request body carrying one CName string, stored as given by the constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqUpdateCName extends BaseRequest {
    public String CName;

    public ReqUpdateCName(String CName) {
        this.CName = CName;
    }
}
