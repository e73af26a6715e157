/*
 * Walks the framework's SMS recovery flows under Robolectric against the fake identity server:
 * recovering the user code and resetting the login password from the login page, and resetting the
 * password from a logged-in member's security settings. Each test builds the next activity from
 * the intent the previous one started. The SMS code is read back from the server for the phone it
 * was sent to. The tests then check the dialogs, the prefilled fields and what the server accepts
 * afterwards. tapLoginLink finds the login links by position, and both password tests share
 * resetBySms for the SMS check and the new password.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.byWord;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.dialogMessage;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.findView;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.nextScreen;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.openMoreServices;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.openTile;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.openWalletLogin;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.pressDialog;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.tapRow;
import static tw.net.zalratec.m.openpoint.activity.WalletIdentityTest.typeLogin;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.register.LoginFragment;
import app.verify.SetLoginPasswordFragment;
import app.verify.SetUserPasswordFragment;
import app.verify.VerifyUserPasswordRecoveryFragment;
import testsupport.NewProcess;
import tw.com.quanodex.weldefen.framework.account.AccountInfoListActivity;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;
import tw.com.quanodex.weldefen.framework.user.ShowUserCodeActivity;
import tw.com.quanodex.weldefen.framework.verify.SetLoginUserPasswordActivity;
import tw.com.quanodex.weldefen.framework.verify.SetPasswordListActivity;
import tw.com.quanodex.weldefen.framework.verify.SetUserPasswordActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifyUserCodeRecoveryActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifyUserPasswordRecoveryActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import ui.listener.EntranceRouter;

/**
 * The framework's "forgot user code" and "forgot login password", by SMS: from the login page as the
 * app reaches it, and the password also from the security settings of a logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class WalletRecoveryTest extends StartHarness {

    @Before
    public void newInstall() throws Exception {
        // Runs before each test here, so every flow begins from the same starting state.
        NewProcess.noFrameworkKeys();
    }

    /** Taps a link of the login page: 0 忘記使用者代碼, 2 忘記登入密碼. */
    static void tapLoginLink(LoginOrRegisterActivity activity, int child) {
        // The links are reached as children of the user-code field's parent, so the index follows
        // the layout order; a view added to that container shifts every index.
        LoginFragment page = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);
        ((ViewGroup) page.binding.userCode.getParent()).getChildAt(child).performClick();
        // settle runs the click's work, so the caller's nextScreen finds the started recovery
        // screen.
        settle();
    }

    @Test
    public void userCodeRecoveredBySms() {
        // Only this user code, password and phone are registered, so the recovery can match only
        // this account.
        server.walletIdentity.knownAccount("wallet14", "abc123", "0933444555");
        LoginOrRegisterActivity login = openWalletLogin();
        tapLoginLink(login, 0);
        VerifyUserCodeRecoveryActivity recovery = Robolectric.buildActivity(VerifyUserCodeRecoveryActivity.class, nextScreen(login)).setup().get();
        settle();
        // The send button waits until the phone and the ID are filled in, then while the code's
        // countdown runs.
        assertFalse(recovery.binding.btnSMSReplay.container.hasOnClickListeners());
        recovery.binding.cellPhoneText.setText("0933444555");
        recovery.binding.idnoText.setText("A123456789");
        assertTrue(recovery.binding.btnSMSReplay.container.hasOnClickListeners());
        touch(recovery.binding.btnSMSReplay.container);
        settle();
        assertFalse(recovery.binding.btnSMSReplay.container.hasOnClickListeners());
        // A wrong code: the server's message, and the page stays.
        recovery.binding.smsCodeText.setText("000000");
        touch(recovery.binding.bottomLayoutComponent.leftButton);
        settle();
        // The wrong code 000000 brings the server's error dialog, and the code that follows is
        // typed on the same page.
        assertEquals("簡訊驗證碼錯誤", dialogMessage());
        // The fake server keeps the last code it sent per phone, so the test types exactly that
        // code.
        recovery.binding.smsCodeText.setText(server.walletIdentity.sms("0933444555"));
        touch(recovery.binding.bottomLayoutComponent.leftButton);
        settle();
        ShowUserCodeActivity shown = Robolectric.buildActivity(ShowUserCodeActivity.class, nextScreen(recovery)).setup().get();
        // The recovered user code is read from the presenter's model, not from a text view.
        assertEquals("wallet14", shown.presenter.model.userCode.get());
        // Its button goes on to set a new login password.
        touch(shown.binding.bottomLayoutComponent.leftButton);
        SetUserPasswordActivity password = Robolectric.buildActivity(SetUserPasswordActivity.class, nextScreen(shown)).setup().get();
        // A non-null view shows the fragment was both added and inflated, not just created.
        assertNotNull(password.getSupportFragmentManager().findFragmentByTag(SetUserPasswordFragment.TAG).getView());
    }

    @Test
    public void loginPasswordResetBySms() {
        server.walletIdentity.knownAccount("wallet15", "abc123", "0933555666");
        LoginOrRegisterActivity login = openWalletLogin();
        tapLoginLink(login, 2);
        // The opening intent is kept so the recovery screen's result can be handed back to the
        // login page below.
        Intent opened = nextScreen(login);
        VerifyUserPasswordRecoveryActivity recovery = Robolectric.buildActivity(VerifyUserPasswordRecoveryActivity.class, opened).setup().get();
        settle();
        VerifyUserPasswordRecoveryFragment verify = (VerifyUserPasswordRecoveryFragment) recovery.getSupportFragmentManager().findFragmentByTag(VerifyUserPasswordRecoveryFragment.TAG);
        verify.binding.userCodeText.setText("wallet15");
        verify.binding.cellPhoneText.setText("0933555666");
        // xyzxyz has no digit, so the rule dialog appears once before xyz789 is accepted.
        resetBySms(recovery, verify, "0933555666", "xyzxyz");
        assertEquals("登入密碼已變更，請重新登入", dialogMessage());
        // Dismissing the dialog ends the recovery screen, which the next line checks.
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        assertTrue(recovery.isFinishing());
        // Robolectric does not deliver results on its own, so the recovery screen's result code
        // and intent are passed to the login page as the system would.
        shadowOf(login).receiveResult(opened, shadowOf(recovery).getResultCode(), shadowOf(recovery).getResultIntent());
        // The login page takes the new password.
        typeLogin(login, "wallet15", "xyz789");
        // A stored account after typing xyz789 shows the server now accepts the reset password.
        assertTrue(EntranceRouter.hasStoredAccount(login));
    }

    @Test
    public void loginPasswordResetFromSecuritySettings() {
        server.walletIdentity.knownAccount("wallet16", "abc123", "0933666777");
        // account menu → 安全設定 → 變更登入密碼 → 忘記密碼: the logged-in member's user code and phone are filled in.
        AccountInfoListActivity menu = openTile(openMoreServices("wallet16"), 7, AccountInfoListActivity.class);
        tapRow(menu, 2);
        SetPasswordListActivity settings = Robolectric.buildActivity(SetPasswordListActivity.class, nextScreen(menu)).setup().get();
        settle();
        ((ViewGroup) ((ViewGroup) findView(settings.binding.getRoot(), ListView.class).getChildAt(1)).getChildAt(0)).performClick();
        SetLoginUserPasswordActivity change = Robolectric.buildActivity(SetLoginUserPasswordActivity.class, nextScreen(settings)).setup().get();
        settle();
        SetLoginPasswordFragment form = (SetLoginPasswordFragment) change.getSupportFragmentManager().findFragmentByTag(SetLoginPasswordFragment.TAG);
        byWord(form.binding.getRoot(), "忘記登入密碼").performClick();
        VerifyUserPasswordRecoveryActivity recovery = Robolectric.buildActivity(VerifyUserPasswordRecoveryActivity.class, nextScreen(change)).setup().get();
        settle();
        VerifyUserPasswordRecoveryFragment verify = (VerifyUserPasswordRecoveryFragment) recovery.getSupportFragmentManager().findFragmentByTag(VerifyUserPasswordRecoveryFragment.TAG);
        // These two checks prove the recovery page was prefilled from the logged-in member and not
        // typed by the test.
        assertEquals("wallet16", verify.binding.userCodeText.getText().toString());
        assertEquals("0933666777", verify.binding.cellPhoneText.getText().toString());
        // No refused passwords here, and the final dialog is the shorter one: the member stays
        // logged in, so there is no request to log in again.
        resetBySms(recovery, verify, "0933666777");
        assertEquals("登入密碼已變更", dialogMessage());
    }

    /** Sends the SMS, enters its code, and (the check passed) sets the new password through ResetLoginPwd. */
    /** The SMS check, then the new password (after any that break the rule, each refused). */
    private void resetBySms(VerifyUserPasswordRecoveryActivity recovery, VerifyUserPasswordRecoveryFragment verify, String phone, String... refused) {
        // The ID number goes in before the send touch, as on the user-code page, where the send
        // button only gets its listener once the phone and ID are filled in.
        verify.binding.idnoText.setText("A123456789");
        touch(verify.binding.btnSMSReplay.container);
        settle();
        verify.binding.smsCodeText.setText(server.walletIdentity.sms(phone));
        touch(verify.binding.bottomLayoutComponent.leftButton);
        settle();
        // After the check passes, the same activity shows SetUserPasswordFragment, which is looked
        // up by its TAG.
        SetUserPasswordFragment reset = (SetUserPasswordFragment) recovery.getSupportFragmentManager().findFragmentByTag(SetUserPasswordFragment.TAG);
        // Each refused password is typed into both fields, its rule dialog is asserted and
        // dismissed, and the loop is skipped when none are given.
        for (String password : refused) {
            reset.binding.pwdText.setText(password);
            reset.binding.doublePwdText.setText(password);
            touch(reset.binding.bottomLayoutComponent.leftButton);
            settle();
            assertEquals("6-20 碼英數字混合", dialogMessage());
            pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        }
        // Both callers rely on xyz789 being the final password; the login test types it again
        // afterwards.
        reset.binding.pwdText.setText("xyz789");
        reset.binding.doublePwdText.setText("xyz789");
        touch(reset.binding.bottomLayoutComponent.leftButton);
        settle();
    }
}
