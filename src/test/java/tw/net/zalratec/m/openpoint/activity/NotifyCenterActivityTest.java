/*
 * Checks the notify centre's "read all" on its first tab. The test builds NotifyCenterActivity,
 * reaches the tab's NotifyCenterFragment through the pager's adapter and gives it two unread
 * notices filed under "Personal". It then taps the title bar's right-hand text and runs the main
 * looper. Finally it checks both the notice objects and what AppPreferences stored for that key.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.preferences.AppPreferences;

import notify.NotifyCenterFragment;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;
import testsupport.NewProcess;

/** The notify centre's "read all" on the personal tab marks every listed notice read, on screen and stored. */
@RunWith(RobolectricTestRunner.class)
public class NotifyCenterActivityTest {

    /**
     * Runs before each test, so every activity built below starts after NewProcess.clickGuard.
     */
    @Before
    public void setUp() throws Exception {
        NewProcess.clickGuard();
    }

    /**
     * Builds a notice with the given id and a title derived from it, e.g. "title N1"; the other
     * constructor arguments are fixed.
     */
    private static Notice.Record notice(String id) {
        Notice.Record record = new Notice.Record(id, "20240101120000", "title " + id, "content", null, null,
                "HOMABB01P1S1", null, null, null, 0, null, null, null);
        // "Personal" is the key the assertions later read back, so the stored read set and unread
        // count are looked up under the same path.
        record.setLocalPath("Personal");
        return record;
    }

    @Test
    public void readAllMarksTheListedNoticesRead() {
        NotifyCenterActivity activity = Robolectric.buildActivity(NotifyCenterActivity.class).setup().get();
        ViewPager tabs = activity.findViewById(R.id.view_pager);
        // Switches to tab 0 without animation, so the fragment fetched next is the one whose list
        // the tap acts on.
        tabs.setCurrentItem(0, false);
        NotifyCenterFragment fragment = (NotifyCenterFragment) ((TabPagerAdapter) tabs.getAdapter())
                .findFragment(activity.getSupportFragmentManager(), 0);
        List<Notice.Record> records = new ArrayList<>();
        records.add(notice("N1"));
        records.add(notice("N2"));
        fragment.setNotices(records, true, true);
        // Checks the premise that a new record starts unread, so the later assertion shows the tap
        // changed it.
        assertFalse(records.get(0).isRead());

        activity.findViewById(R.id.layout_title_buttons_right_text).performClick();
        // Runs work the click posted to the main looper before anything is asserted.
        ShadowLooper.idleMainLooper();

        assertTrue(records.get(0).isRead() && records.get(1).isRead());
        // Only N2 is looked up in the stored set, but the zero unread count for "Personal" below
        // covers both notices.
        assertTrue(AppPreferences.getReadNotices("Personal").contains("N2"));
        assertEquals(0, AppPreferences.countUnreadByKeysInternal(new String[]{"Personal"}));
    }
}
