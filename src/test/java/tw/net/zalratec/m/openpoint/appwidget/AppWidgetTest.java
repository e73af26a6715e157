/*
 * Creates home-screen widgets through Robolectric's ShadowAppWidgetManager, which runs the
 * provider and inflates the RemoteViews it built into a real View tree. One test checks the small
 * widget's logged-out state. The other clicks the large two-barcode widget's pay tile and reads
 * the resulting activity start from the application's shadow. Both rely on setUp fetching the
 * manager for the application context before any widget is created.
 */
package tw.net.zalratec.m.openpoint.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The home-screen widgets: what the barcode area shows, and where a tile's tap leads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class AppWidgetTest {

    private Context context;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
    }

    @Test
    public void loggedOutWidgetAsksToLogIn() {
        // Nothing signs in during this test, so the provider builds its logged-out content.
        int id = widgets.createWidget(MyAppWidgetProvider.class, R.layout.appwidget_provider_layout);
        View view = widgets.getViewFor(id);

        TextView hint = view.findViewById(R.id.barcode_logout_text);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(context.getString(R.string.appwidget_no_login_hint), hint.getText().toString());
        // INVISIBLE rather than GONE, so the hidden logged-in layout still takes up its space in
        // the widget.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.barcode_login_layout).getVisibility());
    }

    @Test
    public void payTileOpensTheAppOnThePaymentBarcode() {
        int id = widgets.createWidget(MyAppWidgetLargeTwoBarcodeProvider.class, R.layout.appwidget_large_two_barcode_provider_layout);
        // performClick on the inflated view fires the pending intent the provider attached to the
        // tile.
        widgets.getViewFor(id).findViewById(R.id.rl_widget_pay_layout).performClick();

        // The start is read from the application's shadow, not an activity's, because the widget's
        // launch comes from the application context.
        Intent launch = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(launch);
        // Each extra is compared with the exact value the launch expects, so changing any of them
        // in the provider breaks this test.
        assertEquals(998, launch.getIntExtra("com.openpoint.gcm", 0));
        assertEquals("GIDAAFASBARC", launch.getStringExtra("gcm_function_id"));
        assertEquals("custom_shortcut_func_payment_barcode", launch.getStringExtra("gcm_custom_shortcut_func"));
        assertEquals("appwidget_type_large_two_bar", launch.getStringExtra("gcm_custom_appwidget_type"));
    }
}
