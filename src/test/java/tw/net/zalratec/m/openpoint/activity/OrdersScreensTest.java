/*
 * Opens the transaction-history and member-benefit screens the way Navigator's routes open them.
 * Each test signs a member in, calls a route on the application, reads the started Intent from the
 * application's shadow and builds the named activity from it. StartHarness supplies signIn, settle
 * and a recorded server whose calls list shows which requests went out. The second test goes on to
 * drive the order page's MyWebView directly, checking its mixed-content mode and when its
 * JavaScript bridge is attached.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.link.Navigator;
import notify.MemberGoodFragment;
import notify.OrderWebFragment;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The transaction records and member benefit screens, each opened by Navigator's route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class OrdersScreensTest extends StartHarness {

    @Test
    public void exchangeRouteOpensItsTabAndLoadsTheOrderPage() throws Exception {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        GoPageModel model = new GoPageModel("GIDADB01P5", null);
        // The route starts an activity rather than returning one, so the Intent is read back from
        // the application's shadow.
        Navigator.getInstance().openTransactionHistory(app, 4, model);
        Intent started = shadowOf(app).getNextStartedActivity();

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, started).setup().get();
        // Lets the screen's server requests and their replies run before the tabs are inspected.
        settle();

        // TabKey 4 (exchange) is the sixth tab, whose page asks the server for a token and loads.
        ViewPager pager = orders.findViewById(R.id.view_pager);
        assertEquals(5, pager.getCurrentItem());
        Fragment page = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderWebFragment).findFirst().get();
        MyWebView web = page.getView().findViewById(R.id.webView);
        // currentUrl is private, so reflection reads the address MyWebView last loaded.
        Field url = MyWebView.class.getDeclaredField("currentUrl");
        url.setAccessible(true);
        assertTrue(server.calls().contains("gateway LGN003"));
        // The loaded URL doubles as the failure message, so a failing run prints the address that
        // was actually loaded.
        assertTrue((String) url.get(web), ((String) url.get(web)).contains("OrderManage?mid_v="));
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpPartsAndALookAlikeHostGetsNoBridge() throws Exception {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        Navigator.getInstance().openTransactionHistory(app, 4, new GoPageModel("GIDADB01P5", null));
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        MyWebView web = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderWebFragment).findFirst().get().getView().findViewById(R.id.webView);
        // The framework WebView inside MyWebView carries the settings and shadow that the checks
        // below inspect.
        WebView inner = web.findViewById(R.id.view_web_webView);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, inner.getSettings().getMixedContentMode());

        // A window the page opens, in the mode that shows it inside this view.
        web.setSupportMultipleWindowsTrue(1);
        // The client puts the new window's WebView into this transport, which is how the test
        // reaches that window's settings afterwards.
        WebView.WebViewTransport transport = inner.new WebViewTransport();
        // Calls the chrome client as a page would for a new window: not a dialog, with a user
        // gesture.
        shadowOf(inner).getWebChromeClient().onCreateWindow(inner, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, transport.getWebView().getSettings().getMixedContentMode());

        web.setJsFeatureId("GIDADB07P0S0");

        // The auth page gets the bridge, and the member's location is handed to it.
        web.loadWebUrl(orders, null, "https://auth.points.example/login", "ECH");
        // The bridge is registered under the name OPJsInterface once the auth host is loaded.
        assertNotNull(shadowOf(inner).getJavascriptInterface("OPJsInterface"));
        // Reported while the auth host is current, so the script evaluated afterwards carries
        // '25.03'.
        web.notifyLocationResult(true, "25.03", "121.56");
        settle();
        assertTrue(shadowOf(inner).getLastEvaluatedJavascript().contains("'25.03'"));

        // Once the page has gone on to another host whose name begins the same, the location stays in the app.
        inner.loadUrl("https://auth.points.example.other.test/");
        web.notifyLocationResult(true, "24.15", "120.67");
        settle();
        // The later fix (24.15) never reached the page: the last evaluated script still holds the
        // earlier '25.03'.
        assertTrue(shadowOf(inner).getLastEvaluatedJavascript().contains("'25.03'"));

        // Loaded by the app, such a host gets no bridge at all.
        web.loadWebUrl(orders, null, "https://auth.points.example.other.test/login", "ECH");
        // A host whose name only starts with the auth host's name gets no interface registered.
        assertNull(shadowOf(inner).getJavascriptInterface("OPJsInterface"));
    }

    @Test
    public void exclusiveBenefitRouteAsksForTheEvents() {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        // Tab 2 with no model; the test reads the Intent this starts.
        Navigator.getInstance().openMemberBenefit(app, 2, null);
        Intent started = shadowOf(app).getNextStartedActivity();

        MemberGoodActivity good = Robolectric.buildActivity(MemberGoodActivity.class, started).setup().get();
        settle();

        // Tab 2 shows the exclusive events; the server's reply holds none, so the list says so.
        assertTrue(good.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MemberGoodFragment);
        // The request the events tab sends; the visible empty view below follows from its reply
        // holding no events.
        assertTrue(server.calls().contains("gateway GIDT01"));
        assertEquals(View.VISIBLE, good.findViewById(R.id.empty_view).getVisibility());
    }
}
