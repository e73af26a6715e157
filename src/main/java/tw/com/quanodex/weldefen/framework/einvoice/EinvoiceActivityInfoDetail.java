/*
 * Shows the details of one e-invoice. onCreate binds the header text views and the container for
 * detail rows. It then runs a detail request built by EinvoiceDetailRequestFactory from this
 * activity and hands the result to InvoiceDetailCallback, which receives this activity in both
 * arguments. The views are public fields bound before the request is issued, so they exist when
 * the result arrives.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiServiceHolder;

import netrequest.NetworkApiClient;

import einvoice.request.EinvoiceDetailRequestFactory;
import einvoice.request.InvoiceDetailLoader;

import app.base2.BaseActivity2;

import app.res.LayoutIds;
import app.res.ResourceIds;

public class EinvoiceActivityInfoDetail extends BaseActivity2 {

    /**
     * Network client created in onCreate before the request that uses it.
     */
    public NetworkApiClient presenter;
    public TextView invoiceNumberView,storeNameView,amountView,dateView,periodView,totalView;
    public LinearLayout detailContainer;
    public InvoiceDetailLoader model;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activityEinvoiceInfoDetail);

        presenter = new NetworkApiClient(this, new ApiServiceHolder());
        initToolbar();
        invoiceNumberView = (TextView) findViewById(ResourceIds.detailTitleText);
        storeNameView = (TextView) findViewById(ResourceIds.invoiceNumberText);
        amountView = (TextView) findViewById(ResourceIds.storeNameText);
        dateView = (TextView) findViewById(ResourceIds.dateText);
        periodView = (TextView) findViewById(ResourceIds.detailPeriodText);
        totalView = (TextView) findViewById(ResourceIds.amountText);
        detailContainer = (LinearLayout) findViewById(ResourceIds.detailContainer);

        presenter.subscribe(presenter.execute(useOrNewModel(), new EinvoiceDetailRequestFactory(this)), new InvoiceDetailCallback(this, this));

    }

    /**
     * Creates the detail loader on first call and returns that same instance afterwards.
     */
    private InvoiceDetailLoader useOrNewModel() {
        if (model == null) {
            model = new InvoiceDetailLoader();
        }
        return model;
    }
}
