/*
 * Follows the invoice library's pages through Robolectric's recorded activity starts. Both
 * launcher calls start InvoicePageActivity from a host. With the scan flag the page goes on to
 * ScanActivity with the request id; without it, the page's web view loads the invoice address with
 * the id as GID. The last test sends an outside site through the page's WebViewClient, which opens
 * WebWithBarActivity. It then checks that the site opens again after that page has closed itself.
 */
package invoice.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.invoicelib.activity.InvoicePageActivity;
import com.zentetec.invoicelib.activity.ScanActivity;
import com.zentetec.invoicelib.activity.WebWithBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import common.AppConfig;
import common.InvoiceListener;

/** Scanning a paper invoice: the app opens the invoice pages, which go straight to the scanner. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceLauncherTest {

    /**
     * interceptUrl answers false and onPresale does nothing, so only the library's own handling
     * acts in these tests.
     */
    private final InvoiceListener callback = new InvoiceListener() {
        @Override
        public boolean interceptUrl(String url, Activity activity) {
            return false;
        }

        @Override
        public void onPresale(String appId, String marketId, String invoiceNo, Activity activity) {
        }
    };

    @Test
    public void theScannerOpensForTheMembersRequest() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        InvoiceLauncher.getInstance().launchScanner(host, callback, "G123", true);

        ShadowActivity.IntentForResult page = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(999, page.requestCode);
        assertEquals(InvoicePageActivity.class.getName(), page.intent.getComponent().getClassName());
        // The launcher hands the listener over through a static field on InvoicePageActivity, not
        // through the intent, so it must be the same object.
        assertSame(callback, InvoicePageActivity.listener);

        // setup runs the page's creation, which sets AppConfig.baseUrl and, because the scan flag
        // was passed, starts the scanner.
        InvoicePageActivity invoicePage = Robolectric.buildActivity(InvoicePageActivity.class, page.intent).setup().get();

        assertEquals("https://test.invoice-host.example/e-invoice/", AppConfig.baseUrl);
        ShadowActivity.IntentForResult scan = shadowOf(invoicePage).getNextStartedActivityForResult();
        assertEquals(800, scan.requestCode);
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("G123", scan.intent.getStringExtra("openRequest"));
    }

    @Test
    public void withoutTheScanFlagTheInvoicePageLoadsForTheRequest() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        InvoiceLauncher.getInstance().launchInvoice(host, callback, "G9", false);
        Intent page = shadowOf(host).getNextStartedActivity();
        InvoicePageActivity invoicePage = Robolectric.buildActivity(InvoicePageActivity.class, page).setup().get();

        // Without the scan flag nothing is started. The web view's last load is the invoice
        // address with GID and os parameters, and the test does not fix the version after ver=.
        assertEquals(null, shadowOf(invoicePage).getNextStartedActivity());
        String url = shadowOf((android.webkit.WebView) invoicePage.findViewById(common.ViewIds.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://invoice-host.example/e-invoice/?GID=G9&os=Android&ver="));
    }

    @Test
    public void aBlockedSiteOpensOutsideAgainAfterItsPageClosedItself() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceLauncher.getInstance().launchInvoice(host, callback, "G9", false);
        Intent page = shadowOf(host).getNextStartedActivity();
        InvoicePageActivity invoicePage = Robolectric.buildActivity(InvoicePageActivity.class, page).setup().get();
        WebView web = invoicePage.findViewById(common.ViewIds.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Calling doUpdateVisitedHistory directly acts as the page's web view moving to an outside
        // site. The page answers by starting WebWithBarActivity for result 533.
        client.doUpdateVisitedHistory(web, "https://tw.yahoo.com/", false);
        ShadowActivity.IntentForResult blocked = shadowOf(invoicePage).getNextStartedActivityForResult();
        assertEquals(533, blocked.requestCode);
        assertEquals(WebWithBarActivity.class.getName(), blocked.intent.getComponent().getClassName());

        // The site's page reaches closeInvoice, which closes it without a result.
        WebWithBarActivity bar = Robolectric.buildActivity(WebWithBarActivity.class, blocked.intent).setup().get();
        WebView barWeb = bar.findViewById(common.ViewIds.webView);
        barWeb.loadUrl("https://tw.yahoo.com/closeInvoice");
        // The shadow web view fetches nothing, so the client's onLoadResource is called by hand
        // with the closeInvoice address.
        shadowOf(barWeb).getWebViewClient().onLoadResource(barWeb, "https://tw.yahoo.com/closeInvoice");
        assertTrue(bar.isFinishing());
        // Robolectric does not deliver the bar's result, so it is handed back to the page by hand.
        // The second visit then shows that the page opens the site again rather than staying
        // blocked.
        shadowOf(invoicePage).receiveResult(blocked.intent, shadowOf(bar).getResultCode(), shadowOf(bar).getResultIntent());

        client.doUpdateVisitedHistory(web, "https://tw.yahoo.com/", false);
        ShadowActivity.IntentForResult again = shadowOf(invoicePage).getNextStartedActivityForResult();
        assertEquals(533, again.requestCode);
        assertEquals(WebWithBarActivity.class.getName(), again.intent.getComponent().getClassName());
    }
}
