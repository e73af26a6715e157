/*
 * Drives the icash card screens under Robolectric against the harness's test server. Each test
 * signs a member in and seeds the server's card query with a bank, a card and, for most, two
 * transactions. It then builds each next activity from the intent the previous one started.
 * openFirstCard is the shared path from the card list to the balance screen, and the other tests
 * start from it or stop at the list. One test points the openpoint.server system property at a
 * dead address and puts the test server's address back in a finally block.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.ZonedDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The icash card screens: the card list (which nothing in the app opens) authenticates and opens
 * the card's balance and log; that screen opens the period choice, which opens the period's log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class DrawerIccScreensTest extends StartHarness {

    /**
     * Its leading "68" is the same code the bank is seeded under in openFirstCard.
     */
    private static final String CARD = "6817000012345678";

    /** A member with one card, two payments on it; the card list's query icon tapped. */
    private DrawerICC2Activity openFirstCard() {
        signIn("M300");
        server.cardQuery.bank("68", "華南銀行");
        server.cardQuery.card("M300", CARD, 520);
        // Two days old, so inside the last week; the +500 top-up twenty days back falls outside
        // it, which is why the week log later shows one row.
        server.cardQuery.transaction(CARD, ZonedDateTime.now().minusDays(2), "7-ELEVEN", "鑫福門市", -45);
        server.cardQuery.transaction(CARD, ZonedDateTime.now().minusDays(20), "7-ELEVEN", "信義門市", 500);
        // setup() takes the activity through create, start and resume before the list is read.
        DrawerICC1Activity list = Robolectric.buildActivity(DrawerICC1Activity.class).setup().get();
        settle();
        ListView cards = list.findViewById(R.id.lvList);
        // Exactly one card is listed, so row 0 below is the seeded card.
        assertEquals(1, cards.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row bound to position 0; clicking its
        // query icon stands in for the user's tap on the visible row.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.iv_query).performClick();
        settle();
        // The started intent is only recorded, so the detail activity is built from it by hand and
        // receives whatever extras the list put in.
        Intent next = shadowOf(list).getNextStartedActivity();
        DrawerICC2Activity detail = Robolectric.buildActivity(DrawerICC2Activity.class, next).setup().get();
        settle();
        return detail;
    }

    @Test
    public void queryIconShowsTheCardsBalanceAndLog() {
        DrawerICC2Activity detail = openFirstCard();

        // The card list authenticates before opening the detail, and the server's call log must
        // show that call.
        assertTrue(server.calls().contains("icash AppAuth"));
        assertEquals("華南銀行", ((TextView) detail.findViewById(R.id.atvBankName)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_balance).getVisibility());
        assertEquals("520", ((TextView) detail.findViewById(R.id.tv_balance)).getText().toString());
        // Both seeded transactions, -45 and +500, appear in the detail's unfiltered log.
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_list)).getAdapter().getCount());
    }

    @Test
    public void queryIconWithNoConnectionStaysOnTheListAndSaysSo() {
        signIn("M300");
        server.cardQuery.card("M300", CARD, 520);
        DrawerICC1Activity list = Robolectric.buildActivity(DrawerICC1Activity.class).setup().get();
        settle();
        ListView cards = list.findViewById(R.id.lvList);
        // The connection is lost before the query icon is tapped: the authentication gets no answer.
        System.setProperty("openpoint.server", "http://127.0.0.1:1");
        // The finally block restores the server address even if the click throws, so the dead
        // address does not leak into later tests that read the same system property.
        try {
            cards.getAdapter().getView(0, null, cards).findViewById(R.id.iv_query).performClick();
            settle();
        } finally {
            System.setProperty("openpoint.server", server.address());
        }

        // No intent was started: the list stays on screen.
        assertNull(shadowOf(list).getNextStartedActivity());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message must be the app's dialog_empty string.
        assertEquals(list.getString(R.string.dialog_empty), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void nicknameOfEightLettersAndHyphensIsKept() {
        DrawerICC2Activity detail = openFirstCard();
        ((EditText) detail.findViewById(R.id.etNickname)).setText("ab-cd-ef");
        settle();
        // A hyphen counts as one of the eight half-width characters: no too-long dialog.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("DLG_NICKNAME_MAX8_CLOSE"));
        // The typed name ends up in DrawerICC1Activity's static cardList, whose entry 0 is the
        // only card.
        assertEquals("ab-cd-ef", DrawerICC1Activity.cardList.get(0).getNickname());
    }

    @Test
    public void weekChoiceListsOnlyTheLastWeeksTransactions() {
        DrawerICC2Activity detail = openFirstCard();
        // iv_more opens the period choice screen.
        detail.findViewById(R.id.iv_more).performClick();
        DrawerICC3Activity periods = Robolectric.buildActivity(DrawerICC3Activity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // iv_week picks the last-week period and opens that period's log.
        periods.findViewById(R.id.iv_week).performClick();
        DrawerICC4Activity log = Robolectric.buildActivity(DrawerICC4Activity.class,
                shadowOf(periods).getNextStartedActivity()).setup().get();
        settle();

        // The second query goes on the key that the first one's reply handed over.
        ListView list = log.findViewById(R.id.lv_list);
        // Only the -45 payment from two days ago falls within a week; the +500 one from twenty
        // days ago is left out.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row shows merchant and store joined by a slash.
        assertEquals("7-ELEVEN/鑫福門市", ((TextView) row.findViewById(R.id.tv_merstore)).getText().toString());
        assertEquals("-45", ((TextView) row.findViewById(R.id.tv_amt)).getText().toString());
    }
}
