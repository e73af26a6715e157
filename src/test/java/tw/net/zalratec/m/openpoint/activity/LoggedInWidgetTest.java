/*
 * Logs a member in through the launcher and then creates a home-screen widget. The test checks
 * that the widget's logged-in barcode area is visible, that its text is the member's gid, and that
 * its image holds a bitmap.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.appwidget.MyAppWidgetProvider;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** A home-screen widget, once the member has logged in, shows the member's barcode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class LoggedInWidgetTest extends StartHarness {

    @Test
    public void theWidgetShowsTheMembersBarcode() {
        // The gid the server assigns to the new account is the text the widget must print under
        // the barcode.
        String gid = server.account("0966666666", "secret12").gid;
        Intent home = logIn(shadowOf(launcher()).getNextStartedActivity(), "0966666666", "secret12");
        assertNotNull(home);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // createWidget has the provider render this layout, and getViewFor returns the resulting
        // view for inspection.
        View view = widgets.getViewFor(widgets.createWidget(MyAppWidgetProvider.class, R.layout.appwidget_provider_layout));
        assertEquals(View.VISIBLE, view.findViewById(R.id.barcode_login_layout).getVisibility());
        assertEquals(gid, ((TextView) view.findViewById(R.id.barcode_text)).getText().toString());
        // The cast expects the barcode image to be a BitmapDrawable, and a non-null bitmap shows
        // that a barcode was drawn.
        assertNotNull(((BitmapDrawable) ((ImageView) view.findViewById(R.id.barcode_img)).getDrawable()).getBitmap());
    }
}
