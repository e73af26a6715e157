package common;

import android.app.Activity;

/**
 * The host app's hooks into the invoice pages: a URL it handles itself, and a pre-sale invoice
 * picked on the page.
 */
public interface InvoiceListener {
    boolean interceptUrl(String url, Activity activity);

    void onPresale(String appId, String marketId, String invoiceNo, Activity activity);
}
