package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.preferences.AppPreferences;
import server.PaymentApi;
import notify.ChooseDefaultPaymentFragment;
import testsupport.NewProcess;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.CardManagementActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.ChooseCardForEditActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.EnterBarcodePasscodeActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MessageNewActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MyBarcodeActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.PaymentLv1Activity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.PaymentLv2Activity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.RevisePasswordActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.TradeSuccessActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.WalletPayTermsActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.WalletEditCardActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.WalletSetPWActivity;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentData;
import tw.net.zalratec.m.openpoint.model.OutsideOnlinePaymentData;
import tw.net.zalratec.m.openpoint.model.WalletAutoAddMoneyBindData;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/** The app's own wallet (OPW): passcode, cards, online orders and the little wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class AppWalletTest extends StartHarness {

    /** Types six digits into a passcode view, one box after another, as the keyboard does. */
    static void type(View pinView, String digits) {
        int[] boxes = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4, R.id.pin_5, R.id.pin_6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) pinView.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
        settle();
    }

    /** Presses a button of the dialog shown last, of either AlertDialog kind. */
    static void press(int button) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        settle();
    }

    /** A signed-in member and the wallet the server holds for the member. */
    static PaymentApi.Wallet walletMember(String mid) {
        signIn(mid);
        return server.payments.wallet(mid);
    }

    @Test
    public void setThePasscodeAfterTheTerms() throws Exception {
        // A new member on a first visit after install (no framework key yet), with no wallet on
        // the server: the pay tab's OPW011 opens it, and the card kit's init, its sync (no cards)
        // and the little wallet (not opened) answer without an alert, and no loading layer stays
        // over the tab.
        NewProcess.noFrameworkKeys();
        signIn("M300");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity main = controller.get();
        settle();
        Fragment tab = tap(main, R.id.RelNotify);
        // No default payment is stored, so the pay tab asks for one.
        assertTrue(tab instanceof ChooseDefaultPaymentFragment);
        assertEquals("EmbedChooseDefaultPaymentFragment", tab.getTag());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        assertTrue(server.calls().contains("gateway OPW001"));
        // 新增 under 尚未綁定信用卡 asks for the terms first, not the card kit.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        touch(WalletIdentityTest.byWord(tab.requireView(), "新增"));
        // The terms page covers the main screen, which pauses and stops, as on a phone.
        controller.pause().stop();
        WalletPayTermsActivity terms = Robolectric.buildActivity(WalletPayTermsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // 同意 opens the passcode setting.
        touch(terms.findViewById(R.id.wallet_pay_terms_agree));
        assertTrue(terms.isFinishing());
        WalletSetPWActivity screen = Robolectric.buildActivity(WalletSetPWActivity.class,
                shadowOf(terms).getNextStartedActivity()).setup().get();
        View pin = screen.findViewById(R.id.wallet_validation_pin);
        type(pin, "246810");
        type(pin, "246811");
        TextView alert = pin.findViewById(R.id.wallet_alert_text);
        assertEquals(screen.getString(R.string.wallet_passcode_not_same_error), alert.getText().toString());
        type(pin, "246810");
        type(pin, "246810");
        assertEquals("246810", server.payments.wallet("M300").passcode);
        assertEquals("Y", AppPreferences.getPolicyAgree());
        // Biometric payment is offered next; the member declines it (OPW020 "0").
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0", server.payments.wallet("M300").fingerSetting);
        assertTrue(screen.isFinishing());
        // The main screen comes back once the passcode page has gone.
        controller.restart().resume();
        settle();
        // The pay tab goes on to bind the card: the card kit's bind (its stand-in has no bind
        // screen) answers with its error.
        assertEquals("請稍候，再試試看！(EAS001)", latestMessage());
    }

    /** The message of the alert shown last, of either AlertDialog kind. */
    private static String latestMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void changeThePasscode() throws Exception {
        walletMember("M301").passcode = "135791";
        RevisePasswordActivity screen = Robolectric.buildActivity(RevisePasswordActivity.class).setup().get();
        View pin = screen.findViewById(R.id.wallet_validation_pin);
        type(pin, "111111");
        // OPW013 refuses a wrong old passcode; its message stays on the pad for another try.
        assertEquals("付款密碼錯誤，請重新輸入", ((TextView) pin.findViewById(R.id.wallet_alert_text)).getText().toString());
        type(pin, "135791");
        type(pin, "975310");
        type(pin, "975310");
        assertEquals("975310", server.payments.wallet("M301").passcode);
        assertEquals(MessageNewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A member who forgot the passcode: the cards go (OPW028), the terms are asked for again, and
     * the revise screen, paused, waits for the terms page it opened.
     */
    static ActivityController<RevisePasswordActivity> forgottenPasscode(String mid) {
        walletMember(mid).passcode = "135791";
        ActivityController<RevisePasswordActivity> revise = Robolectric.buildActivity(RevisePasswordActivity.class).setup();
        RevisePasswordActivity screen = revise.get();
        TextView forget = screen.findViewById(R.id.wallet_forget_password);
        assertEquals(screen.getString(R.string.wallet_forget_password), forget.getText().toString());
        touch(forget);
        press(DialogInterface.BUTTON_POSITIVE);
        // OPW028 removed every card and the passcode; after the sync the terms are asked for again.
        assertTrue(server.payments.wallet(mid).cardsRemoved);
        assertEquals(screen.getString(R.string.wallet_forget_passcode_alert_reset_will_remove_all), shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        revise.pause();
        return revise;
    }

    /** Hands the answer of a screen opened for a result back to its caller. */
    static void answer(Activity caller, ShadowActivity.IntentForResult opened, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void forgottenPasscodeRemovesTheCardsAndAsksForTheTerms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<RevisePasswordActivity> revise = forgottenPasscode("M302");
        ShadowActivity.IntentForResult opened = shadowOf(revise.get()).getNextStartedActivityForResult();
        WalletPayTermsActivity terms = Robolectric.buildActivity(WalletPayTermsActivity.class, opened.intent).setup().get();
        // 同意, then a new passcode (OPW012 keeps the terms answer with it).
        touch(terms.findViewById(R.id.wallet_pay_terms_agree));
        ShadowActivity.IntentForResult setting = shadowOf(terms).getNextStartedActivityForResult();
        WalletSetPWActivity screen = Robolectric.buildActivity(WalletSetPWActivity.class, setting.intent).setup().get();
        type(screen.findViewById(R.id.wallet_validation_pin), "975310");
        type(screen.findViewById(R.id.wallet_validation_pin), "975310");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("975310", server.payments.wallet("M302").passcode);
        answer(terms, setting, screen);
        answer(revise.get(), opened, terms);
        revise.resume();
        settle();
        // The revise screen goes on to bind a card, which reaches the card kit (its stand-in has
        // no bind screen and answers with its error).
        assertFalse(revise.get().isFinishing());
        assertEquals("請稍候，再試試看！(EAS001)", latestMessage());
    }

    @Test
    public void anUnrecognisedFingerLeavesThePromptForAnotherTry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.USE_BIOMETRIC);
        ActivityController<RevisePasswordActivity> revise = forgottenPasscode("M303");
        WalletPayTermsActivity terms = Robolectric.buildActivity(WalletPayTermsActivity.class,
                shadowOf(revise.get()).getNextStartedActivityForResult().intent).setup().get();
        touch(terms.findViewById(R.id.wallet_pay_terms_agree));
        WalletSetPWActivity screen = Robolectric.buildActivity(WalletSetPWActivity.class,
                shadowOf(terms).getNextStartedActivityForResult().intent).setup().get();
        type(screen.findViewById(R.id.wallet_validation_pin), "975310");
        type(screen.findViewById(R.id.wallet_validation_pin), "975310");
        // 使用: the prompt asks for a finger; one it does not know leaves it up for another try.
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowBiometricPrompt.failCurrentSessionOnce();
        settle();
        assertFalse(screen.isFinishing());
        assertTrue(ShadowBiometricPrompt.getCurrentPrompt() != null);
    }

    @Test
    public void theTermsRefusedLeaveTheReviseScreen() throws Exception {
        ActivityController<RevisePasswordActivity> revise = forgottenPasscode("M311");
        ShadowActivity.IntentForResult opened = shadowOf(revise.get()).getNextStartedActivityForResult();
        WalletPayTermsActivity terms = Robolectric.buildActivity(WalletPayTermsActivity.class, opened.intent).setup().get();
        touch(terms.findViewById(R.id.wallet_pay_terms_disagree));
        answer(revise.get(), opened, terms);
        revise.resume();
        assertTrue(revise.get().isFinishing());
    }

    /**
     * A wallet member with a card on the server, who opens the pay tab (the card kit's sync lists
     * the card, after OPW011's terms answer) and taps the card there: it becomes the default.
     */
    static PaymentApi.Wallet cardChosenOnThePayTab(String mid, String cardId) {
        PaymentApi.Wallet wallet = walletMember(mid);
        // The wallet was set up earlier (OPW012 keeps the terms answer with the passcode).
        wallet.policyAgree = "Y";
        wallet.card(cardId, "4111111111111111", "台新銀行", "1299", "ACTIVE");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Fragment tab = tap(main, R.id.RelNotify);
        ArrayList<View> rows = new ArrayList<>();
        tab.requireView().findViewsWithText(rows, "台新銀行", View.FIND_VIEWS_WITH_TEXT);
        PaymentFrameworkTest.tapRow(rows.get(0));
        assertEquals(cardId, AppPreferences.getDefaultPayment().getUniqueId());
        return wallet;
    }

    /** Types the passcode on the passcode screen that a screen opened, and hands its answer back. */
    static void passcodeTyped(Activity caller, ShadowActivity.IntentForResult opened, String passcode) {
        EnterBarcodePasscodeActivity screen = Robolectric.buildActivity(EnterBarcodePasscodeActivity.class, opened.intent).setup().get();
        settle();
        type(screen.findViewById(R.id.enter_pin), passcode);
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    @Test
    public void aCardIsNamedListedAndRemoved() throws Exception {
        // No screen opens the card editor; it gets the card as the pay tab's card list holds it.
        cardChosenOnThePayTab("M303", "C1");
        WalletEditCardActivity screen = Robolectric.buildActivity(WalletEditCardActivity.class, WalletEditCardActivity
                .createIntent(RuntimeEnvironment.getApplication(), WalletHelper.getSyncDataNow().getCardList().get(0))).setup().get();
        screen.findViewById(R.id.card_edit).performClick();
        EditText nickname = screen.findViewById(R.id.card_nickname_input);
        nickname.setText("日常卡");
        nickname.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        // OPW030 saved it; the header and the card show it.
        assertEquals("日常卡", server.payments.wallet("M303").nicknames.get("C1"));
        assertEquals("日常卡", ((TextView) screen.findViewById(R.id.barcode_name_big)).getText().toString());
        // The card names its bank above the coloured strip.
        TextView bank = screen.findViewById(R.id.card_issuer_bank);
        assertTrue(bank.isShown() && bank.getWidth() > 0 && bank.getBottom() <= screen.findViewById(R.id.card_bottom).getTop());
        // The card above opens the choice of cards: the kit's sync (OPW005) lists the wallet's card.
        screen.findViewById(R.id.top_layout).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseCardForEditActivity cards = Robolectric.buildActivity(ChooseCardForEditActivity.class, choose).setup().get();
        settle();
        PaymentFrameworkTest.tapRow(cardRows(cards).get(0));
        WalletPayment chosen = shadowOf(cards).getResultIntent().getParcelableExtra("KEY_RESULT_SELECT_PAYMENT");
        assertEquals("C1", chosen.getUniqueId());
        // The app keeps the card's nickname until the card goes.
        assertEquals("日常卡", AppPreferences.getOPWCardNickname("C1").getNickname());
        screen.findViewById(R.id.card_remove).performClick();
        assertEquals(screen.getString(R.string.wallet_delete_card_text),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // The kit's removal went to OPW010: the card left the wallet, the app dropped its
        // nickname, and the screen closes for its caller to sync again.
        assertFalse(server.payments.wallet("M303").cards.containsKey("C1"));
        assertEquals(null, AppPreferences.getOPWCardNickname("C1"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static ArrayList<View> cardRows(ChooseCardForEditActivity cards) {
        ArrayList<View> rows = new ArrayList<>();
        cards.findViewById(R.id.credit_card_header).findViewsWithText(rows, "台新銀行", View.FIND_VIEWS_WITH_TEXT);
        return rows;
    }

    @Test
    public void littleWalletPageOpensWithItsKeyAndSetting() throws Exception {
        walletMember("M305").littleWalletStatus = "A";
        int before = server.calls().size();
        // The intent the pay tab's little-wallet row builds.
        LittleWalletWebActivity page = Robolectric.buildActivity(LittleWalletWebActivity.class,
                LittleWalletWebActivity.newIntent(RuntimeEnvironment.getApplication(), "1", null)).setup().get();
        settle();
        // LMW000 gave the key, LMW001 (with it) the account's setting, LGN003 the page's auth_v;
        // the page is then posted (the stand-in's plain http address makes the web view load a
        // blank page instead of posting).
        java.util.List<String> calls = server.calls().subList(before, server.calls().size());
        assertTrue(calls.indexOf("gateway LMW000") < calls.indexOf("gateway LMW001"));
        assertTrue(calls.contains("gateway LGN003"));
        assertFalse(page.isFinishing());
        assertEquals(null, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void payAtAStoreShowsTheBarcodeAndTheTradesResult() throws Exception {
        cardChosenOnThePayTab("M306", "C6").passcode = "802468";
        WalletPayment card = new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, "C6");
        // The intent PaymentController builds for the store barcode.
        EnterBarcodePasscodeActivity passcode = Robolectric.buildActivity(EnterBarcodePasscodeActivity.class,
                EnterBarcodePasscodeActivity.newIntent(RuntimeEnvironment.getApplication(), card, 0, false, 8)).setup().get();
        View pin = passcode.findViewById(R.id.enter_pin);
        type(pin, "802469");
        assertEquals("付款密碼錯誤，請重新輸入", ((TextView) pin.findViewById(R.id.wallet_alert_text)).getText().toString());
        type(pin, "802468");
        Intent barcode = shadowOf(passcode).getNextStartedActivity();
        assertEquals(MyBarcodeActivity.class.getName(), barcode.getComponent().getClassName());
        // The barcode page syncs the card kit, which gives the card's one-time barcode.
        MyBarcodeActivity page = Robolectric.buildActivity(MyBarcodeActivity.class, barcode).setup().get();
        settle();
        String shown = ((TextView) page.findViewById(R.id.wallet_barcode_text)).getText().toString();
        assertEquals(18, shown.length());
        // A store takes it for 150 less 30 points; OPW000 reports the trade and its receipt opens.
        server.payments.barcodeTrade(shown, 150, 30, "");
        settle();
        settle();
        Intent receipt = shadowOf(page).getNextStartedActivity();
        assertEquals(TradeSuccessActivity.class.getName(), receipt.getComponent().getClassName());
        assertTrue(receipt.getStringExtra("paymentBarcodeTradeDetail").contains("\"amount\":\"120\""));
    }

    @Test
    public void aPhoneWithoutBiometricsSaysSoAtTheBiometricKey() throws Exception {
        walletMember("M312").passcode = "802468";
        // The phone has no biometric hardware.
        android.hardware.biometrics.BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager.class);
        ((ShadowBiometricManager) Shadow.extract(biometrics)).setCanAuthenticate(false);
        EnterBarcodePasscodeActivity passcode = Robolectric.buildActivity(EnterBarcodePasscodeActivity.class,
                EnterBarcodePasscodeActivity.newIntent(RuntimeEnvironment.getApplication(),
                        new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, "C12"), 0, false, 8)).setup().get();
        touch(passcode.findViewById(R.id.use_bio));
        assertEquals(passcode.getString(R.string.wallet_bio_error_unavailable), latestMessage());
        assertEquals(null, ShadowBiometricPrompt.getCurrentPrompt());
    }

    /** A web view that keeps what was posted to it (Robolectric's records only loads). */
    @Implements(android.webkit.WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        static String postedUrl;
        static byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postedData = data;
        }
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void autoTopUpBindingPostsTheDefaultCardAfterThePasscode() throws Exception {
        cardChosenOnThePayTab("M307", "C7").passcode = "357913";
        // Auto top-up fills the framework account, whose key pair (made by its key exchange)
        // signs the page's data.
        NewProcess.noFrameworkKeys();
        // The wallet login runs on M307's own main screen.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        PaymentFrameworkTest.frameworkLogin(main, "wallet47", 0);
        WalletAutoAddMoneyBindData data = new WalletAutoAddMoneyBindData();
        data.setTerminalId("TM7");
        data.setCustId("A123456789");
        data.setOrderNo("O7");
        WalletAutoAddMoneyBindActivity bind = Robolectric.buildActivity(WalletAutoAddMoneyBindActivity.class,
                WalletAutoAddMoneyBindActivity.createIntent(RuntimeEnvironment.getApplication(), data)).setup().get();
        settle();
        ShadowActivity.IntentForResult passcode = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(EnterBarcodePasscodeActivity.class.getName(), passcode.intent.getComponent().getClassName());
        passcodeTyped(bind, passcode, "357913");
        // The default card goes to the binding page, signed.
        assertEquals("https://wallet.example/web/bindcard", PostRecordingWebView.postedUrl);
        org.json.JSONObject posted = new org.json.JSONObject(new String(PostRecordingWebView.postedData, "UTF-8"));
        assertTrue(posted.getString("data").contains("\"cardId\":\"C7\""));
        assertFalse(posted.getString("signature").isEmpty());
    }

    @Test
    public void biometricSettingAsksForThePasscode() throws Exception {
        walletMember("M308").passcode = "468024";
        WalletUseFingerValidationActivity check = Robolectric.buildActivity(WalletUseFingerValidationActivity.class).setup().get();
        type(check.findViewById(R.id.wallet_validation_pin), "468024");
        // OPW013 answered with a token: the switch may go on.
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void outsideOrderPaidByCardWaitsForItsThreeDPage() throws Exception {
        cardChosenOnThePayTab("M309", "C9").passcode = "579135";
        server.payments.onlineOrder("T900", "TM9", "7-ELEVEN 網購", 300, "DA", "IC");
        OutsideOnlinePaymentData order = new OutsideOnlinePaymentData();
        order.setMerchantTradeNo("T900");
        order.setTerminalId("TM9");
        OutsidePaymentActivity outside = Robolectric.buildActivity(OutsidePaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OutsidePaymentActivity.class)
                        .putExtra(OutsidePaymentActivity.EXTRA_OUTSIDE_PAYMENT_DATA, order)).setup().get();
        settle();
        // The default card is synced: its passcode first, then the checkout of the order.
        ShadowActivity.IntentForResult passcode = shadowOf(outside).getNextStartedActivityForResult();
        assertEquals(EnterBarcodePasscodeActivity.class.getName(), passcode.intent.getComponent().getClassName());
        passcodeTyped(outside, passcode, "579135");
        Intent checkout = shadowOf(outside).getNextStartedActivityForResult().intent;
        assertTrue(checkout.getBooleanExtra(PaymentLv1Activity.EXTRA_IS_FROM_OUTSIDE, false));
        PaymentLv1Activity lv1 = Robolectric.buildActivity(PaymentLv1Activity.class, checkout).setup().get();
        settle();
        assertEquals("台新銀行", ((TextView) lv1.findViewById(R.id.payment_card_chosen_name_big)).getText().toString());
        lv1.findViewById(R.id.confirm_container).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(lv1).getNextStartedActivityForResult();
        PaymentLv2Activity lv2 = Robolectric.buildActivity(PaymentLv2Activity.class, confirm.intent).setup().get();
        settle();
        lv2.findViewById(R.id.confirm).performClick();
        settle();
        // OPWA23 sends the member's card to its bank's 3-D page; when the bank's page goes on to
        // the redirect address the page closes and OPW032 reports it, but the order waits until
        // the bank confirmed the holder there.
        ShadowActivity.IntentForResult threeD = shadowOf(lv2).getNextStartedActivityForResult();
        WebOnlinePayment3DVerifyActivity page = Robolectric.buildActivity(WebOnlinePayment3DVerifyActivity.class, threeD.intent).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.view_web_webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, threeD.intent.getStringExtra("key_redirect"));
        assertTrue(page.isFinishing());
        shadowOf(lv2).receiveResult(threeD.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        settle();
        assertTrue(server.calls().contains("gateway OPW032"));
        assertEquals("A", server.payments.orderStatus("T900"));
        assertTrue(server.payments.acsConfirms(threeD.intent.getStringExtra("key_acs")));
        assertEquals("S", server.payments.orderStatus("T900"));
    }

    @Test
    public void pointsTakenOffAnOrderPaidByCardLeaveTheDollarsToPay() throws Exception {
        cardChosenOnThePayTab("M311", "C11");
        server.member("M311").points = 500;
        // 10 points buy a dollar, and at most 100 dollars come off.
        JsonObject order = server.payments.onlineOrder("T901", "TM9", "7-ELEVEN 網購", 300, "DA");
        order.addProperty("point2money", 10);
        order.addProperty("redeem_amt", 100);
        OnlinePaymentData data = new OnlinePaymentData();
        data.setMerchantTradeNo("T901");
        data.setTerminalId("TM9");
        PaymentLv1Activity lv1 = Robolectric.buildActivity(PaymentLv1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentLv1Activity.class).putExtra("onlinePaymentData", data)
                        .putExtra(PaymentLv1Activity.EXTRA_WANTED_SELECTED_PAYMENT, new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, "C11")))
                .setup().get();
        settle();
        ((EditText) lv1.findViewById(R.id.point_input)).setText("30");
        lv1.findViewById(R.id.confirm_container).performClick();
        PaymentLv2Activity lv2 = Robolectric.buildActivity(PaymentLv2Activity.class,
                shadowOf(lv1).getNextStartedActivityForResult().intent).setup().get();
        settle();
        // 30 dollars off (300 points): 270 left for the card, which OPWA23 takes on to the bank's 3-D page.
        assertEquals("$ 270", ((TextView) lv2.findViewById(R.id.total_price)).getText().toString());
        lv2.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("A", server.payments.orderStatus("T901"));
    }

    @Test
    public void shopCardManagementOpens() throws Exception {
        walletMember("M310");
        CardManagementActivity screen = Robolectric.buildActivity(CardManagementActivity.class).setup().get();
        settle();
        // Adding cards is offered only where the setting turns it on (off here), as the hint says.
        assertEquals(screen.getString(R.string.card_gift_manage_hint_disable),
                ((TextView) screen.findViewById(R.id.management_giftcard_alert)).getText().toString());
        assertFalse(screen.isFinishing());
    }
}
