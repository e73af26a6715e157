/*
 * Opens the invoice activity for a result, either on its main page or directly on the scan page.
 * The listener is handed over through a static field of the activity rather than the Intent, so
 * each launch replaces the listener set by the previous one.
 */
package invoice.scan;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zentetec.invoicelib.activity.InvoicePageActivity;

import common.AppConfig;
import common.InvoiceListener;

public class InvoiceLauncher {

    private static InvoiceLauncher _ins;

    public static InvoiceLauncher getInstance() {
        if (_ins == null) {
            if (AppConfig.debug) {
                Log.e("cwinvoicelib", "cwinvoicelib version:1.33 2024-03-20");
            }
            _ins = new InvoiceLauncher();
        }
        return _ins;
    }

    /**
     * Both launch methods differ only in goScanPage. The result returns to the caller's
     * onActivityResult with request code 999.
     */
    public void launchInvoice(Activity activity, InvoiceListener listener, String openRequest, boolean isTestServer) {
        InvoicePageActivity.listener = listener;
        Intent i = new Intent(activity, InvoicePageActivity.class);
        i.putExtra("goScanPage", false);
        i.putExtra("openRequest", openRequest);
        i.putExtra(" isTestServer", isTestServer);
        activity.startActivityForResult(i, 999);
    }

    public void launchScanner(Activity activity, InvoiceListener listener, String openRequest, boolean isTestServer) {
        InvoicePageActivity.listener = listener;
        Intent i = new Intent(activity, InvoicePageActivity.class);
        i.putExtra("goScanPage", true);
        i.putExtra("openRequest", openRequest);
        i.putExtra(" isTestServer", isTestServer);
        activity.startActivityForResult(i, 999);
    }
}
