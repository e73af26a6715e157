package tw.com.quanodex.weldefen.framework.api.res.model;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;

/**
 * Response with RtnCode, RtnMsg and an EncData string payload.
 */
public class BaseEncRes extends BaseResBody {
    private static final long serialVersionUID = -8890124654181513228L;
    public String EncData;
}
