/*
 * Builds ReqUpdateFingerPrintPwdStatus from the enabled flag fixed at construction. The chained
 * value passed to build is ignored, so a given builder always sends the same setting.
 */
package app.security;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqUpdateFingerPrintPwdStatus;
import netrequest.RequestBuilder;

/**
 * 更新用戶的指紋登入功能是否開啟
 */
public final class FingerPrintPwdStatusRequestBuilder implements RequestBuilder {
    public final boolean enabled;
    
    public FingerPrintPwdStatusRequestBuilder(boolean enabled) {
        this.enabled = enabled;
    }
    
    @Override
    public final BaseRequest build(Object value) {
        return new ReqUpdateFingerPrintPwdStatus(enabled);
    }
}
