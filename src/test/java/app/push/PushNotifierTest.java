/*
 * Shows one push through PushNotifier, then follows its tap by hand. The posted notification's
 * content intent is replayed into WelcomeRelayActivity, whose next started activity must carry the
 * push's fields. The data keys fun, url and push_id come out as the gcm_function_id,
 * gcm_hyper_link and gcm_id extras, and the relay marks the launch as coming from a notification.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tw.net.zalratec.m.openpoint.activity.WelcomeRelayActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** A push message becomes a notification whose tap reaches the launcher with the push's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class PushNotifierTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pushIsShownAndItsTapRelaysThePageToTheLauncher() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "新活動");
        data.put("message", "快來看看");
        data.put("fun", "HOMABB01P1S1");
        data.put("url", "https://app.example/news");
        data.put("push_id", "P77");

        new PushNotifier().showPushNotification(context, data);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one push is shown in this test, so the first notification the manager holds is this
        // one.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新活動", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the intent the PendingIntent wraps without firing it, so the relay
        // below is started by hand with that same intent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomeRelayActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(999, tap.getIntExtra("com.openpoint.gcm", 0));

        // The relay is built from the exact tap intent, so every extra it reads comes from the
        // notification.
        WelcomeRelayActivity relay = Robolectric.buildActivity(WelcomeRelayActivity.class, tap).create().get();
        Intent launch = shadowOf(relay).getNextStartedActivity();
        assertNotNull(launch);
        assertEquals("HOMABB01P1S1", launch.getStringExtra("gcm_function_id"));
        assertEquals("https://app.example/news", launch.getStringExtra("gcm_hyper_link"));
        assertEquals("P77", launch.getStringExtra("gcm_id"));
        assertEquals("gcm_custom_from_notify", launch.getStringExtra("gcm_custom_from_where"));
    }
}
