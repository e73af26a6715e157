/*
 * Exercises the framework's security settings under Robolectric, reached through the more-services
 * tile and the account menu, and checks each change on the fake identity and payments server. It
 * covers the contact page, the login and security password changes, the graphic lock set and
 * checked, the biometric and lock switches, and an SMS reset of a forgotten security password.
 * Helpers carry the flow: started pops recorded starts until one of a given class appears, and
 * verified opens the security check, types the digits and hands its result back. draw turns cell
 * numbers into touches on the pattern view, and type focuses a keypad and commits digits through
 * its input connection. Results travel back through receiveResult because Robolectric records
 * started activities instead of running them.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.dialogMessage;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.findView;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.nextScreen;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.openMoreServices;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.openTile;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.pressDialog;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.tapRow;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;

import server.FrameworkIdentityApi;
import testsupport.NewProcess;
import tw.com.lanrifen.patternlock.PatternView;
import tw.com.quanodex.weldefen.framework.account.AccountInfoListActivity;
import tw.com.quanodex.weldefen.framework.account.ContactUsActivity;
import app.verify.SecurityPasswordFragment;
import app.verify.SetLoginPasswordFragment;
import app.verify.VerifySmsFragment;
import tw.com.quanodex.weldefen.framework.verify.SetGraphicLockActivity;
import tw.com.quanodex.weldefen.framework.verify.SetLoginUserPasswordActivity;
import tw.com.quanodex.weldefen.framework.verify.SetPasswordListActivity;
import tw.com.quanodex.weldefen.framework.verify.SetSecurityPasswordActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySMSActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The wallet's security settings (more services → 帳戶資訊 → 安全設定), each change kept by the
 * server and checked there afterwards: the login password, the security password, the graphic lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class WalletSecurityTest extends StartHarness {

    @Before
    public void newInstall() throws Exception {
        // Runs before each test, so every one of them starts from the same framework state.
        NewProcess.noFrameworkKeys();
    }

    @Test
    public void contactUsShowsTheServicesAddresses() {
        server.walletIdentity.knownAccount("wallet21", "abc123", "0912345678");
        AccountInfoListActivity menu = openTile(openMoreServices("wallet21"), 7, AccountInfoListActivity.class);
        // 聯絡我們 (maintenance item 17, open): the framework's own page, under its bar.
        touch(WalletIdentityTest.byWord(menu.binding.itemList, "聯絡我們"));
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, nextScreen(menu)).setup().get();
        settle();
        assertTrue(WalletIdentityTest.byWord(contact.binding.toolbarLayout, "聯絡我們").isShown());
        // The expected contact values are exact strings, so any change in the served values or
        // their formatting fails here.
        assertEquals("service@wallet.example", contact.binding.icpEmail.getText().toString());
        assertEquals("0800-000-000", contact.binding.icpMobileCallPhone.getText().toString());
        assertTrue(contact.binding.icpMobileCallPhone.isShown());
    }

    @Test
    public void passwordsAndGraphicLockChangedThenChecked() {
        // The account object is kept so the fields the server changes can be read directly after
        // each step.
        FrameworkIdentityApi.Account account = server.walletIdentity.knownAccount("wallet20", "abc123", "0912345678");
        AccountInfoListActivity menu = openTile(openMoreServices("wallet20"), 7, AccountInfoListActivity.class);
        tapRow(menu, 2);
        SetPasswordListActivity settings = Robolectric.buildActivity(SetPasswordListActivity.class, nextScreen(menu)).setup().get();
        settle();
        // Each setting is reached by its position in this list: row 1 changes the login password,
        // row 2 the security password, row 4 is the biometric switch, row 5 the graphic-lock
        // switch, and row 6 sets the pattern.
        ListView rows = findView(settings.binding.getRoot(), ListView.class);

        // 變更登入密碼: the old password and the new one twice; the server keeps the new one.
        touch(((ViewGroup) rows.getChildAt(1)).getChildAt(0));
        SetLoginUserPasswordActivity login = Robolectric.buildActivity(SetLoginUserPasswordActivity.class, nextScreen(settings)).setup().get();
        settle();
        SetLoginPasswordFragment form = (SetLoginPasswordFragment) login.getSupportFragmentManager().findFragmentByTag(SetLoginPasswordFragment.TAG);
        form.binding.oldPwdText.setText("abc123");
        form.binding.newPwdText.setText("xyz789");
        form.binding.doubleNewPwdText.setText("xyz789");
        touch(form.binding.bottomLayoutComponent.leftButton);
        settle();
        assertEquals("登入密碼已變更", dialogMessage());
        // The server's account field, not only the dialog, proves the change was sent.
        assertEquals("xyz789", account.password);

        // 變更交易密碼: the check's own bar shows 回上頁, which closes it; then the old password
        // first, and the new one twice.
        touch(((ViewGroup) rows.getChildAt(2)).getChildAt(0));
        // started skips the other recorded starts until it reaches the check screen; this first
        // check is closed by its back button without typing anything.
        VerifySecurityActivity closed = Robolectric.buildActivity(VerifySecurityActivity.class, started(settings, VerifySecurityActivity.class).intent).setup().get();
        touch(WalletIdentityTest.byWord(closed.getWindow().getDecorView(), "回上頁"));
        assertTrue(closed.isFinishing());
        touch(((ViewGroup) rows.getChildAt(2)).getChildAt(0));
        // 246802 passes here, before any change, and is refused once the new password is set.
        Activity verify = verified(settings, "246802");
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Only after the check returns RESULT_OK does the settings screen go on to start the
        // password change.
        SetSecurityPasswordActivity change = Robolectric.buildActivity(SetSecurityPasswordActivity.class, nextScreen(settings)).setup().get();
        settle();
        SecurityPasswordFragment page = (SecurityPasswordFragment) change.getSupportFragmentManager().findFragmentByTag(SecurityPasswordFragment.TAG);
        type(page.binding.nativeKeyboardPasswordLayout, "135792");
        type(page.binding.doubleConfirmNativeKeyboardPasswordLayout, "135792");
        // The shown bar's 確認 button sends the change.
        android.widget.Button confirm = page.binding.bottomLayoutComponentTwo.leftButton;
        assertTrue(confirm.isShown());
        assertEquals("確認", confirm.getText().toString());
        touch(confirm);
        settle();
        // The new security password is held on the payments account, not on the identity account.
        assertEquals("135792", server.payments.account("wallet20").securityPassword);
        // The old one is refused now, the new one accepted.
        touch(((ViewGroup) rows.getChildAt(2)).getChildAt(0));
        // The old password now ends the check with RESULT_CANCELED and an error dialog.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(verified(settings, "246802")).getResultCode());
        assertEquals("交易密碼錯誤", dialogMessage());
        touch(((ViewGroup) rows.getChildAt(2)).getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(verified(settings, "135792")).getResultCode());

        // 圖形密碼 on, with no pattern yet: the security password, then a pattern drawn twice.
        touch(((ViewGroup) rows.getChildAt(5)).getChildAt(0));
        verified(settings, "135792");
        // The recorded start is kept so the lock screen's result can be handed back to the
        // settings, which then reports the lock as on.
        ShadowActivity.IntentForResult started = started(settings, SetGraphicLockActivity.class);
        SetGraphicLockActivity lock = Robolectric.buildActivity(SetGraphicLockActivity.class, started.intent).setup().get();
        settle();
        // A confirmation that differs is refused, and the pattern is drawn anew.
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 3, 6, 7);
        assertEquals("兩次輸入的密碼不一致，請重新設定", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 1, 2, 5);
        assertEquals("圖形密碼已變更", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        // Without this hand-back the settings screen would not see the new lock, and graphicLock
        // would stay false.
        shadowOf(settings).receiveResult(started.intent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        settle();
        assertTrue(account.graphicLock);
        // 設定圖形密碼 asks for the pattern held: a wrong one is refused, the right one passes.
        touch(((ViewGroup) rows.getChildAt(6)).getChildAt(0));
        started = started(settings, VerifySecurityActivity.class);
        VerifySecurityActivity check = Robolectric.buildActivity(VerifySecurityActivity.class, started.intent).setup().get();
        settle();
        // The wrong pattern is the same mismatched drawing as above, now checked against the
        // stored one.
        draw(check, 0, 3, 6, 7);
        assertEquals("圖形密碼錯誤", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        draw(check, 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void biometricAndGraphicLockSwitchesSendTheirChange() {
        FrameworkIdentityApi.Account account = server.walletIdentity.knownAccount("wallet21", "abc123", "0912345671");
        // The lock is seeded as on with a pattern, so the switch starts checked and a touch turns
        // it off.
        account.graphicLock = true;
        account.graphicPwd = "0125";
        // The shadow reports that biometrics can authenticate, and the permission is granted, so
        // the biometric switch can act instead of being refused.
        android.hardware.biometrics.BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager.class);
        ((ShadowBiometricManager) Shadow.extract(biometrics)).setCanAuthenticate(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_BIOMETRIC);
        AccountInfoListActivity menu = openTile(openMoreServices("wallet21"), 7, AccountInfoListActivity.class);
        tapRow(menu, 2);
        SetPasswordListActivity settings = Robolectric.buildActivity(SetPasswordListActivity.class, nextScreen(menu)).setup().get();
        settle();
        ListView rows = findView(settings.binding.getRoot(), ListView.class);
        ToggleButton lock = findView(rows.getChildAt(5), ToggleButton.class);
        assertTrue(lock.isChecked());

        // 圖形鎖: a touch on its switch turns the lock off at the server, and the switch follows.
        touch(lock);
        // Turning the lock off asks for no security password: the server changes as soon as the
        // switch is touched.
        assertFalse(account.graphicLock);
        // The toggle is looked up again from the row rather than reusing the earlier reference.
        assertFalse(findView(rows.getChildAt(5), ToggleButton.class).isChecked());
        // 生物辨識: the security password first, then the server holds it on.
        touch(findView(rows.getChildAt(4), ToggleButton.class));
        // Turning biometrics on needs the security check; 246802 is accepted for this account too.
        verified(settings, "246802");
        assertTrue(account.fingerprint);
        assertTrue(findView(rows.getChildAt(4), ToggleButton.class).isChecked());
    }

    @Test
    public void forgottenSecurityPasswordIsResetBySmsToTurnBiometricsOn() {
        FrameworkIdentityApi.Account account = server.walletIdentity.knownAccount("wallet22", "abc123", "0912345672");
        android.hardware.biometrics.BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager.class);
        ((ShadowBiometricManager) Shadow.extract(biometrics)).setCanAuthenticate(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_BIOMETRIC);
        AccountInfoListActivity menu = openTile(openMoreServices("wallet22"), 7, AccountInfoListActivity.class);
        tapRow(menu, 2);
        SetPasswordListActivity settings = Robolectric.buildActivity(SetPasswordListActivity.class, nextScreen(menu)).setup().get();
        settle();
        ListView rows = findView(settings.binding.getRoot(), ListView.class);
        touch(findView(rows.getChildAt(4), ToggleButton.class));
        // The check's start is kept because its final result must reach the settings screen at the
        // end.
        ShadowActivity.IntentForResult started = started(settings, VerifySecurityActivity.class);
        VerifySecurityActivity verify = Robolectric.buildActivity(VerifySecurityActivity.class, started.intent).setup().get();
        settle();

        // 忘記安全密碼: a code sent to the member's phone, then a new security password twice.
        touch(WalletIdentityTest.byWord(verify.getWindow().getDecorView(), "忘記安全密碼"));
        // The SMS screen's start is kept so its result can go back to the check screen, which then
        // opens the new password page.
        ShadowActivity.IntentForResult sent = started(verify, VerifySMSActivity.class);
        VerifySMSActivity sms = Robolectric.buildActivity(VerifySMSActivity.class, sent.intent).setup().get();
        settle();
        VerifySmsFragment code = (VerifySmsFragment) sms.getSupportFragmentManager().findFragmentByTag(VerifySmsFragment.TAG);
        code.binding.idnoText.setText("A123456789");
        code.binding.smsCodeText.setText(server.walletIdentity.sms("0912345672"));
        touch(code.binding.bottomLayoutComponent.leftButton);
        shadowOf(verify).receiveResult(sent.intent, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
        settle();
        ShadowActivity.IntentForResult reset = started(verify, SetSecurityPasswordActivity.class);
        SetSecurityPasswordActivity change = Robolectric.buildActivity(SetSecurityPasswordActivity.class, reset.intent).setup().get();
        settle();
        SecurityPasswordFragment page = (SecurityPasswordFragment) change.getSupportFragmentManager().findFragmentByTag(SecurityPasswordFragment.TAG);
        type(page.binding.nativeKeyboardPasswordLayout, "135792");
        type(page.binding.doubleConfirmNativeKeyboardPasswordLayout, "135792");
        // The assertions follow the touch without a settle, so the server call and the dialog come
        // from the touch itself.
        touch(page.binding.bottomLayoutComponentTwo.leftButton);
        assertEquals("135792", server.payments.account("wallet22").securityPassword);
        assertEquals("安全密碼已變更", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        // The reset page's result reaches the check screen, and the check then ends as passed
        // without the password being typed on it.
        shadowOf(verify).receiveResult(reset.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        settle();

        // The check ends as passed, so the biometric switch goes on.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(verify.isFinishing());
        // The check's OK result goes to the settings screen, which turns biometrics on at the
        // server.
        shadowOf(settings).receiveResult(started.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        settle();
        assertTrue(account.fingerprint);
    }

    /** The next screen of that class the activity started (its request code with it). */
    static ShadowActivity.IntentForResult started(Activity from, Class<?> screen) {
        // Each call removes one recorded start-for-result, and intents with no component or of
        // another class are dropped. When none remain the call returns null, and reading its
        // intent throws a NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        while (started.intent.getComponent() == null || !started.intent.getComponent().getClassName().equals(screen.getName())) {
            started = shadowOf(from).getNextStartedActivityForResult();
        }
        return started;
    }

    /** Draws a pattern through the cells (row * 3 + column) on the screen's pattern view. */
    static void draw(Activity screen, int... cells) {
        PatternView view = findView(screen.getWindow().getDecorView(), PatternView.class);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cells are numbered row * 3 + column on a 3 x 3 grid, and each touch lands at a cell
            // centre. For cell 5 the column is 2, so x is 5/6 of the width, and the row is 1, so y
            // is 3/6 of the height; cell 0 lands at one sixth of each.
            float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            // The first cell gets ACTION_DOWN and the rest get ACTION_MOVE, all with the same
            // timestamp; the last cell also gets ACTION_UP at the same point, which ends the
            // drawing.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // settle lets the screen react to the finished pattern, so callers can then read its
        // dialog or result.
        settle();
    }

    /** Opens the verify screen the settings started and types the security password on it. */
    static Activity verified(Activity from, String password) {
        ShadowActivity.IntentForResult started = started(from, VerifySecurityActivity.class);
        VerifySecurityActivity verify = Robolectric.buildActivity(VerifySecurityActivity.class, started.intent).setup().get();
        settle();
        // One bar, with its back and title; the page names what to type.
        java.util.ArrayList<View> backs = new java.util.ArrayList<>();
        verify.getWindow().getDecorView().findViewsWithText(backs, "回上頁", View.FIND_VIEWS_WITH_TEXT);
        backs.removeIf(back -> !back.isShown());
        assertEquals(1, backs.size());
        assertTrue(WalletIdentityTest.byWord(verify.getWindow().getDecorView(), "安全驗證").isShown());
        assertTrue(WalletIdentityTest.byWord(verify.getWindow().getDecorView(), "請輸入安全密碼").isShown());
        View keyboard = verify.findViewById(app.res.ResourceIds.numberKeyboard);
        for (char digit : password.toCharArray()) {
            java.util.ArrayList<View> keys = new java.util.ArrayList<>();
            // The first view whose text matches the digit is taken. A digit with no key makes
            // keys.get(0) throw, and the test fails there.
            keyboard.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            View key = keys.get(0);
            // The matching view may be a label inside the key, so the walk goes up to the first
            // clickable ancestor before clicking.
            while (!key.isClickable()) {
                key = (View) key.getParent();
            }
            key.performClick();
        }
        settle();
        // verified hands the check's result to the starting screen itself, so callers go straight
        // on without calling receiveResult.
        shadowOf(from).receiveResult(started.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        settle();
        return verify;
    }

    /**
     * Types digits on a keypad of the security password page as a finger does: a touch on its boxes
     * focuses the hidden input and asks for the device keyboard, which then commits the digits.
     */
    static void type(View keypad, String digits) {
        android.widget.EditText input = keypad.findViewById(tw.com.lanrifen.keyboard.KeyboardViewIds.passwordInput);
        org.robolectric.shadows.ShadowInputMethodManager keyboard = shadowOf((android.view.inputmethod.InputMethodManager) input.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
        // The keyboard must be hidden at the start, so the assertions after the touch show that
        // this touch is what opened it.
        assertFalse(keyboard.isSoftInputVisible());
        touch(keypad.findViewById(tw.com.lanrifen.keyboard.KeyboardViewIds.passwordLayout));
        assertTrue(input.hasFocus());
        assertTrue(keyboard.isSoftInputVisible());
        // The digits are committed through the hidden input's connection, as a soft keyboard would
        // send them; cursor position 1 puts the cursor after the committed text.
        input.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(digits, 1);
        settle();
        // A typed digit's box shows filled, not as an error.
        android.widget.ImageView filled = findView(keypad.findViewById(tw.com.lanrifen.keyboard.KeyboardViewIds.passwordLayout), android.widget.GridView.class).getChildAt(0).findViewById(tw.com.lanrifen.keyboard.KeyboardViewIds.dotFilledImage);
        assertTrue(filled.isShown());
        assertEquals(tw.net.zalratec.m.openpoint.R.drawable.pin_dot_filled, shadowOf(filled.getDrawable()).getCreatedFromResId());
    }
}
