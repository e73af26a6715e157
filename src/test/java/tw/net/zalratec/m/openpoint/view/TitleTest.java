/*
 * Opens UsageNoticeDetailActivity as a sample BaseActivity screen and checks the shared title bar.
 * The bar must be shown, its centre text must be the screen's title string, and clicking its left
 * button must finish the screen with RESULT_OK.
 */
package tw.net.zalratec.m.openpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.UsageNoticeDetailActivity;
import testsupport.NewProcess;

/** The title bar that BaseActivity shows: the screen's title, and its back button closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {

    @Before
    public void setUp() throws Exception {
        NewProcess.clickGuard();
    }

    @Test
    public void showsTheTitleAndTheBackButtonClosesTheScreenWithOk() {
        UsageNoticeDetailActivity screen = Robolectric.buildActivity(UsageNoticeDetailActivity.class).setup().get();
        View title = screen.findViewById(R.id.base_activity_title);
        TextView center = screen.findViewById(R.id.layout_title_op_text);
        View back = screen.findViewById(R.id.layout_title_buttons_left_btn);

        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals(screen.getString(R.string.member_v3_usage_notice), center.getText().toString());
        // isShown, unlike getVisibility, also requires every ancestor to be visible and the view
        // to be attached to a window, so a hidden title container would fail here too.
        assertTrue(back.isShown());

        back.performClick();
        assertTrue(screen.isFinishing());
        // The back button sets RESULT_OK before finishing, so a caller waiting for a result sees
        // OK rather than cancelled.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
