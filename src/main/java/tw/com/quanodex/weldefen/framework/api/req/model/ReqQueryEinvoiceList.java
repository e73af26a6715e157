/*
 * Request body for an e-invoice list query, with the chosen period held in EinvoicePeriod.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqQueryEinvoiceList extends BaseRequest {
    public String EinvoicePeriod;

    /**
     * The period string is stored as given; null or badly formatted values are not checked here.
     */
    public ReqQueryEinvoiceList(String period) {
        EinvoicePeriod = period;
    }
}
