package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.preferences.AppPreferences;
import server.PaymentApi;
import testsupport.NewProcess;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;
import tw.com.quanodex.weldefen.framework.topup.AmountTopupActivity;
import tw.com.quanodex.weldefen.framework.topup.TopupMethodActivity;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.EnterBarcodePasscodeActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.FastToWalletBarcodeActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MyBarcodeActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;

/** The wallet from the pay tab: the framework login's aftermath, the top-up amount page, the little wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class WalletAftermathTest extends StartHarness {

    @Before
    public void newInstall() throws Exception {
        NewProcess.noFrameworkKeys();
    }

    /** The pay tab of a member whose framework account is not signed in on this device. */
    static Fragment payTab(FragmentActivity main) {
        return tap(main, R.id.RelNotify);
    }

    /** Taps the pay tab's 登入 and logs in to the framework account on its login page. */
    static void logInFromThePayTab(FragmentActivity main, Fragment tab, String userCode) {
        ArrayList<View> login = new ArrayList<>();
        tab.requireView().findViewsWithText(login, "登入", View.FIND_VIEWS_WITH_TEXT);
        login.removeIf(v -> !v.isClickable());
        login.get(0).performClick();
        // The tap checks the login first (GetTotalCoins), then opens the framework's login page.
        settle();
        LoginOrRegisterActivity page = Robolectric.buildActivity(LoginOrRegisterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        WalletIdentityTest.typeLogin(page, userCode, "abc123");
        settle();
    }

    @Test
    public void payTabShowsTheAccountAtOnceAfterTheFrameworkLogin() {
        server.walletIdentity.knownAccount("wallet31", "abc123", "0912345678");
        PaymentApi.Account account = server.payments.account("wallet31");
        FragmentActivity main = openMain();
        Fragment tab = payTab(main);
        ArrayList<View> prompt = new ArrayList<>();
        tab.requireView().findViewsWithText(prompt, "尚未登入icash Pay", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, prompt.size());
        logInFromThePayTab(main, tab, "wallet31");
        // The login's event reloads the tab: the account is listed, the prompt gone.
        assertEquals(account.payId, WeldeFenHelper.selectedPaymentMethod.getPayID());
        prompt.clear();
        tab.requireView().findViewsWithText(prompt, "尚未登入icash Pay", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, prompt.size());
    }

    @Test
    public void topUpAmountPageOpensWithoutTheBusyDialog() {
        server.walletIdentity.knownAccount("wallet32", "abc123", "0912345678");
        server.payments.account("wallet32").cash = 200;
        FragmentActivity main = openMain();
        logInFromThePayTab(main, payTab(main), "wallet32");
        TopupMethodActivity topup = Robolectric.buildActivity(TopupMethodActivity.class).setup().get();
        TopupScreensTest.tapRow(topup, "現金儲值");
        AmountTopupActivity amount = Robolectric.buildActivity(AmountTopupActivity.class, shadowOf(topup).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("200", amount.totalCoinsText.getText().toString());
        // No dialog stays open (the busy dialog told of a failure after GetLoginInfo).
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payTabListsTheCloudCardBalances() {
        server.balanceCard("M100", 1, "HC0001", 150);
        server.balanceCard("M100", 2, "EV0001", 0);
        Fragment tab = tap(openMain(), R.id.RelNotify);
        // CLC002 for each card type: the happy card's balance is listed; the digital vouchers,
        // all spent, are not.
        ArrayList<View> rows = new ArrayList<>();
        tab.requireView().findViewsWithText(rows, "$ 150", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        rows.clear();
        tab.requireView().findViewsWithText(rows, "$ 0", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, rows.size());
    }

    @Test
    public void littleWalletOpensAndChecksItsPasscode() {
        FragmentActivity main = openMain();
        PaymentApi.Wallet wallet = server.payments.wallet("M100");
        wallet.passcode = "135790";
        wallet.policyAgree = "Y";
        Fragment tab = tap(main, R.id.RelNotify);
        // The little wallet is not opened yet: 開通 opens its page (after LMW000's key and LMW001).
        ArrayList<View> open = new ArrayList<>();
        tab.requireView().findViewsWithText(open, "開通", View.FIND_VIEWS_WITH_TEXT);
        open.removeIf(v -> !v.isClickable());
        open.get(0).performClick();
        settle();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(LittleWalletWebActivity.class.getName(), page.getComponent().getClassName());
        // The page opens the account; back on the tab, the little wallet is listed and chosen.
        wallet.littleWalletStatus = "A";
        shadowOf(main).receiveResult(page, android.app.Activity.RESULT_OK, null);
        settle();
        ArrayList<View> row = new ArrayList<>();
        tab.requireView().findViewsWithText(row, main.getString(R.string.wallet_card_little_wallet), View.FIND_VIEWS_WITH_TEXT);
        row.removeIf(v -> v.getId() != R.id.payment_card_name_big);
        PaymentFrameworkTest.tapRow(row.get(0));
        assertEquals(WalletPayment.PaymentType.LITTLE_WALLET, AppPreferences.getDefaultPayment().getPaymentType());
        // The payment barcode's shortcut asks the little wallet's passcode; LMW003 checks it.
        FastToWalletBarcodeActivity fast = Robolectric.buildActivity(FastToWalletBarcodeActivity.class).setup().get();
        EnterBarcodePasscodeActivity passcode = Robolectric.buildActivity(EnterBarcodePasscodeActivity.class,
                shadowOf(fast).getNextStartedActivity()).setup().get();
        View pin = passcode.findViewById(R.id.enter_pin);
        AppWalletTest.type(pin, "135791");
        assertEquals("付款密碼錯誤，請重新輸入", ((TextView) pin.findViewById(R.id.wallet_alert_text)).getText().toString());
        AppWalletTest.type(pin, "135790");
        assertEquals(MyBarcodeActivity.class.getName(), shadowOf(passcode).getNextStartedActivity().getComponent().getClassName());
    }
}
