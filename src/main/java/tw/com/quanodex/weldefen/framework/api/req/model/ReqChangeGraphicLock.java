/*
 * Request body for changing the graphic lock, carrying the new value and its confirmation; the
 * constructor stores both without comparing them.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqChangeGraphicLock extends BaseRequest {
    public String NewGraphicPwd;
    public String ConfirmGraphicPwd;

    public ReqChangeGraphicLock(String NewGraphicPwd, String ConfirmGraphicPwd) {
        this.NewGraphicPwd = NewGraphicPwd;
        this.ConfirmGraphicPwd = ConfirmGraphicPwd;
    }
}
