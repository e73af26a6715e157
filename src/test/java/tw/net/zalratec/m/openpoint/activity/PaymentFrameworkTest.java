/*
 * Drives the payment framework's screens under Robolectric against the harness's recorded server.
 * Before each test, NewProcess.noFrameworkKeys runs, so no framework keys are left over from an
 * earlier test. frameworkLogin prepares a server account and types its login. payByAccount walks
 * an order from PaymentLv1Activity through PaymentConfirmActivity and the security-password screen
 * back to the checkout. tapRow, tapDialogItem and cardRow climb from a text view to the clickable
 * row that holds it. count reads the server's call log from a saved position, so each assertion
 * sees only the calls made after it.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.preferences.AppPreferences;
import model.BankTypeItemModel;
import notify.ChooseDefaultPaymentFragment;
import notify.PaymentMethodFragment;
import server.PaymentApi;
import ui.listener.EntranceRouter;
import tw.com.quanodex.weldefen.framework.core.VerifyWalletSettleCallbackData;
import tw.com.quanodex.weldefen.framework.core.WeldeFenAPI;
import testsupport.NewProcess;
import tw.com.quanodex.weldefen.framework.credit_card.AddCreditCard3dFormWebActivity;
import tw.com.quanodex.weldefen.framework.credit_card.AddCreditCardActivity;
import tw.com.quanodex.weldefen.framework.credit_card.PaymentToolActivity;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListGroupItemBankAccountTypeBinding;
import tw.com.quanodex.weldefen.framework.payment.AddMyBankAccountActivity;
import tw.com.quanodex.weldefen.framework.payment.PaymentConfirmActivity;
import tw.com.quanodex.weldefen.framework.topup.TopupMethodActivity;
import tw.com.quanodex.weldefen.framework.payment.ShopPaymentActivity;
import tw.com.quanodex.weldefen.framework.payment.ShopPaymentResultActivity;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.PaymentLv1Activity;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentData;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentResultData;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;

/** The payment framework's jobs: its account on the pay tab, top-ups, bank accounts, cards, payments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class PaymentFrameworkTest extends StartHarness {

    @Before
    public void newInstall() throws Exception {
        // Each test thus starts as a new install would, with logins made earlier gone from the
        // framework's keys.
        NewProcess.noFrameworkKeys();
    }

    /** How many calls to a path the server got since the given call count. */
    static long count(String path, int since) {
        // Skips the calls logged before since and matches by suffix; e.g. with calls [a, x/Get,
        // y/Get] and since 1, count("Get", 1) gives 2.
        return server.calls().stream().skip(since).filter(c -> c.endsWith(path)).count();
    }

    /** A tap on a row's text lands on the row's clickable view. */
    static void tapRow(View text) {
        View row = text;
        // The text must sit in a clickable view or under a clickable ancestor; the climb stops
        // only at such a view.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // settle runs what the click posted, so callers can assert straight after.
        settle();
    }


    /**
     * The member logs in to the framework account on the wallet's login page (the pay tab's login
     * row) after the main screen opened; the account's security password is 246802.
     */
    static PaymentApi.Account frameworkLogin(FragmentActivity main, String userCode, int cash) {
        // Registers the login that typeLogin types below: the code, password abc123 and a phone
        // number.
        server.walletIdentity.knownAccount(userCode, "abc123", "0912345678");
        // The payment account is fetched by the same code and given the balance and the 246802
        // password that later verify screens are answered with.
        PaymentApi.Account account = server.payments.account(userCode);
        account.cash = cash;
        account.securityPassword = "246802";
        // Opens the wallet login page from the main screen and types the credentials, so the
        // payment calls that follow act for this account.
        WalletIdentityTest.typeLogin(WalletIdentityTest.openWalletLogin(main), userCode, "abc123");
        return account;
    }

    /**
     * Opens a fresh main screen first, for tests that need nothing else from it.
     */
    static PaymentApi.Account frameworkLogin(String userCode, int cash) {
        return frameworkLogin(openMain(), userCode, cash);
    }

    @Test
    public void payTabListsTheFrameworkAccountAndALinkedAccountBecomesTheDefault() {
        // The member logs in to the wallet on its login page; the payment calls act for that account.
        server.walletIdentity.knownAccount("wallet11", "abc123", "0912345678");
        PaymentApi.Account account = server.payments.account("wallet11");
        account.cash = 500;
        // The single linked bank account, whose row the test taps below.
        account.bankAccount("012", "台北富邦銀行", "00123456789");
        FragmentActivity main = openMain();
        WalletIdentityTest.typeLogin(WalletIdentityTest.openWalletLogin(main), "wallet11", "abc123");
        // Call count before the tap, so count sees only the requests the tab makes.
        int before = server.calls().size();
        Fragment tab = tap(main, R.id.RelNotify);
        assertTrue(tab instanceof ChooseDefaultPaymentFragment);
        // Exactly one GetMemberPaymentInfo: the tab asked for the account's payment info once.
        assertEquals(1, count("GetMemberPaymentInfo", before));
        // WeldeFenHelper's static fields hold the framework account as the selection and one card
        // payment method, matching the one linked account.
        assertEquals(account.payId, WeldeFenHelper.selectedPaymentMethod.getPayID());
        assertEquals(1, WeldeFenHelper.cardPaymentMethods.size());
        ArrayList<View> rows = new ArrayList<>();
        tab.requireView().findViewsWithText(rows, "台北富邦銀行", View.FIND_VIEWS_WITH_TEXT);
        // A tap on the linked account: the framework account becomes the default payment, the
        // linked account the one used last.
        tapRow(rows.get(0));
        // Compared by unique id against an ICASH_PAY WalletPayment built from the account's payId.
        assertEquals(new WalletPayment(WalletPayment.PaymentType.ICASH_PAY, account.payId).getUniqueId(), AppPreferences.getDefaultPayment().getUniqueId());
        // The last payment is the linked account's own PayID, as the server assigned it when
        // bankAccount added it.
        assertEquals(account.bankAccounts.get(0).get("PayID").getAsString(), AppPreferences.getLastPayment().getUniqueId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PaymentMethodFragment);
    }

    @Test
    public void payTabWithoutFrameworkLoginOffersTheLoginAndAsksOnce() {
        int before = server.calls().size();
        Fragment tab = tap(openMain(), R.id.RelNotify);
        ArrayList<View> prompt = new ArrayList<>();
        tab.requireView().findViewsWithText(prompt, "尚未登入icash Pay", View.FIND_VIEWS_WITH_TEXT);
        // Without a framework login, the not-logged-in text appears exactly once.
        assertEquals(1, prompt.size());
        // The tab asks for GetTotalCoins once and never for GetMemberPaymentInfo.
        assertEquals(1, count("GetTotalCoins", before));
        assertEquals(0, count("GetMemberPaymentInfo", before));
    }

    /** Confirms an online order on the checkout with the framework account, through its security password. */
    static PaymentLv1Activity payByAccount(PaymentApi.Account account, String payId, String tradeNo, String amount, String kind) {
        // Only the trade number and terminal TM2 are set; the confirm screen takes the order's
        // amount and kind from the server's order of that number.
        OnlinePaymentData order = new OnlinePaymentData();
        order.setMerchantTradeNo(tradeNo);
        order.setTerminalId("TM2");
        // The wanted payment preselects the paying account by payId, so the same path pays from
        // the framework account or a linked bank account.
        Intent checkout = new Intent(RuntimeEnvironment.getApplication(), PaymentLv1Activity.class)
                .putExtra("onlinePaymentData", order)
                .putExtra(PaymentLv1Activity.EXTRA_WANTED_SELECTED_PAYMENT, new WalletPayment(WalletPayment.PaymentType.ICASH_PAY, payId));
        PaymentLv1Activity lv1 = Robolectric.buildActivity(PaymentLv1Activity.class, checkout).setup().get();
        settle();
        lv1.findViewById(R.id.confirm_container).performClick();
        // Robolectric only records the start, so the confirm screen is built from the recorded
        // intent.
        ShadowActivity.IntentForResult confirm = shadowOf(lv1).getNextStartedActivityForResult();
        assertEquals(PaymentConfirmActivity.class.getName(), confirm.intent.getComponent().getClassName());
        PaymentConfirmActivity confirmScreen = Robolectric.buildActivity(PaymentConfirmActivity.class, confirm.intent).setup().get();
        settle();
        // GetOnlineOrderInfo: the order's amount and the kind of account paying, then the security password (request 2025).
        assertEquals(amount, confirmScreen.merchantIdView.getText().toString());
        assertEquals(kind, confirmScreen.amountView.getText().toString());
        confirmScreen.confirmButton.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // touch is the harness's tap; the dialog's cancelButtonLayout is pressed before the
        // password step.
        touch(dialog.findViewById(app.res.ResourceIds.cancelButtonLayout));
        // Answers the security password screen with the account's own password.
        WalletSecurityTest.verified(confirmScreen, account.securityPassword);
        // The confirm screen's result is delivered to the checkout by hand, since the two
        // activities were built separately.
        shadowOf(lv1).receiveResult(confirm.intent, shadowOf(confirmScreen).getResultCode(), shadowOf(confirmScreen).getResultIntent());
        settle();
        return lv1;
    }

    @Test
    public void anOnlineOrderPaidByTheFrameworkAccountDebitsIt() {
        // The member's app wallet was set up earlier (OPW012).
        server.payments.wallet("M100").policyAgree = "Y";
        FragmentActivity main = openMain();
        // The framework account starts with 800.
        PaymentApi.Account account = frameworkLogin(main, "wallet41", 800);
        // The PayID the server gave the linked bank account, used to pay the third order.
        String bank = account.bankAccount("012", "台北富邦銀行", "00123456789").get("PayID").getAsString();
        // Three orders at terminal TM2: 300 fits the 800 balance, the next 600 exceeds the 500
        // left, and the last 600 goes to the bank account.
        server.payments.onlineOrder("T200", "TM2", "7-ELEVEN 網購", 300, "IC");
        server.payments.onlineOrder("T201", "TM2", "7-ELEVEN 網購", 600, "IC");
        server.payments.onlineOrder("T202", "TM2", "7-ELEVEN 網購", 600, "IC");
        // The pay tab listed the account earlier in this process.
        tap(main, R.id.RelNotify);
        PaymentLv1Activity lv1 = payByAccount(account, account.payId, "T200", "300", "電支帳戶");
        // OPWA23 debited the account that signed in on the confirmation's key session.
        OnlinePaymentResultData paid = shadowOf(lv1).getResultIntent().getParcelableExtra("onlinePaymentResultData");
        assertEquals("S", paid.getPaymentStatus());
        assertEquals("S", server.payments.orderStatus("T200"));
        // 800 - 300 = 500 left after the first order.
        assertEquals(500, account.cash);
        // 600 is more than is left: refused, with the server's message, and nothing is taken.
        payByAccount(account, account.payId, "T201", "600", "電支帳戶");
        assertEquals("餘額不足", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An empty status: the refused order was never settled.
        assertEquals("", server.payments.orderStatus("T201"));
        assertEquals(500, account.cash);
        // The linked bank account pays it: named as a bank account, and the balance stays.
        payByAccount(account, bank, "T202", "600", "銀行帳戶");
        assertEquals("S", server.payments.orderStatus("T202"));
        // Still 500, since the bank account paid this order.
        assertEquals(500, account.cash);
    }

    @Test
    public void pointsTakenOffAnOnlineOrderLeaveTheDollarsToPay() {
        // The member's app wallet counts as set up, as in the previous test.
        server.payments.wallet("M100").policyAgree = "Y";
        FragmentActivity main = openMain();
        // 500 points, so the 300 points spent below are covered.
        server.member("M100").points = 500;
        PaymentApi.Account account = frameworkLogin(main, "wallet43", 800);
        // 10 points buy a dollar, and at most 100 dollars come off.
        JsonObject order = server.payments.onlineOrder("T210", "TM2", "7-ELEVEN 網購", 300, "IC");
        order.addProperty("point2money", 10);
        order.addProperty("redeem_amt", 100);
        tap(main, R.id.RelNotify);
        OnlinePaymentData data = new OnlinePaymentData();
        data.setMerchantTradeNo("T210");
        data.setTerminalId("TM2");
        PaymentLv1Activity lv1 = Robolectric.buildActivity(PaymentLv1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentLv1Activity.class).putExtra("onlinePaymentData", data)
                        .putExtra(PaymentLv1Activity.EXTRA_WANTED_SELECTED_PAYMENT, new WalletPayment(WalletPayment.PaymentType.ICASH_PAY, account.payId)))
                .setup().get();
        settle();
        ((EditText) lv1.findViewById(R.id.point_input)).setText("30");
        // 30 dollars off (300 points): 270 left to pay, and 270 is what the account pays.
        assertEquals("$ 270", ((TextView) lv1.findViewById(R.id.confirm)).getText().toString());
        lv1.findViewById(R.id.confirm_container).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(lv1).getNextStartedActivityForResult();
        PaymentConfirmActivity confirmScreen = Robolectric.buildActivity(PaymentConfirmActivity.class, confirm.intent).setup().get();
        settle();
        confirmScreen.confirmButton.performClick();
        touch(ShadowDialog.getLatestDialog().findViewById(app.res.ResourceIds.cancelButtonLayout));
        WalletSecurityTest.verified(confirmScreen, account.securityPassword);
        shadowOf(lv1).receiveResult(confirm.intent, shadowOf(confirmScreen).getResultCode(), shadowOf(confirmScreen).getResultIntent());
        settle();
        assertEquals("S", server.payments.orderStatus("T210"));
        // 800 - 270 = 530: the account paid only what the 30 points-dollars left of 300.
        assertEquals(530, account.cash);
    }

    @Test
    public void payAMerchantByAmountAfterTheSecurityPassword() {
        // The account starts with 500.
        PaymentApi.Account account = frameworkLogin("wallet42", 500);
        server.payments.merchant("M900", "好市集");
        // The intent a merchant's QR code opens.
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), ShopPaymentActivity.class)
                .putExtra("MerchantName", "好市集").putExtra("MerchantID", "M900");
        ShopPaymentActivity screen = Robolectric.buildActivity(ShopPaymentActivity.class, shop).setup().get();
        settle();
        ((android.widget.EditText) screen.findViewById(app.res.ResourceIds.amountInput)).setText("120");
        // byWord finds the button's text, and tapRow climbs to its clickable row.
        tapRow(WalletIdentityTest.byWord(screen.getWindow().getDecorView(), "確認付款"));
        // CheckSecurityPwd passed the password typed on the verify screen.
        assertEquals(Activity.RESULT_OK, shadowOf(WalletSecurityTest.verified(screen, "246802")).getResultCode());
        // DoQRPayment paid 120 from the account; the result screen shows it.
        assertEquals(380, account.cash);
        // After 500 - 120 = 380 is checked, the next started activity is the result screen,
        // carrying the success extra.
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopPaymentResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.hasExtra("ShopPaymentResultActivity_SUCCESS"));
    }

    /** Taps an item of the dialog shown last, by its text. */
    static void tapDialogItem(String text) {
        ArrayList<View> items = new ArrayList<>();
        // Searches the decor view of the dialog shown last, so the call must follow the one that
        // opened the dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, text, View.FIND_VIEWS_WITH_TEXT);
        // When several views carry the text, the last match in traversal order is tapped.
        tapRow(items.get(items.size() - 1));
    }

    @Test
    public void paymentToolsListATopUpAndDeleteALinkedAccount() {
        // A zero balance; only the linked account added next matters here.
        PaymentApi.Account account = frameworkLogin("wallet43", 0);
        account.bankAccount("012", "台北富邦銀行", "00123456789");
        // The intent EntranceRouter builds for the payment tools (PaymentTool).
        Intent tools = new Intent(RuntimeEnvironment.getApplication(), PaymentToolActivity.class);
        PaymentToolActivity screen = Robolectric.buildActivity(PaymentToolActivity.class, tools).setup().get();
        settle();
        // The credit-card tab shows GetCreditCardBindHint's hint.
        assertEquals("已綁定 0 張信用卡，最多可綁定 5 張", ((payment3.CreditCardListFragment) screen.pagerAdapter.getItem(1))
                .binding.tvPaymentCreditHint1.getText().toString());
        ArrayList<View> rows = new ArrayList<>();
        screen.findViewById(R.id.rvBankAccountList).findViewsWithText(rows, "台北富邦銀行", View.FIND_VIEWS_WITH_TEXT);
        // A long press on the account offers top-up, settings and delete.
        View row = rows.get(0);
        // Climbs to the long-clickable ancestor, as tapRow does for clicks.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        tapDialogItem(screen.getString(R.string.text_topup));
        assertEquals(TopupMethodActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The row is long-pressed again, so each menu choice starts from a newly opened menu.
        row.performLongClick();
        tapDialogItem(screen.getString(R.string.icp_sdk_delete_payment_tool));
        // The deletion goes ahead only after this confirmation.
        tapDialogItem(screen.getString(app.res.ResourceIdBlockF.confirmLabel));
        // DelAccountBind removed it, and the list reloads empty.
        assertTrue(account.bankAccounts.isEmpty());
        // The empty-list view shows once the reloaded list holds no account.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoAccount).getVisibility());
        // Its add link opens the binding of a bank account.
        touch(screen.findViewById(R.id.imgAddAccountLink));
        assertEquals(AddMyBankAccountActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoundCardIsRenamedAndRemovedFromTheTools() {
        PaymentApi.Account account = frameworkLogin("wallet48", 0);
        JsonObject card = account.creditCard("400012", "9010", "台新銀行", "0839");
        Intent tools = new Intent(RuntimeEnvironment.getApplication(), PaymentToolActivity.class).putExtra("IS_SHOW_CREDIT_CARD", true);
        PaymentToolActivity screen = Robolectric.buildActivity(PaymentToolActivity.class, tools).setup().get();
        settle();
        // getItem(1) is taken as the credit-card tab; its binding exposes the list and empty view
        // checked below.
        payment3.CreditCardListFragment cards = (payment3.CreditCardListFragment) screen.pagerAdapter.getItem(1);
        // A long press on the card offers its name and its removal.
        cardRow(cards).performLongClick();
        tapDialogItem(screen.getString(R.string.cardMenuEditName));
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(app.res.ResourceIds.cardNameInput)).setText("日常卡");
        // Confirming the rename dialog sends the new name to the server.
        rename.findViewById(app.res.ResourceIds.confirmButton).performClick();
        settle();
        // SetCreditCardAbbr named it.
        assertEquals("日常卡", card.get("CreditCardAbbr").getAsString());
        // cardRow is called afresh after the rename, so the press lands on the row now in the
        // list.
        cardRow(cards).performLongClick();
        tapDialogItem(screen.getString(R.string.cardMenuDelete));
        tapDialogItem(screen.getString(app.res.ResourceIdBlockF.confirmLabel));
        // UnBindMemberCreditCard removed it, and the list reloads empty.
        assertTrue(account.creditCards.isEmpty());
        // The card list's empty view shows once the last card is gone.
        assertEquals(View.VISIBLE, cards.binding.llNoCredit.getVisibility());
        // Its add link opens the card form.
        touch(cards.binding.imgAddCreditCard);
        assertEquals(AddCreditCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The long-clickable row of the card list's only card. */
    private static View cardRow(payment3.CreditCardListFragment cards) {
        // Searches by the bank name 台新銀行, the only card the rename test creates; with no match,
        // rows.get(0) throws.
        ArrayList<View> rows = new ArrayList<>();
        cards.binding.rvCreditCardList.findViewsWithText(rows, "台新銀行", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // Climbs to the long-clickable ancestor that carries the card's menu.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void bindABankAccountThroughTheBanksPage() {
        PaymentApi.Account account = frameworkLogin("wallet44", 0);
        // The boolean marks 822 as the bank the list offers and the test taps; 700 is given false.
        server.payments.bank("822", "中國信託銀行", true);
        server.payments.bank("700", "中華郵政", false);
        // The intent AddMyBankAccountActivity.start builds (the payment tools' menu).
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddMyBankAccountActivity.class)
                .putExtra("ADD_ACCOUNT_TYPE", 1).putExtra("ADD_MODE", 0).putExtra("DISPLAY_BANK", 1);
        AddMyBankAccountActivity screen = Robolectric.buildActivity(AddMyBankAccountActivity.class, add).setup().get();
        settle();
        // GetListBankInfo: the cooperating bank is offered.
        ArrayList<View> banks = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(banks, "中國信託銀行", View.FIND_VIEWS_WITH_TEXT);
        tapRow(banks.get(0));
        settle();
        // The debit step is found by its fragment tag, and its host activity's shadow holds the
        // bank page started for result.
        androidx.fragment.app.Fragment debit = screen.getSupportFragmentManager().findFragmentByTag("AddDebitAccountFragment");
        ShadowActivity.IntentForResult page = shadowOf(debit.requireActivity()).getNextStartedActivityForResult();
        // BankAccountAuth sent the holder to the bank's page, where the account is confirmed.
        assertTrue(server.payments.bankConfirms(page.intent.getStringExtra("url"), "0012345678901"));
        // The bank page's return is simulated by calling onActivityResult directly with request
        // code 1 and RESULT_OK.
        debit.onActivityResult(1, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, account.bankAccounts.size());
        // Once binding succeeds, the screen finishes with RESULT_OK and the account holds one bank
        // account.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void anAccountTypeRowShowsItsModelsType() {
        IcpSdkListGroupItemBankAccountTypeBinding row = IcpSdkListGroupItemBankAccountTypeBinding.inflate(
                android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()));
        row.setModel(new BankTypeItemModel("活期存款"));
        // Applies the model at once; without this the text would update only on the next frame.
        row.executePendingBindings();
        assertEquals("活期存款", row.tvType.getText().toString());
    }

    @Test
    public void bindACreditCardThroughItsThreeDPage() {
        PaymentApi.Account account = frameworkLogin("wallet45", 0);
        // The intent the payment tools' menu builds.
        AddCreditCardActivity form = Robolectric.buildActivity(AddCreditCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class)).setup().get();
        settle();
        // Card number in four groups, expiry month and year, CVC and holder; the fourth group,
        // 9010, is the last four checked later.
        String[] typed = {"4000", "1234", "5678", "9010", "08", "39", "123", "MING"};
        EditText[] fields = {form.cardGroup1, form.cardGroup2, form.cardGroup3, form.cardGroup4,
                form.expiryMonth, form.expiryYear, form.cvc, form.cardholderName};
        // Fills each field in the order the two arrays pair them.
        for (int i = 0; i < typed.length; i++) {
            fields[i].setText(typed[i]);
        }
        // The inputs scroll above the bar, which keeps 確認綁定 in view.
        assertTrue(form.cardholderName.getParent().getParent() instanceof android.widget.ScrollView);
        // The agreement is tapped before the confirm button.
        tapRow(WalletIdentityTest.byWord(form.getWindow().getDecorView(), "我同意綁定此信用卡"));
        tapRow(WalletIdentityTest.byWord(form.getWindow().getDecorView(), "確認綁定"));
        // BindMemberCreditCard sent the holder to the card's 3-D page.
        ShadowActivity.IntentForResult page = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AddCreditCard3dFormWebActivity.class.getName(), page.intent.getComponent().getClassName());
        assertTrue(server.payments.cardBankConfirms(page.intent.getStringExtra("url")));
        // RESULT_OK from the 3-D page completes the binding, after which the account holds the
        // card.
        shadowOf(form).receiveResult(page.intent, Activity.RESULT_OK, null);
        assertEquals("9010", account.creditCards.get(0).get("Last4Pan").getAsString());
        // The form then opens the payment tools with the credit-card flag set.
        Intent tools = shadowOf(form).getNextStartedActivity();
        assertEquals(PaymentToolActivity.class.getName(), tools.getComponent().getClassName());
        assertTrue(tools.getBooleanExtra("IS_SHOW_CREDIT_CARD", false));
    }

    @Test
    public void theAccountClosesOnlyWhenItsBalanceIsSpent() {
        // A balance of 50 makes the first close attempt fail.
        PaymentApi.Account account = frameworkLogin("wallet46", 50);
        // Built on a bare Activity, so the close call runs with no framework screen open.
        WeldeFenAPI api = new WeldeFenAPI(Robolectric.buildActivity(Activity.class).setup().get());
        ArrayList<VerifyWalletSettleCallbackData> answers = new ArrayList<>();
        // Each answer is appended, so index 0 is the first attempt and index 1 the second.
        api.closeMemberAccount(answers::add, new VerifyWalletSettleCallbackData());
        settle();
        // A balance is left: refused with the server's message, the login kept.
        assertEquals(0, answers.get(0).getStatus());
        assertEquals("帳戶尚有餘額，無法關閉", answers.get(0).getMsg());
        assertTrue(EntranceRouter.hasStoredAccount(RuntimeEnvironment.getApplication()));
        // With the balance spent, the second attempt returns status 1, closes the account and
        // removes the stored login.
        account.cash = 0;
        api.closeMemberAccount(answers::add, new VerifyWalletSettleCallbackData());
        settle();
        assertEquals(1, answers.get(1).getStatus());
        assertTrue(account.closed);
        assertFalse(EntranceRouter.hasStoredAccount(RuntimeEnvironment.getApplication()));
    }
}
