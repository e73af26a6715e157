/*
 * Builds a ReqUpdateCName carrying the name string given at construction and ignores the build
 * argument. RegisterFlowPresenter.updateCName creates a new factory for each call.
 */
package app.identity;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqUpdateCName;

import netrequest.RequestBuilder;

public final class UpdateCNameRequestFactory implements RequestBuilder<Object, BaseRequest> {
    public final String cname;

    public UpdateCNameRequestFactory(String str) {
        this.cname = str;
    }

    @Override
    public final BaseRequest build(Object obj) {
        return new ReqUpdateCName(this.cname);
    }
}
