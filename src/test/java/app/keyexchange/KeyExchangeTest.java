package app.keyexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import api.ApiServiceHolder;
import app.auth.XmlConfigReader;
import app.register.LoginFragment;
import errors.ApiException2;
import netrequest.NetworkApiClient;
import testsupport.NewProcess;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;
import tw.net.zalratec.m.openpoint.activity.StartHarness;
import tw.net.zalratec.m.openpoint.activity.WalletIdentityTest;

/**
 * The payment framework's calls against the stand-in server on 127.0.0.1: the first call runs the
 * key exchange (default key, certificate exchange, AES key), then goes out AES-encrypted and
 * signed, and its signed reply is checked and decrypted (the app XML that BaseActivity2 refreshes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KeyExchangeTest extends StartHarness {
    private Context context;

    @Before
    public void newInstall() throws Exception {
        freshServer();
        context = RuntimeEnvironment.getApplication();
        // A new install: no key pair in the key store, nothing cached from an earlier run.
        NewProcess.noFrameworkKeys();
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

    /** Runs the main looper while the background calls go out, until the condition holds. */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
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

        // a second call reuses the keys: no new exchange (the kept app XML is due again only after
        // ten minutes on the wall clock, which the test cannot wait)
        AppXmlRefresher.lastRefreshTime = 0L;
        refreshAppXml().assertNoErrors();
        assertEquals(1, count("/GenerateAES"));
        assertEquals(2, count("/getAppXmlSetting"));
    }

    @Test
    public void anAesKeyTheServerNoLongerKnowsIsRenewedForTheWalletsAccountAndTheCallRetried() {
        // The member logs in to a wallet account on the framework's login page, opened as the pay tab's login row opens it.
        server.walletIdentity.knownAccount("wallet60", "abc123", "0912345678");
        LoginOrRegisterActivity login = WalletIdentityTest.openWalletLogin(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // The page takes input once its settings (the user code's rules) are in and its loading dialog has closed.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG) != null
                && !new AppXmlRefresher(context, null).isExpired()
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        WalletIdentityTest.typeLogin(login, "wallet60", "abc123");
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        server.wallet.forgetAesKeys();
        // The app XML the login fetched is due again only after ten minutes on the wall clock, which the test cannot wait.
        AppXmlRefresher.lastRefreshTime = 0L;
        long keys = count("/GenerateAES");
        long fetches = count("/getAppXmlSetting");

        TestObserver<Object> observer = refreshAppXml();

        observer.assertNoErrors();
        observer.assertValueCount(1);
        assertEquals(keys + 1, count("/GenerateAES"));
        assertEquals(fetches + 2, count("/getAppXmlSetting"));
        assertEquals(1, count("/ExchangePucCert"));
    }

    @Test
    public void aReplyWhoseSignatureDoesNotMatchTheServerKeyIsRejectedWithoutRetry() {
        refreshAppXml().assertNoErrors();
        String jwtKey = XmlConfigReader.getConf(context, "c002");
        server.wallet.changeSigningKeys();
        // The app XML is due again only after ten minutes on the wall clock, which the test cannot wait.
        AppXmlRefresher.lastRefreshTime = 0L;

        TestObserver<Object> observer = refreshAppXml();

        observer.assertError(ApiException2.class);
        assertNull(((ApiException2) observer.errors().get(0)).getResBody());
        assertEquals(2, count("/getAppXmlSetting"));
        // the reply's app XML (a new c002) is not kept
        assertEquals(jwtKey, XmlConfigReader.getConf(context, "c002"));
    }
}
