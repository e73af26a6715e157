/*
 * Request body carrying the graphic lock value to check, set once by the constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqCheckGraphicLock extends BaseRequest {
    public String GraphicPwd;

    public ReqCheckGraphicLock(String GraphicPwd) {
        this.GraphicPwd = GraphicPwd;
    }
}
