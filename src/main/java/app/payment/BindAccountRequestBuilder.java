/*
 * Builds the bound-account-list request with a fixed account type, without reading the previous
 * response's content.
 */
package app.payment;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetBindAccountList;

import netrequest.BaseRequestBuilder;

public final class BindAccountRequestBuilder extends BaseRequestBuilder {
    public final int accountType;

    public BindAccountRequestBuilder() {
        super();
        // Fixed at 1 for every instance; the constructor takes no arguments.
        this.accountType = 1;
    }

    @Override
    public final BaseRequest build(Object response) {
        Response resp = (Response) response;

        return new ReqGetBindAccountList(accountType);
    }
}
