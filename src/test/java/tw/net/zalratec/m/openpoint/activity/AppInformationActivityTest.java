/*
 * Each test opens the screen as the member tab would: it calls Navigator's route, takes the intent
 * that route started, checks it targets AppInformationActivity, and builds the activity from it.
 * The first test checks the device and app values the screen shows and that the developer entry is
 * hidden. The second turns on the capture switch, grants the permission it asks for, accepts the
 * confirm dialog, and checks the stored setting and a reopened screen.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.link.Navigator;
import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;

/** The app-information screen, opened by Navigator's route as the member tab's row opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class AppInformationActivityTest {

    private static AppInformationActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator.getInstance().openAppInfo(app);
        // Robolectric records the started intent instead of opening it, so the test builds the
        // activity itself from that intent, extras included.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppInformationActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AppInformationActivity.class, started).setup().get();
    }

    private static String text(AppInformationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void routeOpensTheScreenWithDeviceAndAppState() {
        AppInformationActivity screen = open();

        assertEquals(Build.MODEL, text(screen, R.id.member_help_phone_model));
        assertEquals(Build.VERSION.RELEASE, text(screen, R.id.member_help_phone_version));
        assertEquals("5.49.0", text(screen, R.id.member_help_phone_app_version));
        // The developer menu's entry is hidden on every build.
        assertEquals(View.GONE, screen.findViewById(R.id.test_facade_btn).getVisibility());
    }

    @Test
    public void grantingTheImagePermissionLetsTheMemberAllowCapture() {
        AppInformationActivity screen = open();
        ((Switch) screen.findViewById(R.id.switch_screencap_enable)).setChecked(true);

        // The switch asks for the image permission; the member grants it in the system dialog.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Robolectric shows no system dialog, so the test grants the permissions the screen asked
        // for and delivers the result itself as a grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        screen.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Moves the fake clock 300 ms so work the screen posts with a delay, such as the confirm
        // dialog, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shown last is the confirmation, and its positive button is the one that
        // allows capture.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted before the stored setting is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.isScreenCapEnabled());
        // The screen opened again shows capture allowed.
        assertTrue(((Switch) open().findViewById(R.id.switch_screencap_enable)).isChecked());
    }
}
