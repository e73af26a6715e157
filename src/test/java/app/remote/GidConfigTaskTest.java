/*
 * Runs GidConfigTask against a local HttpServer. The server decrypts each request body with
 * CryptoUtil2, requires GIDS01 in it, counts the call and answers with the reply field encrypted
 * the same way. The counter shows whether a run reached the network. A successful reply is stored
 * in the Realm file and marks AppPreferences, so the next run is answered from there. A failed
 * reply stores nothing, so the next run asks the server again.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.opxas.CryptoUtil2;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;
import ui.GidRecord;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The member's gid settings (GIDS01), fetched from the gateway once, kept in the app's Realm and
 * served from there afterwards. The gateway here is a server on 127.0.0.1 that answers GIDS01 in
 * the gateway's encryption.
 */
@RunWith(RobolectricTestRunner.class)
public class GidConfigTaskTest {
    /**
     * One gid type A holding two settings, scan on and pay off, under the rc value S that the
     * other test contrasts with F.
     */
    private static final String RECORDS = "{\"rc\":\"S\",\"rm\":\"\",\"result\":{\"records\":[{\"gid_type\":\"A\","
            + "\"setting_records\":[{\"param_name\":\"scan\",\"param_value\":\"on\",\"update_date\":\"20240101\"},"
            + "{\"param_name\":\"pay\",\"param_value\":\"off\",\"update_date\":\"20240101\"}]}]}}";

    private HttpServer server;
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * volatile because the test thread sets it while the server's handler thread reads it.
     */
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the port actually bound is read back for
        // the property below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(CryptoUtil2.decryptFifthKey(body).contains("\"GIDS01\""));
            calls.incrementAndGet();
            // The reply is whatever the running test set last, so each test can switch answers
            // between runs.
            byte[] bytes = CryptoUtil2.encryptFifthKey(reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("openpoint.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Context context = RuntimeEnvironment.getApplication();
        // Deleting the Realm file before the registry starts means no records left by an earlier
        // test can answer the first run.
        Realm.deleteRealm(GlobalApplication.getRealmConfiguration());
        ServiceRegistry.initialize(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("openpoint.server");
        Realm.deleteRealm(GlobalApplication.getRealmConfiguration());
    }

    private static GidConfigTask.GidConfigOutput run() throws Exception {
        CancelableTask.TaskResult<GidConfigTask.GidConfigOutput> result = new CancelableTask.TaskResult<>();
        new GidConfigTask().run(result);
        return result.getValue();
    }

    @Test
    public void settingsFetchedOnceAreServedFromRealmAfterwards() throws Exception {
        reply = RECORDS;
        List<GidRecord> first = run().getRecords();
        assertEquals(2, first.size());
        assertEquals("on", first.stream().filter(r -> r.getName().equals("scan")).findFirst().get().getValue());
        assertTrue(AppPreferences.isGidConfigCalled());

        // The server now answers with an empty record list. Getting two records back therefore
        // proves the second run read Realm, and the call counter staying at 1 shows the server was
        // not asked.
        reply = "{\"rc\":\"S\",\"result\":{\"records\":[]}}";
        List<GidRecord> again = run().getRecords();
        assertEquals(1, calls.get());
        assertEquals(2, again.size());
        assertEquals("A", again.get(0).getGidType());
    }

    @Test
    public void aReplyWithoutSettingsStoresNothingAndTheNextRunAsksAgain() throws Exception {
        reply = "{\"rc\":\"F\",\"rm\":\"暫停服務\",\"result\":{}}";
        GidConfigTask.GidConfigOutput output = run();
        assertNull(output.getRecords());
        assertFalse(AppPreferences.isGidConfigCalled());

        reply = RECORDS;
        assertEquals(2, run().getRecords().size());
        assertEquals(2, calls.get());
    }
}
