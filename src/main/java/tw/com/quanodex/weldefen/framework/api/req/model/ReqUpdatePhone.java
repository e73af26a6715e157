package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqUpdatePhone extends BaseRequest {
    public String CellPhone;

    /**
     * The phone string is stored as given, without any format or null check.
     */
    public ReqUpdatePhone(String cellPhone) {
        this.CellPhone = cellPhone;
    }
}
