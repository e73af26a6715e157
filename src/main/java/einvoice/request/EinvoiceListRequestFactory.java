/*
 * Builds an e-invoice list request from a query string fixed at construction; the build argument
 * is ignored.
 */
package einvoice.request;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqQueryEinvoiceList;

import netrequest.RequestBuilder;

public final class EinvoiceListRequestFactory implements RequestBuilder {
    public final String query;

    public EinvoiceListRequestFactory(String query) {
        this.query = query;
    }

    @Override
    public final BaseRequest build(Object ret) {
        return new ReqQueryEinvoiceList(query);
    }
}
