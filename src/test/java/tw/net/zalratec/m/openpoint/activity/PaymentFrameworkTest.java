package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.preferences.AppPreferences;
import notify.ChooseDefaultPaymentFragment;
import notify.PaymentMethodFragment;
import server.PaymentApi;
import testsupport.NewProcess;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;

/** The payment framework's jobs: its account on the pay tab, top-ups, bank accounts, cards, payments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class PaymentFrameworkTest extends StartHarness {

    @Before
    public void newInstall() throws Exception {
        NewProcess.noFrameworkKeys();
    }

    /** An account signed in on this device's framework, with cash and one linked bank account. */
    static PaymentApi.Account frameworkAccount(String userCode, int cash) {
        PaymentApi.Account account = server.payments.account(userCode);
        account.cash = cash;
        server.payments.deviceAccount = account;
        return account;
    }

    /** How many calls to a path the server got since the given call count. */
    static long count(String path, int since) {
        return server.calls().stream().skip(since).filter(c -> c.endsWith(path)).count();
    }

    /** A tap on a row's text lands on the row's clickable view. */
    static void tapRow(View text) {
        View row = text;
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle();
    }

    @Test
    public void payTabListsTheFrameworkAccountAndALinkedAccountBecomesTheDefault() {
        PaymentApi.Account account = frameworkAccount("U100", 500);
        account.bankAccount("012", "台北富邦銀行", "00123456789");
        FragmentActivity main = openMain();
        Fragment tab = tap(main, R.id.RelNotify);
        assertTrue(tab instanceof ChooseDefaultPaymentFragment);
        assertEquals(1, count("GetMemberPaymentInfo", 0));
        assertEquals(account.payId, WeldeFenHelper.selectedPaymentMethod.getPayID());
        assertEquals(1, WeldeFenHelper.cardPaymentMethods.size());
        ArrayList<View> rows = new ArrayList<>();
        tab.requireView().findViewsWithText(rows, "台北富邦銀行", View.FIND_VIEWS_WITH_TEXT);
        // A tap on the linked account: the framework account becomes the default payment, the
        // linked account the one used last.
        tapRow(rows.get(0));
        assertEquals(new WalletPayment(WalletPayment.PaymentType.ICASH_PAY, account.payId).getUniqueId(), AppPreferences.getDefaultPayment().getUniqueId());
        assertEquals(account.bankAccounts.get(0).get("PayID").getAsString(), AppPreferences.getLastPayment().getUniqueId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PaymentMethodFragment);
    }

    @Test
    public void payTabWithoutFrameworkLoginOffersTheLoginAndAsksOnce() {
        server.payments.deviceAccount = null;
        int before = server.calls().size();
        Fragment tab = tap(openMain(), R.id.RelNotify);
        ArrayList<View> prompt = new ArrayList<>();
        tab.requireView().findViewsWithText(prompt, "尚未登入icash Pay", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, prompt.size());
        assertEquals(1, count("GetTotalCoins", before));
        assertEquals(0, count("GetMemberPaymentInfo", before));
    }
}
