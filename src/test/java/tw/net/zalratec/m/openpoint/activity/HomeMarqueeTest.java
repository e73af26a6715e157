package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.view.MarqueeView;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The home tab's title marquee cycles its messages one at a time and reports the tapped one. */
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
    public void cyclesTheMessagesAndReportsTheTappedOne() {
        MainActivity main = (MainActivity) openMain();
        ShadowChoreographer.setPaused(true);
        MarqueeView.MarqueeItem notice = new MarqueeView.MarqueeItem("1", "notice", "c", "l", "d", null, true);
        MarqueeView.MarqueeItem important = new MarqueeView.MarqueeItem("2", "important", "c", "l", "d", "X", false);
        List<MarqueeView.MarqueeItem> tapped = new ArrayList<>();
        main.setMarqueeCallback((item, position) -> tapped.add(item));
        main.setMarquee(new ArrayList<>(Arrays.asList(notice, important)), null, true);
        try {
            shows(main, notice, important, tapped);
        } finally {
            main.hideMarquee();
            idle(200);
            ShadowChoreographer.setPaused(false);
        }
        assertEquals("", ((TextView) main.findViewById(R.id.marquee_message)).getText().toString());
        assertEquals("", ((TextView) main.findViewById(R.id.important_message)).getText().toString());
    }

    private static void shows(MainActivity main, MarqueeView.MarqueeItem notice, MarqueeView.MarqueeItem important,
                              List<MarqueeView.MarqueeItem> tapped) {
        idle(500);

        View marquee = main.findViewById(R.id.layout_title_op_home_marquee_item_container);
        TextView marqueeText = main.findViewById(R.id.marquee_message);
        TextView importantText = main.findViewById(R.id.important_message);
        assertTrue(marquee.isShown());
        assertEquals("notice", marqueeText.getText().toString());

        idle(4700);
        assertEquals("important", importantText.getText().toString());
        assertEquals(View.VISIBLE, importantText.getVisibility());
        assertEquals(View.INVISIBLE, marqueeText.getVisibility());
        ((View) importantText.getParent()).performClick();
        assertEquals(Arrays.asList(important), tapped);

        idle(4700);
        assertEquals("notice", marqueeText.getText().toString());
    }
}
