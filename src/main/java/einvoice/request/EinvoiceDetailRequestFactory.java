/*
 * Builds an e-invoice detail query from the period and invoice number passed in the activity's
 * launching intent extras.
 */
package einvoice.request;

import android.os.Bundle;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.QueryEinvoiceDetail;
import tw.com.quanodex.weldefen.framework.einvoice.EinvoiceActivityInfoDetail;

import netrequest.RequestBuilder;

public final class EinvoiceDetailRequestFactory implements RequestBuilder {
    public final EinvoiceActivityInfoDetail activity;

    public EinvoiceDetailRequestFactory(EinvoiceActivityInfoDetail activity) {
        this.activity = activity;
    }

    @Override
    public final BaseRequest build(Object ret) {
        Bundle bundle = activity.getIntent().getExtras();
        // Missing extras keys fall back to empty strings instead of null.
        return new QueryEinvoiceDetail(bundle.getString("EinvoicePeriod", ""), bundle.getString("EinvoiceNum", ""));
    }
}
