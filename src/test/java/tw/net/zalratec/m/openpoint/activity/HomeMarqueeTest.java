package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.WebNormalActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The home tab puts the server's important messages in the title's marquee; a tap opens the message's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeMarqueeTest extends StartHarness {

    /**
     * The marquee restarts its animation for ever. A running choreographer advances the clock with
     * each frame, so no idling would end: paused, it draws only as far as the clock is moved here.
     */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheServersMessageAndOpensItsPage() {
        server.homeMessage("important", "", "", "https://news.example/important", 1);
        ShadowChoreographer.setPaused(true);
        MainActivity main = null;
        try {
            main = (MainActivity) openMain();
            TextView important = main.findViewById(R.id.important_message);
            assertTrue(main.findViewById(R.id.layout_title_op_home_marquee_item_container).isShown());
            assertEquals("important", important.getText().toString());
            assertEquals(View.VISIBLE, important.getVisibility());

            ((View) important.getParent()).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(WebNormalActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://news.example/important", page.getStringExtra("key_url"));
        } finally {
            if (main != null) {
                main.hideMarquee();
                idle(200);
            }
            ShadowChoreographer.setPaused(false);
        }
    }
}
