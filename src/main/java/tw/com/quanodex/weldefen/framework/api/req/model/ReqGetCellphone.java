/*
 * Request body carrying one AuthV value, stored as given by the constructor, plus the common
 * BaseRequest fields.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * 查詢我的行動電話API
 */
public class ReqGetCellphone extends BaseRequest {
    public String AuthV;

    /**
     * 查手機號碼最新資料API
     */
    public ReqGetCellphone(String authV) {
        this.AuthV = authV;
    }
}
