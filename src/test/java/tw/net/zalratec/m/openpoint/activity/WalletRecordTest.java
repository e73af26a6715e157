/*
 * Drives two wallet paths end to end under Robolectric against the fake server from StartHarness:
 * the member tab's payment management, which logs in to the framework account and opens the
 * transaction records, and the exchange result page, which leads on to the greeting-card page.
 * Each test seeds the server first, builds every activity from the intent the previous one
 * started, and calls settle() so queued work runs before any assertion. The assertions then read
 * views and what the server recorded. nextScreen skips started intents that carry no component.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.link.Navigator;
import app.openpoint.ui.ServiceRegistry;
import androidx.fragment.app.FragmentActivity;

import testsupport.NewProcess;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MessageNewActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.RecordActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.TransferMessageActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The wallet's record screen and its result page, each opened from the route that starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class WalletRecordTest extends StartHarness {

    @Test
    public void recordButtonOpensTheRecordsAndItsReply() throws Exception {
        // Runs before any screen is built, as the @Before methods of the sibling wallet test
        // classes do.
        NewProcess.noFrameworkKeys();
        // The returned mid becomes part of the transaction key below, so both seeded payments
        // belong to this login.
        long mid = server.walletIdentity.knownAccount("wallet41", "abc123", "0912345678").mid;
        server.payments.account("wallet41");
        // The member's app wallet was set up earlier (OPW012).
        server.payments.wallet("M100").policyAgree = "Y";
        FragmentActivity main = openMain();
        // The member's wallet (OPW011 gives "W" and the mid) holds payments of the framework account.
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        // BASIC_ISO_DATE gives yyyyMMdd, so appending 101500 makes a yyyyMMddHHmmss time of
        // 10:15:00 today, which falls inside the range the records screen asks for.
        server.walletTransaction("WM100", "ICP" + mid, today + "101500").addProperty("title", "7-ELEVEN");
        // The payment dated by day(-200) is the one that the single-row assertion at the end
        // expects the records screen to leave out.
        server.walletTransaction("WM100", "ICP" + mid, day(-200) + "101500").addProperty("title", "too old");
        // Member tab → 支付管理: the icash Pay card's 登入 logs in to the framework account, then 交易紀錄.
        tap(main, R.id.BtnMainBill).getView().findViewById(R.id.member_payment_management).performClick();
        // Robolectric only records a start, so each next screen is built by hand from the intent
        // the previous one recorded.
        WalletPaymentActivity payment = Robolectric.buildActivity(WalletPaymentActivity.class, nextScreen(main)).setup().get();
        settle();
        payment.findViewById(R.id.card_login).performClick();
        LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class, nextScreen(payment)).setup().get();
        settle();
        // Once typeLogin completes the framework login, the payment screen's right title button
        // leads to the records instead of asking for a login.
        WalletIdentityTest.typeLogin(login, "wallet41", "abc123");
        payment.findViewById(R.id.layout_title_buttons_right_btn).performClick();
        Intent started = nextScreen(payment);
        // Only the class name is compared, so the test does not depend on the extras the payment
        // screen puts on the intent.
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());

        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, started).setup().get();
        // settle lets the records request finish before the list is read.
        settle();

        // OPW017 answers the payments of the last month: one row, kept as the login's icash Pay account.
        assertTrue(server.calls().contains("gateway OPW017"));
        androidx.recyclerview.widget.RecyclerView list = record.findViewById(R.id.record_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // An empty list would show this view; with one row it must be INVISIBLE rather than GONE,
        // so the exact constant matters.
        assertEquals(View.INVISIBLE, record.findViewById(R.id.empty_view).getVisibility());
    }

    /** The next screen an activity started, past the permission requests. */
    static Intent nextScreen(android.app.Activity activity) {
        // getNextStartedActivity removes the oldest recorded start, and intents without a
        // component are dropped until one names a screen. If none is left it returns null, and the
        // loop fails with a NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void exchangeResultNamesTheFriendAndSharesTheCard() {
        Application app = RuntimeEnvironment.getApplication();
        // The result page is started from the application context, so the started intent is read
        // from the application's shadow and not from an activity.
        Navigator.getInstance().openResultPage(app, "OP2_IN_1_EXCHANGE_SUCCESS",
                "A123", "轉贈", "轉贈成功", "line", "咖啡", "Amy", "", "M9");
        Intent started = shadowOf(app).getNextStartedActivity();

        MessageNewActivity message = Robolectric.buildActivity(MessageNewActivity.class, started).setup().get();
        // The message is built from the first account argument, A123.
        assertEquals("已轉贈至 A123 會員帳戶中", ((TextView) message.findViewById(R.id.message_message)).getText().toString());
        touch(message.findViewById(R.id.message_center_button));
        Intent share = shadowOf(message).getNextStartedActivity();
        assertEquals(TransferMessageActivity.class.getName(), share.getComponent().getClassName());
        // The item name and mid passed to openResultPage travel on as extras to the card page.
        assertEquals("咖啡", share.getStringExtra("itemName"));
        assertEquals("M9", share.getStringExtra("mid"));
        // The card page: ECD002's images of voucher transfers, then ECD001 makes the card of the
        // first and the shared text carries its address.
        signIn("M100");
        server.transfers.image("CUN", "IMG1");
        server.transfers.image("CUN", "IMG2");
        server.transfers.image("ECH", "IMG3");
        TransferMessageActivity card = Robolectric.buildActivity(TransferMessageActivity.class, share).setup().get();
        settle();
        androidx.recyclerview.widget.RecyclerView stickers = card.findViewById(R.id.sticker_scroll_view);
        // Only the two images seeded under CUN appear; the one under ECH is left out, which gives
        // a count of 2.
        assertEquals(2, stickers.getAdapter().getItemCount());
        ((TextView) card.findViewById(R.id.transfer_message)).setText("生日快樂");
        TextView notify = card.findViewById(R.id.transfer_notify);
        assertEquals("通知朋友", notify.getText().toString());
        touch(notify);
        settle();
        String text = shadowOf(card).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE);
        // The server is expected to hold exactly one card, so its first key is that card's id, and
        // field 1 of the card records IMG1, the first sticker.
        String id = server.transfers.cards.keySet().iterator().next();
        assertEquals("IMG1", server.transfers.cards.get(id)[1]);
        // The share text is passed as the assertion message, so a failure prints what was actually
        // sent.
        assertTrue(text, text.contains("開啟賀卡：" + server.address() + "/content/ecard/" + id));
    }

    @Test
    public void cardPageWithoutImagesStaysOpenWhenNotifyIsPressed() throws Exception {
        // A server that holds no card images (ECD002 answers none).
        freshServer();
        Application app = RuntimeEnvironment.getApplication();
        // The order is fresh server, then registry, then sign-in; all of it happens before any
        // screen opens, so nothing depends on earlier tests.
        ServiceRegistry.initialize(app);
        signIn("M100");
        Navigator.getInstance().openResultPage(app, "OP2_IN_1_EXCHANGE_SUCCESS",
                "A123", "轉贈", "轉贈成功", "line", "咖啡", "Amy", "", "M9");
        MessageNewActivity message = Robolectric.buildActivity(MessageNewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        touch(message.findViewById(R.id.message_center_button));
        TransferMessageActivity card = Robolectric.buildActivity(TransferMessageActivity.class, shadowOf(message).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) card.findViewById(R.id.sticker_scroll_view)).getAdapter().getItemCount());
        // With no sticker to send, this touch must neither create a card nor finish the page.
        touch(card.findViewById(R.id.transfer_notify));
        // No card is made without an image, and the page stays.
        assertTrue(server.transfers.cards.isEmpty());
        assertFalse(card.isFinishing());
    }
}
