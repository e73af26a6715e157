/*
 * Request builder that ignores its input and always returns a ReqUpdateFingerPrintPwdStatus built
 * with true, typed as BaseRequest.
 */
package app.security;

import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqUpdateFingerPrintPwdStatus;

public final class FingerprintStatusRequestBuilder
        implements RequestBuilder<Object, BaseRequest> {

    @Override
    public final BaseRequest build(Object input) {
        return new ReqUpdateFingerPrintPwdStatus(true);
    }
}
