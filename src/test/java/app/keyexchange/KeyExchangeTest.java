package app.keyexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.security.KeyPairGenerator;
import java.util.List;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiServiceHolder;
import app.auth.PreferenceStore;
import app.auth.XmlConfigReader;
import crypto.IcpCrypto;
import errors.ApiException2;
import netrequest.NetworkApiClient;
import server.OpenPointStandInServer;
import testsupport.NewProcess;

/**
 * The payment framework's calls against the stand-in server on 127.0.0.1: the first call runs the
 * key exchange (default key, certificate exchange, AES key), then goes out AES-encrypted and
 * signed, and its signed reply is checked and decrypted (the app XML that BaseActivity2 refreshes).
 */
@RunWith(RobolectricTestRunner.class)
public class KeyExchangeTest {
    private OpenPointStandInServer server;
    private Context context;

    @Before
    public void newProcess() throws Exception {
        server = OpenPointStandInServer.start(0);
        System.setProperty("openpoint.server", server.address());
        context = RuntimeEnvironment.getApplication();
        // A new install: no key pair in the key store, nothing cached from an earlier run.
        NewProcess.noFrameworkKeys();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("openpoint.server");
    }

    private TestObserver<Object> refreshAppXml() {
        AppXmlRefresher refresher = new AppXmlRefresher(context, new NetworkApiClient(context, new ApiServiceHolder()));
        assertTrue(refresher.isExpired());
        TestObserver<Object> observer = refresher.fetchAppXml().test();
        for (int i = 0; i < 200 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return observer;
    }

    private long count(String path) {
        return server.calls().stream().filter(c -> c.endsWith(path)).count();
    }

    private void storeSessionValue(String key, String value) {
        context.getSharedPreferences("weldefen_002", 0).edit()
                .putString(key, IcpCrypto.encryptStoredAes(context, value)).commit();
        AppXmlRefresher.lastRefreshTime = 0L;
    }

    @Test
    public void firstCallExchangesKeysThenSendsEncryptedAndReadsTheSignedReply() {
        TestObserver<Object> observer = refreshAppXml();

        observer.assertNoErrors();
        observer.assertValueCount(1);
        List<String> calls = server.calls();
        assertEquals(List.of("POST /app/Certificate/GetDefaultPucCert", "POST /app/Certificate/ExchangePucCert",
                "POST /app/Certificate/GenerateAES", "POST /app/MemberInfo/getAppXmlSetting"), calls);
        // the decrypted reply is kept, and the next screen does not fetch again
        assertEquals(server.address(), XmlConfigReader.getConf(context, "c001"));
        assertFalse(new AppXmlRefresher(context, null).isExpired());

        // a second call reuses the keys: no new exchange
        AppXmlRefresher.lastRefreshTime = 0L;
        refreshAppXml().assertNoErrors();
        assertEquals(1, count("/GenerateAES"));
        assertEquals(2, count("/getAppXmlSetting"));
    }

    @Test
    public void anAesKeyTheServerNoLongerKnowsIsRenewedForTheWalletsAccountAndTheCallRetried() {
        refreshAppXml().assertNoErrors();
        PreferenceStore.setAccountCode(context, "A123");
        storeSessionValue("KEY_002_007", "999");

        TestObserver<Object> observer = refreshAppXml();

        observer.assertNoErrors();
        observer.assertValueCount(1);
        assertEquals(2, count("/GenerateAES"));
        assertEquals(3, count("/getAppXmlSetting"));
        assertEquals(1, count("/ExchangePucCert"));
    }

    @Test
    public void aReplyWhoseSignatureDoesNotMatchTheServerKeyIsRejectedWithoutRetry() throws Exception {
        refreshAppXml().assertNoErrors();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        storeSessionValue("KEY_002_004", IcpCrypto.toBase64(generator.generateKeyPair().getPublic().getEncoded()));
        context.getSharedPreferences("weldefen_001", 0).edit().remove("KEY_001_011").commit();

        TestObserver<Object> observer = refreshAppXml();

        observer.assertError(ApiException2.class);
        assertNull(((ApiException2) observer.errors().get(0)).getResBody());
        assertEquals(2, count("/getAppXmlSetting"));
        assertNull(XmlConfigReader.getConf(context, "c001"));
    }
}
