package app.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

/** Page codes open their screens. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    private Intent open(GoPageModel page) {
        Navigator.getInstance().goPage(activity, page);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageCodesOpenTheirScreens() {
        // a screen of its own, with the page under the key the screen reads
        Intent map = open(new GoPageModel("IBO07B09P0S0", null));
        assertEquals("tw.net.zalratec.m.openpoint.activity_ibon.IMapActivity", map.getComponent().getClassName());
        assertEquals("IBO07B09P0S0", ((GoPageModel) map.getParcelableExtra("key_go_page")).getCode());

        // a member-tab code goes back to the main screen, which picks the tab
        Intent main = open(new GoPageModel("GIDADB12P1S1", null));
        assertEquals("tw.net.zalratec.m.openpoint.activity.MainActivity", main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertEquals("GIDADB12P1S1", ((GoPageModel) main.getParcelableExtra("goPageModel")).getCode());

        // a web code opens its address; without one nothing opens
        Intent web = open(new GoPageModel("WEB01B02P0S0", "https://app.example/a"));
        assertEquals("https://app.example/a", web.getStringExtra("key_url"));
        assertNull(open(new GoPageModel("WEB01B02P0S0", null)));
    }
}
