package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;

import app.openpoint.ui.ServiceRegistry;
import app.util.ScreenMetrics;
import app.task2.CancelableTask;
import server.OpenPointStandInServer;
import tw.net.zalratec.m.openpoint.R;
import testsupport.NewProcess;

/** The stand-in server and the steps the start tests share. */
public abstract class StartHarness {
    protected static OpenPointStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OpenPointStandInServer.start(0);
        System.setProperty("openpoint.server", server.address());
        // A new process: the clients are built again, for this server (Robolectric keeps statics).
        Field registry = ServiceRegistry.class.getDeclaredField("instance");
        registry.setAccessible(true);
        registry.set(null, null);
    }

    /** A server of its own for a test (its calls, keys and data start empty); the last one stops after the class. */
    protected static void freshServer() throws Exception {
        server.stop();
        server = OpenPointStandInServer.start(0);
        System.setProperty("openpoint.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("openpoint.server");
    }

    @Before
    public void newProcess() throws Exception {
        NewProcess.clickGuard();
        // A new process measures its screen again (the app keeps the first measure in statics).
        ScreenMetrics.density = 0;
        MainActivity.pendingMaintainRecord = null;
        NewProcess.noCardWallet();
        NewProcess.noEventSubscribers();
    }

    /**
     * Runs what the main looper holds while the app's background work and the server answer: three
     * seconds of the app's clock in steps of 100 ms, each with 50 ms for the background. Once nothing
     * has moved for eight steps (no task posted to the main looper, no request to the server or still
     * being answered), the
     * rest of the three seconds passes at once, and two more steps see whether that set work off.
     */
    static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long left = 3000;
        int quiet = 0;
        for (int step = 0; step < 30 && (left > 0 || quiet < 2); step++) {
            int calls = server.calls().size();
            boolean posted = !main.isIdle();
            long now = quiet >= 8 && left > 100 ? left : 100;
            main.idleFor(Duration.ofMillis(now));
            left -= now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            boolean moved = posted || !main.isIdle() || calls != server.calls().size() || server.answering();
            quiet = moved ? 0 : now > 100 ? 0 : quiet + 1;
        }
    }

    /**
     * Signs a member in through the login screen's calls: the server holds the member (with a
     * phone number of its own and a password), and the login screen's task stores the session
     * the server gives.
     */
    static void signIn(String mid) {
        String phone = String.format("09%08d", Math.floorMod(mid.hashCode(), 100000000));
        server.account(mid, phone, "secret12");
        try {
            CancelableTask.TaskResult<String> result = new CancelableTask.TaskResult<>();
            new OPLoginActivity.LoginTask(phone, "secret12").run(result);
            assertEquals("", result.getValue());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the launcher names and lets it run. */
    static FragmentActivity launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        FragmentActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        settle();
        return welcome;
    }

    /** Types the phone and password on the login screen and sends them; the screen started next. */
    protected static Intent logIn(Intent login, String phone, String password) {
        FragmentActivity screen = Robolectric.buildActivity(OPLoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        touch(screen.findViewById(R.id.login_submit));
        for (int i = 0; i < 100 && OPLoginActivity.iboSettingLoading; i++) {
            settle();
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    /** MainActivity for a signed-in member. */
    static FragmentActivity openMain() {
        signIn("M100");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Presses a view as a finger does: a touch at its middle, sent to its window. */
    static void touch(View view) {
        settle();
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** One frame drawn, as the device draws each: a page that a pager slides to comes to rest. */
    static void drawFrame(android.app.Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Taps the bottom bar's view of a tab and returns what the tab shows. */
    static Fragment tap(FragmentActivity main, int barView) {
        touch(main.findViewById(barView));
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(tab);
        assertTrue(tab.isResumed());
        return tab;
    }

    /** A link handed to the running main screen as a device does it: pause, new intent, resume. */
    static void deliver(ActivityController<? extends FragmentActivity> main, Intent link) {
        main.pause();
        main.newIntent(link);
        main.resume();
        settle();
    }

    static String day(int daysFromNow) {
        return ZonedDateTime.now().plusDays(daysFromNow).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }
}
