/*
 * Request builder that ignores its input and returns a fresh ReqGetAppXmlSetting request on each
 * call.
 */
package app.keyexchange;

import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetAppXmlSetting;

public final class AppXmlRequestFactory implements RequestBuilder {
    @Override // netrequest.RequestBuilder
    public final BaseRequest build(Object obj) {
        return new ReqGetAppXmlSetting();
    }
}
