/*
 * Tests the member's own screens reached from the member tab: the profile and its web edits, log
 * out, the review prompt, the delete-account form, an expired password, biometric quick login, the
 * mobile barcode carrier, the screenshot notice, the point-transfer OTP and an incomplete profile.
 * Most tests first change member M100's record on the test server through server.memberData, then
 * open the app and follow the screens the user would. They check the views, the dialogs and the
 * requests the server logged in server.calls(). Screens are built from the intents their callers
 * started: openProfile goes from the member tab to the profile, and startedFor picks out the
 * screen started for a given request code.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MemberDataApi;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.view.input.InputText;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The member's own screens, from the member tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MemberScreensTest extends StartHarness {

    /** The member tab's member-data row, and the screen it opens. */
    private static FragmentActivity openProfile() {
        // Opens a fresh main screen first, for tests that need no main screen of their own.
        return openProfile(openMain());
    }

    private static FragmentActivity openProfile(FragmentActivity main) {
        // tap returns the member tab's fragment, whose view holds the member rows.
        Fragment tab = tap(main, R.id.BtnMainBill);
        tab.requireView().findViewById(R.id.member_member_info).performClick();
        settle();
        // The row's screen is started from the tab's activity, so the intent is read from that
        // activity's shadow.
        Intent next = shadowOf(tab.requireActivity()).getNextStartedActivity();
        // Fails on the class name before setup if the row opened some other screen.
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity profile = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        settle();
        return profile;
    }

    /**
     * Throws ClassCastException if the id's view is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void memberDataShowsWhatTheServerHoldsAndReloadsAfterTheEmailEdit() {
        // Changes M100's record on the server before the app asks for it, so the screen must show
        // these values and not ones it kept.
        MemberDataApi.Profile profile = server.memberData.profile("M100");
        profile.name = "王小明";
        profile.email = "ming@example.com";
        profile.passwordUpdateTime = "2026/01/02";
        FragmentActivity screen = openProfile();
        assertEquals("王小明", text(screen, R.id.member_name));
        assertEquals("ming@example.com", text(screen, R.id.member_email));
        // The phone comes from the member's account record, not from the profile.
        assertEquals(server.member("M100").phone, text(screen, R.id.member_ph));
        // The password's update time is shown inside a sentence, not on its own.
        assertEquals("於 2026/01/02 更新", text(screen, R.id.member_password));

        touch(screen.findViewById(R.id.member_edit_email));
        settle();
        // Started for a result, so the result returns to this profile screen.
        Intent page = shadowOf(screen).getNextStartedActivityForResult().intent;
        String url = page.getStringExtra("key_url");
        // The URL is passed as the message, so a failure shows the address actually started.
        assertTrue(url, url.startsWith(server.address() + "/SETMemberAPP/ModifyMemberEmail.html"));
        // The page (a web view, which the host does not render) changes the e-mail on the server.
        profile.email = "new@example.com";
        // The OK result makes the screen load the profile again, so the e-mail changed on the
        // server shows up.
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK, null);
        settle();
        assertEquals("new@example.com", text(screen, R.id.member_email));
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheLoginScreen() {
        FragmentActivity screen = openProfile();
        // The right bottom button starts logging out.
        touch(screen.findViewById(R.id.btn_bottom_right));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Both requests were logged by the server, so logging out reaches both services.
        assertTrue(server.calls().contains("gateway LGN100"));
        assertTrue(server.calls().contains("member AuthOut"));
        // The screen then starts the login screen.
        assertEquals(OPLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberWhoseLimitsAreFineIsOfferedTheReviewOnce() {
        // The member has 500 points and review R1 is seeded with a window from day(-1) to day(1).
        server.member("M100").points = 500;
        server.memberData.review("R1", "1", "100", day(-1), day(1));
        // Calls logged before this point belong to setup or earlier tests; only those after the
        // mark are counted at the end.
        int mark = server.calls().size();
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill);
        // The first visit to the tab checks the member's limits but shows no dialog yet.
        assertTrue(server.calls().contains("member CheckMemberLimit"));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Leaving for the home tab and coming back brings up the review dialog.
        tap(main, R.id.RelGroupHome);
        tap(main, R.id.BtnMainBill);
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button sends the answer "2" for M100.
        assertEquals("2", server.memberData.reviewAnswers.get("M100"));
        tap(main, R.id.RelGroupHome);
        tap(main, R.id.BtnMainBill);
        // Across the three visits after the mark, the limit check and GIDC03 were each requested
        // exactly once, so coming back to the tab does not ask again.
        List<String> calls = server.calls().subList(mark, server.calls().size());
        assertEquals(1, Collections.frequency(calls, "gateway GIDC03"));
        assertEquals(1, Collections.frequency(calls, "member CheckMemberLimit"));
    }

    @Test
    public void deleteAccountOpensItsFormFromTheProfile() {
        // A single option: group 會員相關 with type T9, whose name the form should show already
        // picked.
        server.gidConfig.setting("GIDADB16", "GIDADB16P0S0S01", "{\"question_opt\":[{\"group_id\":\"1\",\"group_sort\":1,"
                + "\"group_name\":\"會員相關\",\"type_records\":[{\"type_id\":\"T9\",\"type_sort\":1,\"type_name\":\"帳號刪除申請\","
                + "\"email\":\"svc@example.com\"}]}]}");
        signIn("M100");
        // Built with no intent, the sign-in having already been done.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        FragmentActivity screen = openProfile(main.get());
        // The profile's left bottom button asks for account deletion.
        touch(screen.findViewById(R.id.btn_bottom_left));
        settle();
        // Back on the main screen (its member tab on screen), the member tab opens the page.
        deliver(main, shadowOf(screen).getNextStartedActivity());
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity form = Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
        settle();
        // The category dropdown opens with the T9 type already chosen.
        assertEquals("帳號刪除申請", ((TextView) ((InputText) form.findViewById(R.id.member_contact_question_category))
                .getDropdown().findViewById(R.id.tv_dropdown_title)).getText().toString());
    }

    @Test
    public void anExpiredPasswordIsKeptForAnotherTerm() {
        MemberDataApi.Profile profile = server.memberData.profile("M100");
        // Valid until yesterday, so the password counts as expired when the tab opens.
        profile.passwordValidUntil = java.time.LocalDate.now().minusDays(1);
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        // The tab's alert asks the member to change the password.
        assertEquals(main.getString(R.string.alert_change_pass_message), shadowOf(expired).getMessage().toString());
        // The negative button keeps the password for another term instead of changing it.
        expired.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(server.calls().contains("member ExtendPwTime"));
        // The extension reached the server: the validity now lies more than 80 days ahead.
        assertTrue(profile.passwordValidUntil.isAfter(java.time.LocalDate.now().plusDays(80)));
        AlertDialog extended = ShadowAlertDialog.getLatestAlertDialog();
        // A second alert reports the extension's success.
        assertEquals(main.getString(R.string.alert_extend_pass_success_message), shadowOf(extended).getMessage().toString());
    }

    @Test
    public void afterAPasswordChangeTheDataPageFollows() {
        MemberDataApi.Profile profile = server.memberData.profile("M100");
        // Kept so the finally block can put back the record the other tests expect.
        java.time.LocalDate validUntil = profile.passwordValidUntil;
        profile.passwordValidUntil = java.time.LocalDate.now().minusDays(1);
        // Both flags are set, so after the password change the data page follows.
        profile.infoIncomplete = true;
        try {
            FragmentActivity main = openMain();
            tap(main, R.id.BtnMainBill);
            // 變更密碼: the password page comes back (102) to the member tab, which opens the data page (103).
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            // The change page is the screen started for request code 102.
            org.robolectric.shadows.ShadowActivity.IntentForResult change = startedFor(main, 102);
            assertTrue(change.intent.toUri(0).contains("ModifyMemberPw.html"));
            // Hands the OK result to the main screen as if the password page had closed.
            shadowOf(main).receiveResult(change.intent, Activity.RESULT_OK, null);
            settle();
            assertTrue(startedFor(main, 103).intent.toUri(0).contains("ModifyMemberInfo.html"));
        } finally {
            // The server serves the whole class: the member's data as the other tests expect it.
            profile.passwordValidUntil = validUntil;
            profile.infoIncomplete = false;
        }
    }

    /** The next screen the activity started for that request code. */
    static org.robolectric.shadows.ShadowActivity.IntentForResult startedFor(Activity activity, int requestCode) {
        // Takes started screens in order and drops those with other request codes; once none are
        // left the call returns null and reading requestCode throws a NullPointerException.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (started.requestCode != requestCode) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        return started;
    }

    @Test
    public void quickLoginStoresTheBiometricIdTheServerGives() {
        // The profile needs an id number for the biometric query.
        server.memberData.profile("M100").idNumber = "A123456789";
        android.hardware.biometrics.BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager.class);
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(biometrics)).setCanAuthenticate(true);
        FragmentActivity screen = openProfile();
        ((android.widget.Switch) screen.findViewById(R.id.switch_biometric_login_enable)).setChecked(true);
        // The system prompt is the device's: its success runs the query.
        ProfileActivity.runBiometricQuery((ProfileActivity) screen);
        settle();
        assertTrue(server.calls().contains("member QueryBiometric"));
        // The id the server gave is stored on the device.
        assertTrue(app.preferences.AppPreferences.getBiometricId().length() > 0);
        // The switch stays on once the query succeeds.
        assertTrue(((android.widget.Switch) screen.findViewById(R.id.switch_biometric_login_enable)).isChecked());
    }

    @Test
    public void theMobileBarcodeCarrierComesFromTheServer() {
        server.memberData.profile("M100").mobileBarcode = "/ABC1234";
        FragmentActivity main = openMain();
        // The main screen's right title button opens the member barcode screen.
        main.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        FragmentActivity barcode = Robolectric.buildActivity(MemberGidActivity.class, next).setup().get();
        settle();
        // The title's switch shows the mobile-barcode segment.
        barcode.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        settle();
        // The carrier shown is the value set on the server.
        assertEquals("/ABC1234", text(barcode, R.id.tv_mobile_barcode_text));
    }

    @Test
    public void aScreenshotTakenOverTheMemberBarcodeIsNoticed() {
        // Media-store requests go to the test's own provider, so the insert and update below reach
        // the app as they would on a device.
        Robolectric.setupContentProvider(testsupport.DeviceMediaStore.class, MediaStore.AUTHORITY);
        FragmentActivity main = openMain();
        main.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        Robolectric.buildActivity(MemberGidActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        // The screenshot tool saves as the media store asks: a pending entry, published once written.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Screenshots/");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Screenshot_20261218-090000.png");
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        // The entry is first inserted as pending.
        Uri shot = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        settle();
        // Clearing the pending flag publishes the entry; the app notices the screenshot after this
        // update.
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(shot, values, null, null);
        settle();
        // The toast uses its own view, so the message is read from its text view.
        assertEquals(main.getString(R.string.screenshot_detect_message),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_text)).getText().toString());
    }

    @Test
    public void thePointTransferOtpShowsTheCodeTheServerIssued() {
        // The first element is passed as the model's barcode; the second is the code the dialog
        // must show.
        String[] otp = server.memberData.otp("M100");
        openMain();
        tw.net.zalratec.m.openpoint.util.gopage.GoPageModel model = new tw.net.zalratec.m.openpoint.util.gopage.GoPageModel("GIDADB00", null);
        model.setBarcode(otp[0]);
        // The screen is built from its own createIntent with a model carrying the barcode.
        FragmentActivity screen = Robolectric.buildActivity(OtpCodeActivity.class,
                OtpCodeActivity.createIntent(RuntimeEnvironment.getApplication(), model)).setup().get();
        settle();
        // The screen asks the gateway for the code.
        assertTrue(server.calls().contains("gateway APP001"));
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("dialog_verify_code");
        assertEquals(otp[1], ((TextView) dialog.requireView().findViewById(R.id.login_otp_code_text)).getText().toString());
    }

    @Test
    public void anIncompleteProfileOpensItsPage() {
        // The flag makes the member tab prompt for the missing data.
        server.memberData.profile("M100").infoIncomplete = true;
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.alert_change_info_message), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        String url = shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("key_url");
        // The page is started for a result with the server's member-info address, exactly.
        assertEquals(server.address() + "/SETMemberAPP/ModifyMemberInfo.html", url);
    }
}
