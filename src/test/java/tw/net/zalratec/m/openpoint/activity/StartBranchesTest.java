/*
 * Drives the app's start through the branches that stop it or change it, each against the server
 * StartHarness starts once for the whole class: a release record that has run out, maintenance
 * windows on a tab or a page, a home block switched off, no active network, and a trade-failure
 * screen closed with or without a live main screen. The tests that set a release, a maintenance
 * window or a trigger put it back in a finally block, since later tests read the same server
 * records. Screens are built through Robolectric, and settle() runs the looper until the server
 * goes quiet, so each assertion sees the state after the background work.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import notify.MainPointFragment;
import server.OpenPointStandInServer;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.WebNormalActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The branches the start rests on: a newer version required, maintenance, no network, and whether
 * the home screen is still open (GlobalApplication's lifecycle tracking).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class StartBranchesTest extends StartHarness {

    @Test
    public void aNewerVersionRequiredStopsTheLaunchAtTheUpdateDialog() {
        // The back end's record for this version ended yesterday.
        server.release(OpenPointStandInServer.CURRENT_RELEASE, day(-30), day(-1));
        try {
            FragmentActivity welcome = launcher();
            // No started activity means the welcome screen stopped at the dialog instead of
            // routing on to login or main.
            assertNull(shadowOf(welcome).getNextStartedActivity());
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // The dialog can't be dismissed by back or an outside touch, so its positive button is
            // the only way on.
            assertFalse(shadowOf(dialog).isCancelable());
            assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("新版本"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            Intent store = shadowOf(welcome).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The link is built from the server's address, so this checks that the store address
            // comes from the server and not from a fixed value.
            assertEquals(server.address() + "/content/app/" + OpenPointStandInServer.CURRENT_RELEASE, store.getDataString());
        } finally {
            // The release is put back to run from yesterday to a year ahead, so the tests after
            // this one launch normally.
            server.release(OpenPointStandInServer.CURRENT_RELEASE, day(-1), day(365));
        }
    }

    @Test
    public void maintenanceKeepsThePointsTabClosed() {
        // A maintenance that has ended, still on GLBS01's list, leaves the tab open; one that holds now closes it.
        server.maintain("ECH00B00P0S0", "點數兌換維護中", day(-3) + "000000", day(-2) + "235959");
        try {
            // The first window ran from the start of three days ago to the end of two days ago; it
            // has ended, so the tap still reaches MainPointFragment.
            assertTrue(tap(openMain(), R.id.RelGroupMy) instanceof MainPointFragment);
            server.maintain("ECH00B00P0S0", "點數兌換維護中", day(-1) + "000000", day(1) + "235959");
            // A new main screen is opened after the current window is set, so its start reads a
            // list that holds it.
            FragmentActivity main = openMain();
            main.findViewById(R.id.RelGroupMy).performClick();
            settle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("點數兌換維護中", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The container keeps what it held before the tap; only the points fragment is ruled
            // out.
            assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainPointFragment);
        } finally {
            server.endMaintenance("ECH00B00P0S0");
        }
    }

    @Test
    public void aPageOnTheTriggerListIsCheckedWithTheServerBeforeItOpens() {
        // GLBS04's list names the good-neighbour page; its maintenance starts after the member
        // tab loaded the maintenance list.
        server.triggers.add("GIDADB28");
        try {
            FragmentActivity main = openMain();
            androidx.fragment.app.Fragment member = tap(main, R.id.BtnMainBill);
            // The window is set only after the member tab has loaded its list, so only a check
            // made with the server at the tap can see it.
            server.maintain("GIDADB28", "好鄰居維護中", day(-1) + "000000", day(1) + "235959");
            touch(member.requireView().findViewById(R.id.member_charity));
            settle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("好鄰居維護中", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // No page was started for the row.
            assertNull(WalletIdentityTest.nextScreen(main));
        } finally {
            server.triggers.clear();
            server.endMaintenance("GIDADB28");
        }
    }

    @Test
    public void aBlockSwitchedOffKeepsThePointsTabFromAskingThePoints() {
        // HOMS01, stored at the start, switches block 2 off for today.
        server.home.blockOff("2", day(-1) + "000000", day(1) + "235959");
        signIn("M100");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher()).getNextStartedActivity()).setup().get();
        settle();
        // Counting from here keeps only the calls made by the tab tap.
        int before = server.calls().size();
        assertTrue(tap(main, R.id.RelGroupMy) instanceof MainPointFragment);
        assertFalse(server.calls().subList(before, server.calls().size()).contains("gateway PO2001"));
    }

    @Test
    public void withoutNetworkTheLaunchOpensTheMaintenancePage() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Robolectric reports no connection when the active network info is null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Pointing the server property at port 9 keeps any request the launch still makes away
        // from the class's server.
        System.setProperty("openpoint.server", "http://127.0.0.1:9");
        try {
            Intent next = shadowOf(launcher()).getNextStartedActivity();
            assertEquals(WebNormalActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            System.setProperty("openpoint.server", server.address());
        }
    }

    @Test
    public void closingATradeFailureReturnsToTheOpenHomeOrOpensIt() {
        signIn("M100");
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // While a MainActivity is alive, the failure screen's left title button only finishes it
        // and starts nothing.
        FragmentActivity failure = Robolectric.buildActivity(MessageTradeFailActivity.class).setup().get();
        // Cleared first, so the check below sees only what the button starts.
        shadowOf(failure).clearNextStartedActivities();
        failure.findViewById(R.id.layout_title_buttons_left_btn).performClick();
        assertTrue(failure.isFinishing());
        assertNull(shadowOf(failure).getNextStartedActivity());

        // Once the main screen is destroyed, the same button has to start MainActivity itself.
        main.pause().stop().destroy();
        settle();
        failure = Robolectric.buildActivity(MessageTradeFailActivity.class).setup().get();
        shadowOf(failure).clearNextStartedActivities();
        failure.findViewById(R.id.layout_title_buttons_left_btn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(failure).getNextStartedActivity().getComponent().getClassName());
    }
}
