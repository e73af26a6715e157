/*
 * Robolectric tests for how EntranceRouter and PreferenceStore keep the wallet account. restart
 * makes later reads come from disk and from a newly loaded key, so each assertion after it checks
 * what a new process would see. One test saves an account, reads the token back, checks it is not
 * stored as plain text, then clears the session. The other wipes one preferences file and expects
 * the account to read as absent.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import crypto.IcpCrypto;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecLoginInfo;
import ui.listener.EntranceRouter;

/** The wallet's account, kept encrypted in the framework's preferences with the install's own key. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    /** Writes what is pending and forgets the cached files and the cached key, as a new process would. */
    private static void restart() throws Exception {
        // Flushes pending apply writes before the caches are dropped; otherwise the next read
        // could miss them.
        android.app.QueuedWork.waitToFinish();
        // Clears the platform's static SharedPreferences cache by reflection, so the files are
        // read again.
        Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        cache.setAccessible(true);
        cache.set(null, null);
        Field key = IcpCrypto.class.getDeclaredField("storedKey");
        key.setAccessible(true);
        // Clearing IcpCrypto's cached key forces the key to be loaded again.
        key.set(null, null);
    }

    private static ResDecLoginInfo login() {
        return JsonUtil.fromJson("{\"IsExistsSetGraphicLock\":false,\"GraphicLockStatus\":false}", ResDecLoginInfo.class);
    }

    @Test
    public void theAccountSurvivesARestartAndClearSessionEndsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EntranceRouter.saveLoginInfo(context, login(), "A123");
        restart();

        assertTrue(EntranceRouter.hasStoredAccount(context));
        assertEquals("A123", PreferenceStore.getBackupToken(context));
        // The raw stored value differs from the token, so the token is not kept in plain text.
        assertNotEquals("A123", context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_012", ""));

        AppUtils.clearSession(context);
        restart();
        assertFalse(EntranceRouter.hasStoredAccount(context));
    }

    @Test
    public void anAccountTheInstallsKeyNoLongerReadsCountsAsNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EntranceRouter.saveLoginInfo(context, login(), "A123");
        restart();
        // commit writes synchronously. After this file is wiped, the account must read as "" and
        // false rather than throw.
        context.getSharedPreferences("weldefen_000", 0).edit().clear().commit();

        assertEquals("", PreferenceStore.getBackupToken(context));
        assertFalse(EntranceRouter.hasStoredAccount(context));
    }
}
