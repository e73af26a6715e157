/*
 * Request body holding an e-invoice period and number, both stored unchanged by the constructor,
 * plus the common fields BaseRequest.toJson fills in.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class QueryEinvoiceDetail extends BaseRequest {
    public String EinvoicePeriod;
    public String EinvoiceNum;

    public QueryEinvoiceDetail(String EinvoicePeriod, String EinvoiceNum) {
        this.EinvoicePeriod = EinvoicePeriod;
        this.EinvoiceNum = EinvoiceNum;
    }
}
