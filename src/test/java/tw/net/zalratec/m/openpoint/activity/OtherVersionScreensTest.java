package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;

import app.misc.EventPoster;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxExchangeActivity;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxIcashCardDetailActivity;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxIcashManagementActivity;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModel;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.VoucherPopupDialog;
import tw.net.zalratec.m.openpoint.uiux_playground.TestWalletActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The other version's screens, opened as their other-version callers open them, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class OtherVersionScreensTest extends StartHarness {

    private static final String CARD = "6817000012345678";

    /** The card list, measured and laid out on a phone's screen so its rows are bound. */
    private static RecyclerView laidOutCards(UiuxIcashManagementActivity list) {
        RecyclerView cards = list.findViewById(R.id.uiux_icash_card_list);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        return cards;
    }

    /** The card list queries each card's balance in turn; a card's row opens its log. */
    @Test
    public void icashListShowsTheBalanceAndItsRowOpensTheLog() {
        signIn("M300");
        server.cardQuery.bank("68", "華南銀行");
        server.cardQuery.card("M300", CARD, 520);
        server.cardQuery.transaction(CARD, ZonedDateTime.now().minusDays(2), "7-ELEVEN", "鑫福門市", -45);
        UiuxIcashManagementActivity list = Robolectric.buildActivity(UiuxIcashManagementActivity.class).setup().get();
        // Mapping, card list, sign-on and the card's query answer one after another.
        for (int i = 0; i < 10 && !server.calls().contains("icash QueryCard"); i++) {
            settle();
        }
        settle();

        RecyclerView cards = laidOutCards(list);
        assertEquals(1, cards.getAdapter().getItemCount());
        android.view.View row = cards.getChildAt(0);
        assertEquals("華南銀行", ((TextView) row.findViewById(R.id.member_card_name)).getText().toString());
        assertEquals("剩餘金額520 元", ((TextView) row.findViewById(R.id.member_card_balance)).getText().toString());

        row.findViewById(R.id.member_card_next).performClick();
        UiuxIcashCardDetailActivity detail = Robolectric.buildActivity(UiuxIcashCardDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView log = detail.findViewById(R.id.uiux_icash_detail_list);
        assertEquals(1, log.getAdapter().getItemCount());
    }

    /**
     * The card list reloads (as WalletRecordFragment posts it) while a card's balance query is
     * out: the old list's late answer is dropped, and the new list queries its card again.
     */
    @Test
    public void icashListReloadedWhileABalanceIsQueriedShowsTheNewList() throws Exception {
        signIn("M304");
        server.cardQuery.bank("68", "華南銀行");
        server.cardQuery.card("M304", CARD, 520);
        UiuxIcashManagementActivity list = Robolectric.buildActivity(UiuxIcashManagementActivity.class).setup().get();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !server.calls().contains("icash QueryCard"); i++) {
            main.idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        EventPoster.postCode(EventConstants.RELOAD_CARD_LIST);
        for (int i = 0; i < 10 && Collections.frequency(server.calls(), "icash QueryCard") < 2; i++) {
            settle();
        }
        settle();

        RecyclerView cards = laidOutCards(list);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("剩餘金額520 元", ((TextView) cards.getChildAt(0).findViewById(R.id.member_card_balance)).getText().toString());
    }

    /** The game vouchers' list (OAF402) shows the member's voucher; its card marks it used (OAF403). */
    @Test
    public void exchangeListShowsTheVoucherAndItsCardMarksItUsed() {
        signIn("M301");
        JsonObject record = server.exchanges.record("M301", "opgame", "遊戲點數兌換券", "2");
        RecyclerView list = exchangeScreen("遊戲", "opgame").findViewById(R.id.wallet_exchange_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("遊戲點數兌換券", ((TextView) row.findViewById(R.id.wallet_exchange_title)).getText().toString());

        row.performClick();
        settle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(record.get("content").getAsString(), ((TextView) card.findViewById(R.id.card_barcode1_text)).getText().toString());
        card.findViewById(R.id.card_mark_redeem).performClick();
        settle();
        assertEquals("01", record.get("state").getAsString());
    }

    /** A gift code used at a store after the list came: its open card's pin-code query marks it used. */
    @Test
    public void giftCodeUsedAtAStoreShowsUsedOnItsOpenCard() {
        signIn("M302");
        JsonObject record = server.exchanges.record("M302", "membergift", "禮物兌換券", "31");
        UiuxExchangeActivity screen = exchangeScreen("禮物", "membergift");
        // Listed unused, then used at a store; its card asks for its pin code once open for two seconds.
        server.exchanges.use(record);
        RecyclerView list = screen.findViewById(R.id.wallet_exchange_list);
        list.getChildAt(0).performClick();
        settle();
        VoucherPopupDialog card = (VoucherPopupDialog) ShadowDialog.getLatestDialog();
        assertTrue(server.calls().contains("POST /jalleNexApi/Query/QueryInfo"));
        assertEquals(ExchangeUIModel.ExchangeStatus.USED, ((ExchangeUIModel) card.getVoucherAdapter().getItems().get(0)).getStatus());
    }

    /** A used game voucher with a remark but given to no one shows as used by the member, not given away. */
    @Test
    public void usedVoucherWithARemarkIsNotShownAsGivenAway() {
        signIn("M304");
        JsonObject record = server.exchanges.record("M304", "opgame", "遊戲點數兌換券", "2");
        record.addProperty("remark", "活動贈品");
        server.exchanges.use(record);
        RecyclerView list = exchangeScreen("遊戲", "opgame", ExchangeUIModel.ExchangeStatus.USED).findViewById(R.id.wallet_exchange_list);
        list.getChildAt(0).performClick();
        settle();
        VoucherPopupDialog card = (VoucherPopupDialog) ShadowDialog.getLatestDialog();
        assertEquals(ExchangeUIModel.ExchangeStatus2.UserExchanged,
                ((ExchangeUIModel) card.getVoucherAdapter().getItems().get(0)).getRedeemState());
    }

    /** The mall vouchers' tab asks the mall with the member's opMall token and lists the unused one. */
    @Test
    public void mallVouchersAreListed() {
        signIn("M303");
        server.exchanges.mallVoucher("M303", "0", 0, "商城折價券", "2099/12/31 23:59:59");
        server.exchanges.mallVoucher("M303", "1", 0, "other list", "2099/12/31 23:59:59");
        RecyclerView list = exchangeScreen("禮物", "0").findViewById(R.id.wallet_exchange_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("商城折價券", ((TextView) list.getChildAt(0).findViewById(R.id.wallet_exchange_title)).getText().toString());
    }

    private static UiuxExchangeActivity exchangeScreen(String activeType, String tab) {
        return exchangeScreen(activeType, tab, ExchangeUIModel.ExchangeStatus.UNUSED);
    }

    private static UiuxExchangeActivity exchangeScreen(String activeType, String tab, ExchangeUIModel.ExchangeStatus status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiuxExchangeActivity.class)
                .putExtra("activeType", activeType).putExtra("exchangeTab", tab)
                .putExtra("couponStatus", status);
        UiuxExchangeActivity screen = Robolectric.buildActivity(UiuxExchangeActivity.class, intent).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.wallet_exchange_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    /**
     * The wallet test screen's kit calls go through the wallet relay (PAY000): removing its card
     * (WA010) takes it off the member's wallet, a second removal is refused, and a sync (WA005)
     * lists the card left.
     */
    @Test
    public void walletRelayRemovesTheMembersCardAndSyncsTheRest() {
        signIn("M302");
        server.payments.wallet("M302").card("8085284542879748", "4111111111111111", "台新銀行", "1299", "ACTIVE");
        server.payments.wallet("M302").card("C2", "5222222222222222", "國泰世華", "1299", "ACTIVE");
        TestWalletActivity screen = Robolectric.buildActivity(TestWalletActivity.class).setup().get();
        screen.findViewById(R.id.uiux_test_init).performClick();
        settle();
        assertEquals("Init Success for member ID = 0005201314", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        screen.findViewById(R.id.uiux_test_remove_card).performClick();
        settle();
        assertEquals(Collections.singleton("C2"), server.payments.wallet("M302").cards.keySet());
        int before = server.calls().size();
        screen.findViewById(R.id.uiux_test_remove_card).performClick();
        settle();
        assertEquals(1, server.calls().subList(before, server.calls().size()).stream().filter("gateway PAY000"::equals).count());
        assertEquals(Collections.singleton("C2"), server.payments.wallet("M302").cards.keySet());
        screen.findViewById(R.id.uiux_test_sync).performClick();
        settle();
        assertEquals("Sync Data Success \nMember ID : 0005201314\nCardID: C2\nIssuer Name: 國泰世華\nMaskedPAN: 5222222222222222",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
