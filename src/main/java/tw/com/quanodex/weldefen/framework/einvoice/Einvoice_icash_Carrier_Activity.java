/*
 * Explains the icash Pay carrier and offers a button to change it. onCreate reads the link201
 * entry from the XML config, renders the description string resource as HTML, and wires the change
 * button. Pressing that button opens the entry's link with its title in WebViewActivity. It then
 * finishes this screen, so going back skips it.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.auth.XmlConfigReader;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import app.base2.BaseActivity2;

import tw.com.quanodex.weldefen.framework.api.res.model.item.XMLUrl;
import tw.com.quanodex.weldefen.framework.web.WebViewActivity;

public class Einvoice_icash_Carrier_Activity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activityEinvoiceIcashCarrier);
        initToolbar();

        // Read once in onCreate and declared final, so the click handler can capture it.
        final XMLUrl carrierUrl = XmlConfigReader.getUrl(this, "link201");

        TextView linkText = (TextView) findViewById(ResourceIds.icashCarrierDescriptionText);
        linkText.setText(Html.fromHtml(getString(StringIds.icashCarrierDescription)));

        FrameLayout carrierChange = (FrameLayout) findViewById(ResourceIds.changeCarrierButton);
        carrierChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startWebPage(WebViewActivity.class,Einvoice_icash_Carrier_Activity.this, false, carrierUrl.title, carrierUrl.link);
                finish();
            }
        });

    }
}
