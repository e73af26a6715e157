package tw.com.quanodex.weldefen.framework.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.OpenPointStandInServer;
import testsupport.NewProcess;

/** The notification list fetches its messages on opening, and a pull to refresh fetches them again. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {
    /**
     * The entry the server's call log holds for each list fetch.
     */
    private static final String FETCH = "POST /app/MemberInfo/GetRangeNotifyMessageList";
    private OpenPointStandInServer server;

    @Before
    public void newInstall() throws Exception {
        server = OpenPointStandInServer.start(0);
        System.setProperty("openpoint.server", server.address());
        // Robolectric keeps static state between tests, so keys and caches from an earlier test
        // are dropped here.
        NewProcess.noFrameworkKeys();
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so later tests do not reach a server that has stopped.
        System.clearProperty("openpoint.server");
    }

    /**
     * Idles the main looper and sleeps 50 ms, up to 200 times (about 10 s), until the count
     * reaches the target. It returns the count rather than a flag so a failed check shows the real
     * number, with the call log as its message.
     */
    private long waitFor(long fetches) throws InterruptedException {
        long count = 0;
        for (int i = 0; i < 200 && count < fetches; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            count = server.calls().stream().filter(FETCH::equals).count();
        }
        return count;
    }

    @Test
    public void pullToRefreshFetchesTheListAgain() throws Exception {
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        assertEquals(server.calls().toString(), 1, waitFor(1));

        // Reflection reaches the SwipeRefreshLayout inside the list view, and its mListener, so
        // the refresh runs as a pull would trigger it, without a touch gesture.
        Field field = activity.binding.ultimateRecyclerView.getClass().getDeclaredField("swipeRefreshLayout");
        field.setAccessible(true);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) field.get(activity.binding.ultimateRecyclerView);
        assertTrue(swipe.isEnabled());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        assertEquals(server.calls().toString(), 2, waitFor(2));
    }
}
