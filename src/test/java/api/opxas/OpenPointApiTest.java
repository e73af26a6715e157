/*
 * Robolectric tests that drive OpenPointApi's PO2001 point query the way screens do, against a
 * local HTTP server from StartHarness. setUp starts a fresh server and initialises ServiceRegistry
 * before each test. getOpPoint sends the request and requires status 200. The tests cover a normal
 * reply, the return codes for a session the server no longer knows and for maintenance, and the
 * repeat of an unreadable reply. That repeat depends on the no-retry list that InternetIssueLoader
 * loads.
 */
package api.opxas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.openpoint.ui.ServiceRegistry;
import app.remote.InternetIssueLoader;
import app.task2.CancelableTask;
import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.activity.StartHarness;

/**
 * A gateway call as the screens make it (ServiceRegistry → OpenPointApi → RetryingCall), sent to the
 * stand-in server on 127.0.0.1 with the member's session, and its encrypted reply read.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPointApiTest extends StartHarness {
    private Context context;

    @Before
    public void setUp() throws Exception {
        freshServer();
        context = RuntimeEnvironment.getApplication();
        // Initialised after freshServer, so the client is built for this test's server.
        ServiceRegistry.initialize(context);
    }

    private static OpPoint getOpPoint() throws Exception {
        Response<OpPoint> response = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                .getHttpClient().api().getOpPoint().execute();
        // Only the HTTP status is asserted here; each test checks the reply's own return code.
        assertEquals(200, response.code());
        return response.body();
    }

    @Test
    public void theMembersPointsComeBackForItsSession() throws Exception {
        server.account("M300", "0912345678", "secret12").points = 1250;
        // The login goes through the harness, so the next query carries this member's session.
        logIn(null, "0912345678", "secret12");

        OpPoint reply = getOpPoint();

        assertTrue(reply.isSuccess());
        assertEquals("1250", reply.getResult().getOpPoints());
        assertTrue(server.calls().contains("gateway PO2001"));
    }

    @Test
    public void aSessionTheServerDoesNotKnowAndMaintenanceComeBackAsTheirCodes() throws Exception {
        server.account("M301", "0912345679", "secret12");
        logIn(null, "0912345679", "secret12");
        // The member signs in elsewhere: the session the app holds is no longer the server's.
        server.login(server.member("M301"));
        OpPoint loggedOut = getOpPoint();
        assertFalse(loggedOut.isSuccess());
        assertEquals("L", loggedOut.getReturnCode());

        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        // The window runs from a day ago to a day ahead, so the current time always falls inside
        // it.
        server.maintain("PO2001", "點數查詢維護中", ZonedDateTime.now().minusDays(1).format(format),
                ZonedDateTime.now().plusDays(1).format(format));
        OpPoint maintained = getOpPoint();
        assertEquals("M", maintained.getReturnCode());
        assertEquals("點數查詢維護中", maintained.getMaintainResult().getMessage());
    }

    @Test
    public void anUnreadableReplyIsAskedForOnceMoreUnlessTheCallIsOnTheNoRetryList() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system choose a free port.
        HttpServer garbled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbled.createContext("/", exchange -> {
            calls.incrementAndGet();
            // Status 200 with an HTML body: the transport succeeds, but the body is not a readable
            // gateway reply.
            byte[] bytes = "<html>gateway timeout</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        garbled.start();
        try {
            System.setProperty("openpoint.server", "http://127.0.0.1:" + garbled.getAddress().getPort());
            ServiceRegistry.initialize(context);

            assertThrows(Exception.class, OpenPointApiTest::getOpPoint);
            // Two hits: the first attempt plus one repeat of the unreadable reply.
            assertEquals(2, calls.get());

            // The main screen's settings load (InternetIssueLoader) stores the list the server publishes.
            server.publish("internet_issue_non_retry_api_list.json", "{\"apiid\":[\"PO2001\"]}");
            // The address points at the main server only while the settings load runs, and then
            // goes back to the garbled server.
            System.setProperty("openpoint.server", server.address());
            new InternetIssueLoader().run(new CancelableTask.TaskResult<>());
            System.setProperty("openpoint.server", "http://127.0.0.1:" + garbled.getAddress().getPort());
            assertThrows(Exception.class, OpenPointApiTest::getOpPoint);
            // Only one more hit, from 2 to 3, because PO2001 is now on the no-retry list.
            assertEquals(3, calls.get());
        } finally {
            // stop(0) closes the server without waiting, and the finally block runs it even when
            // an assertion fails.
            garbled.stop(0);
        }
    }
}
