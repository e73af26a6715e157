/*
 * Request body carrying a single fingerprint password string set by the constructor, serialized
 * with the common BaseRequest fields.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqCheckFingerPrintPwd extends BaseRequest {
    public String FingerPrintPwd;

    public ReqCheckFingerPrintPwd(String FingerprintPwd) {
        this.FingerPrintPwd = FingerprintPwd;
    }
}
