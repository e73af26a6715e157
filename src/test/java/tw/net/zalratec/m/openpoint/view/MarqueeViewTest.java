package tw.net.zalratec.m.openpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tw.net.zalratec.m.openpoint.R;

/** The title bar's marquee of important messages and notices. */
// TODO(lead): drop the Application override once GlobalApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarqueeViewTest {

    @Test
    public void cyclesThroughItsItemsAndReportsTheShownItemOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarqueeView marquee = new MarqueeView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(marquee);
        List<Object[]> taps = new ArrayList<>();
        marquee.setCallback((item, position) -> taps.add(new Object[]{item, position}));
        MarqueeView.MarqueeItem important = new MarqueeView.MarqueeItem("1", "Store closed today", "c", "l", "d", "OLS", false);
        MarqueeView.MarqueeItem notice = new MarqueeView.MarqueeItem("2", "New coupons", "c", "l", "d", null, true);

        marquee.setItems(Arrays.asList(important, notice), null, true);
        TextView importantText = marquee.findViewById(R.id.important_message);
        TextView marqueeText = marquee.findViewById(R.id.marquee_message);
        assertEquals("Store closed today", importantText.getText().toString());
        assertEquals(View.VISIBLE, importantText.getVisibility());

        // Each item stays for one 4650 ms animation, then the next one comes in.
        ShadowLooper.idleMainLooper(4700, TimeUnit.MILLISECONDS);
        assertEquals("New coupons", marqueeText.getText().toString());
        assertEquals(View.VISIBLE, marqueeText.getVisibility());
        assertEquals(View.INVISIBLE, importantText.getVisibility());

        ViewGroup container = marquee.findViewById(R.id.marquee_view_item_container);
        container.getChildAt(0).performClick();
        assertEquals(1, taps.size());
        assertSame(notice, taps.get(0)[0]);
        assertEquals(1, taps.get(0)[1]);

        ShadowLooper.idleMainLooper(4700, TimeUnit.MILLISECONDS);
        assertEquals("Store closed today", importantText.getText().toString());
    }
}
