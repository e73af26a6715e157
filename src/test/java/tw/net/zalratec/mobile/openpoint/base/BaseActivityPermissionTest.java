/*
 * Opens SearchContactsForWebActivity, which requests READ_CONTACTS on creation with request code
 * 348, then feeds BaseActivity a denial and checks the two outcomes chosen by the rationale flag.
 * openAndAnswer sets that flag before delivering the result, since the two tests differ only in
 * it. It then idles the main looper 300 ms so that any posted dialog or finish has run before the
 * assertions.
 */
package tw.net.zalratec.mobile.openpoint.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.SearchContactsForWebActivity;

/**
 * BaseActivity's permission requests: a screen asks through its PermissionHelper, and BaseActivity
 * hands the system's answer to that request's callback (here the contact picker opened by web pages).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityPermissionTest {

    /**
     * The exact array the screen must request; assertArrayEquals compares both contents and order.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

    @Before
    public void setUp() throws Exception {
    }

    private SearchContactsForWebActivity openAndAnswer(boolean rationale) {
        SearchContactsForWebActivity screen = Robolectric.buildActivity(SearchContactsForWebActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The same code 348 is passed back below, so BaseActivity routes the answer to this
        // request's callback; a different code would reach no callback.
        assertEquals(348, asked.requestCode);
        assertArrayEquals(CONTACTS, asked.requestedPermissions);

        // After a denial, a false rationale flag means the system will not ask again, while true
        // means the refusal was a plain one that can be asked again.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(CONTACTS[0], rationale);
        screen.onRequestPermissionsResult(348, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
        // 300 ms of virtual time; work posted with a longer delay would not have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen;
    }

    @Test
    public void refusedForGoodOffersTheSettings() {
        SearchContactsForWebActivity screen = openAndAnswer(false);
        // A refusal the system will not ask about again shows a dialog with the
        // contacts-for-transfer message, and the screen stays open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.dialog_permission_contact_for_transfer),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedWithRationaleClosesTheScreen() {
        SearchContactsForWebActivity screen = openAndAnswer(true);
        assertTrue(screen.isFinishing());
        // With the rationale flag set, the screen just closes and no dialog is shown at all.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
