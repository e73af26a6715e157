/*
 * Covers notices at start and on the main screen, all driven by server data: maintenance windows
 * set relative to today with day(), and a release record whose update can be put off. The first
 * test goes back to the main screen through Navigator, hands the started intent to the same
 * controller with newIntent, and reads the latest dialog. The second test changes the shared
 * release record and always sets it back in a finally block.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.link.Navigator;
import server.OpenPointStandInServer;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The notices of the start and the main screen: maintenance and an update the member may put off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MainNoticesTest extends StartHarness {

    @Test
    public void maintenanceNowReachesTheMainScreensNotice() {
        // This earlier window ended a week ago and must not be shown. Only the window from
        // yesterday to tomorrow is current, so its text is the one expected.
        server.maintain("GIDAAB02", "上週的維護", day(-8) + "000000", day(-7) + "235959");
        server.maintain("GIDAAB01", "系統維護至明日", day(-1) + "000000", day(1) + "235959");
        signIn("M100");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        tap(main, R.id.RelGroupCommon);
        Navigator.getInstance().backToMain(main, null);
        // newIntent delivers the back-to-main intent to the same MainActivity, which then shows
        // the current notice.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("系統維護至明日", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(main.getString(R.string.dialog_btn_go_immediately), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void anOptionalUpdateCanBePutOff() {
        server.release(OpenPointStandInServer.CURRENT_RELEASE, day(-1), day(365), "");
        try {
            FragmentActivity welcome = launcher();
            // No screen is started while the update dialog waits for an answer.
            assertNull(shadowOf(welcome).getNextStartedActivity());
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // The negative button puts the update off, and the launcher then goes on to the login
            // screen.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            settle();
            Intent next = shadowOf(welcome).getNextStartedActivity();
            assertEquals(OPLoginActivity.class.getName(), next.getComponent().getClassName());
            // Put off today: the next start asks no more.
            assertEquals(OPLoginActivity.class.getName(),
                    shadowOf(launcher()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Sets the release back to the form without the extra argument, so later tests start
            // without this dialog.
            server.release(OpenPointStandInServer.CURRENT_RELEASE, day(-1), day(365));
        }
    }
}
