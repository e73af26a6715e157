package task.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;


import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.remote.AuthVCase;
import app.task2.TaskCallback;
import server.OpenPointStandInServer;
import tw.net.zalratec.m.openpoint.activity.StartHarness;

/**
 * The background runner the screens start their server cases with (here AuthVCase, as the points
 * tab does): the case runs off the main thread and its value comes back on it, unless the owner
 * has finished the task.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncFetchTaskTest extends StartHarness {
    /**
     * Set in setUp; the first test compares its accessToken with the session's token after the
     * first fetch.
     */
    private OpenPointStandInServer.Member member;
    /**
     * Holds values and errors in the order they arrive. settle stops as soon as it is non-empty,
     * so a test clears it before starting the next task.
     */
    private final List<Object> delivered = new ArrayList<>();
    private final TaskCallback.ValueCallback2<AuthVCase.AuthVResult> callback = new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
        @Override
        public void onSuccess(AuthVCase.AuthVResult value) {
            // The main-thread rule from the class comment: settle's idleFor is what runs this
            // callback, so a value handed over from any other thread fails this check.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            delivered.add(value);
        }

        @Override
        public void onError(Throwable error) {
            // Errors go into the same list as values, so tests tell the two apart by type, such as
            // instanceof IOException.
            delivered.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        freshServer();
        Context context = RuntimeEnvironment.getApplication();
        ServiceRegistry.initialize(context);
        // The phone and password here must match the logIn call below, because the member's token
        // is compared with the session's later.
        member = server.account("M400", "0912345678", "secret12");
        logIn(null, "0912345678", "secret12");
        AuthVCase.clearAllRejects();
    }

    /**
     * Up to 60 rounds, each moving the fake clock 50 ms and sleeping 50 ms of real time so the
     * background thread and the server can answer. That is about 3 s of real waiting at most, and
     * it ends at the first delivery.
     */
    private void settle() {
        for (int i = 0; i < 60 && delivered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Each authV fetch shows up in the server's call log as the entry "gateway LGN003", so this
     * count is the number of real fetches.
     */
    private long authVCalls() {
        return server.calls().stream().filter("gateway LGN003"::equals).count();
    }

    @Test
    public void theCaseRunsInTheBackgroundAndItsValueComesBackOnTheMainThread() {
        new AsyncFetchTask<>(new AuthVCase("opMall"), callback).onStart();
        // The value can only come back through the main looper, which nothing has run yet, so the
        // list must still be empty here.
        assertTrue(delivered.isEmpty());
        settle();

        assertEquals(1, delivered.size());
        String authV = ((AuthVCase.AuthVResult) delivered.get(0)).getAuthV().getResult().getAuthV();
        assertEquals(authV, AppPreferences.getAuthV("opMall"));
        assertEquals(member.accessToken, UserSession.getAccessToken());

        // the stored authV is handed out again without a call; a rejected one is fetched anew
        delivered.clear();
        new AsyncFetchTask<>(new AuthVCase("opMall"), callback).onStart();
        settle();
        assertEquals(authV, ((AuthVCase.AuthVResult) delivered.get(0)).getAuthV().getResult().getAuthV());
        // Still one call after the second run, so the stored authV was handed out without asking
        // the server again.
        assertEquals(1, authVCalls());

        AuthVCase.addRejectAuthV("opMall", authV);
        delivered.clear();
        new AsyncFetchTask<>(new AuthVCase("opMall"), callback).onStart();
        settle();
        // After the authV is marked as rejected, the third run goes to the server again (count 2)
        // and stores a different value.
        assertEquals(2, authVCalls());
        assertFalse(authV.equals(AppPreferences.getAuthV("opMall")));
    }

    @Test
    public void aCaseThatFailsHandsBackItsErrorAndAFinishedTaskNothing() {
        // With the server stopped the fetch cannot connect, and the failure comes back through
        // onError as an IOException.
        server.stop();
        new AsyncFetchTask<>(new AuthVCase("opMall"), callback).onStart();
        settle();
        assertEquals(1, delivered.size());
        assertTrue(delivered.get(0) instanceof IOException);
        delivered.clear();

        AuthVCase authVCase = new AuthVCase("opMall");
        AsyncFetchTask<AuthVCase.AuthVResult> task = new AsyncFetchTask<>(authVCase, callback);
        task.onStart();
        // onFinish is called before the looper has run anything, so the case is cancelled while
        // the fetch may still be running.
        task.onFinish();
        for (int i = 0; i < 60 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs anything still posted after the task finished; a value leaking through would land
        // in the list and fail the check below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
        assertTrue(authVCase.isCancelled());
        assertTrue(delivered.isEmpty());
    }
}
