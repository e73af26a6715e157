/*
 * Tests the notice centre the home tab's left title button opens: member notices split into
 * personal and activity tabs, and the bills to pay at an ibon kiosk. It also tests
 * UiuxNotifyCenterActivity, whose edit mode saves read marks on the device. Notices and bills are
 * seeded on server.notices before the centre opens; openNoticeCentre builds the centre from the
 * intent the main screen started. Rows are opened through touchArrow, which checks the arrow's
 * image first. personalRecords builds a fresh UiuxNotifyCenterActivity on every call, so each call
 * shows the marks as they were saved.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.preferences.AppPreferences;
import notify.NotifyCenterFragment2;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonServiceWebActivity;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxNotifyCenterActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The notice centre from the home tab's bell: the member's notices (personal and activity tabs) and the bills to pay at
 * ibon; the other version's centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class NoticeScreensTest extends StartHarness {

    private static NotifyCenterActivity openNoticeCentre() {
        FragmentActivity main = openMain();
        // The main screen's left title button opens the centre; it is built from the started
        // intent.
        main.findViewById(R.id.layout_title_buttons_left_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        NotifyCenterActivity centre = Robolectric.buildActivity(NotifyCenterActivity.class, started).setup().get();
        settle();
        return centre;
    }

    /** Touches a row's arrow, its one control, after checking that it shows its image. */
    private static void touchArrow(View row) {
        ImageView arrow = row.findViewById(R.id.iv_go_arrow);
        // A row whose arrow has no image fails here before the touch.
        assertNotNull(arrow.getDrawable());
        touch(arrow);
    }

    @Test
    public void noticeOpensThePageItPointsTo() {
        // The notice points to page code IDP01B01P1S0; touching it opens MyVoucherActivity.
        server.notices.notice("M100", "Double points", "This week only", "IDP01B01P1S0", "", "");
        NotifyCenterActivity centre = openNoticeCentre();

        // The newest notice comes first (the server keeps the notices of earlier tests too).
        RecyclerView list = centre.findViewById(R.id.recycler_view1);
        // Row 0 is the top row on screen, the newest notice.
        TextView title = list.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("Double points", title.getText().toString());
        touchArrow(list.getChildAt(0));

        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void eachKindOfNoticeListsUnderItsOwnTab() {
        // The returned JSON carries the push_id checked at the end; the two notices differ only in
        // their type label, 推播類型:廣發 against 推播類型:個人.
        JsonObject notice = server.notices.notice("M100", "推播類型:廣發", "Summer fair", "Stamps doubled", "IDP01B01P1S0", "", "");
        server.notices.notice("M100", "推播類型:個人", "Parcel arrived", "At your store", "", "", "");
        NotifyCenterActivity centre = openNoticeCentre();
        View tab = null;
        // Keeps the first NotifyCenterFragment2 found; if there is none, tab stays null and the
        // lookup on it throws.
        for (Fragment page : centre.getSupportFragmentManager().getFragments()) {
            tab = tab == null && page instanceof NotifyCenterFragment2 ? page.getView() : tab;
        }

        RecyclerView personal = centre.findViewById(R.id.recycler_view1);
        assertEquals("Parcel arrived", ((TextView) personal.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // The notice labelled 廣發 appears in none of the personal tab's rows.
        for (int i = 0; i < personal.getChildCount(); i++) {
            assertNotEquals("Summer fair", ((TextView) personal.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The activity tab lists exactly one notice, the one labelled 廣發.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Summer fair", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // Brings tab 1 on screen and draws a frame so its row can be touched.
        touch(((TabLayout) centre.findViewById(R.id.sliding_tabs)).getTabAt(1).view);
        drawFrame(centre);
        touchArrow(list.getChildAt(0));

        // Touching the row saves its push_id among the read notices kept under "Activity".
        assertTrue(AppPreferences.getReadNotices("Activity").contains(notice.get("push_id").getAsString()));
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), page.getComponent().getClassName());
    }

    /** The other version's centre, opened as the mission wall opens it: its edit mode marks a notice read, and unread again, on the device. */
    @Test
    public void otherVersionCentreSavesReadMarksOnTheDevice() {
        // Seeded with one argument fewer than the other notices.
        server.notices.notice("M100", "Old coupon", "Expired coupon", "", "", "");
        FragmentActivity main = openMain();
        RecyclerView list = personalRecords(main);
        View row = list.getChildAt(0);
        assertEquals("Expired coupon", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        // The date reads as four-digit year, month and day, then hours and minutes.
        assertTrue(((TextView) row.findViewById(R.id.tvDate)).getText().toString().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvUnread).getVisibility());

        // Saving a picked row marks it read; the second save below marks it unread again.
        pickFirstAndSave(list);
        list = personalRecords(main);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tvUnread).getVisibility());

        pickFirstAndSave(list);
        assertEquals(View.VISIBLE, personalRecords(main).getChildAt(0).findViewById(R.id.tvUnread).getVisibility());
    }

    private static void pickFirstAndSave(RecyclerView list) {
        ((View) list.getParent()).findViewById(R.id.edit_text).performClick();
        settle();
        list.getChildAt(0).performClick();
        // The save button is looked up from the root view, outside the list's parent.
        list.getRootView().findViewById(R.id.edit_save_text).performClick();
        settle();
    }

    private static RecyclerView personalRecords(FragmentActivity main) {
        UiuxNotifyCenterActivity centre = Robolectric.buildActivity(UiuxNotifyCenterActivity.class,
                new Intent(main, UiuxNotifyCenterActivity.class)).setup().get();
        settle();
        ViewPager pager = centre.findViewById(R.id.view_pager);
        // Page 1 of the pager holds the personal records list.
        Fragment tab = ((TabPagerAdapter) pager.getAdapter()).findFragment(centre.getSupportFragmentManager(), 1);
        return tab.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void billOpensItsKioskPayment() {
        // A bill of 420 for member GM100; its TradeID is what the kiosk page must carry.
        JsonObject bill = server.notices.bill("GM100", "台灣自來水公司", "Water bill", 420);
        NotifyCenterActivity centre = openNoticeCentre();
        // The segment's words (通知列表, 繳費時程) lie side by side in one row on the screen.
        View left = centre.findViewById(R.id.tv_segment_left), right = centre.findViewById(R.id.tv_segment_right);
        // Screen positions as x then y: both words are on screen, at the same height, the right
        // one starts where the left one ends or after, and it ends within the window's width.
        int[] l = new int[2], r = new int[2];
        left.getLocationOnScreen(l);
        right.getLocationOnScreen(r);
        assertTrue(l[0] >= 0 && l[1] >= 0 && left.getWidth() > 0 && left.getHeight() > 0 && l[1] == r[1] && r[0] >= l[0] + left.getWidth());
        assertTrue(r[0] + right.getWidth() <= centre.getWindow().getDecorView().getWidth());
        // Touching the right word loads the bills with a POST to the paytime endpoint.
        touch(right);

        assertTrue(server.calls().contains("POST /api_cp/paytime/"));
        RecyclerView list = centre.findViewById(R.id.recycler_view2);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row shows the bill's business, amount and the day it was made, as they come.
        assertEquals("台灣自來水公司", ((TextView) list.getChildAt(0).findViewById(R.id.tvField3)).getText().toString());
        // The amount is shown with its label and a dollar sign.
        assertEquals("應繳金額 $420", ((TextView) list.getChildAt(0).findViewById(R.id.tvField4)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvCreateDate)).getText().toString().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
        touchArrow(list.getChildAt(0));

        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(IbonServiceWebActivity.class.getName(), page.getComponent().getClassName());
        // The page model travels as a parcelable under "intent_key_go_page".
        GoPageModel model = page.getParcelableExtra("intent_key_go_page");
        assertEquals("IBO03B00", model.getCode());
        // The bill's trade id is handed on to the kiosk page unchanged.
        assertEquals(bill.get("TradeID").getAsString(), model.getPayTime().getTradeId());
        IbonServiceWebActivity kiosk = Robolectric.buildActivity(IbonServiceWebActivity.class, page).setup().get();
        String url = shadowOf((WebView) kiosk.findViewById(R.id.view_web_webView)).getLastLoadedUrl();
        // The web view's URL carries the trade id as its tid parameter.
        assertTrue(url, url.contains("tid=" + bill.get("TradeID").getAsString()));
    }
}
