package app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberAll;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone;
import testsupport.NewProcess;

/** The member's session is kept in the preference files, encrypted, until clear() ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSessionTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        NewProcess.appContext(context);
    }

    /** Writes what is pending to disk and drops the cached files, as a new process would. */
    private static void restartStore() throws Exception {
        android.app.QueuedWork.waitToFinish();
        Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void loginSurvivesARestartAndClearLogsOut() throws Exception {
        Gson gson = new Gson();
        AppPreferences.setMemberInfo("access-1",
                gson.fromJson("{\"mid\":\"M0001\",\"gid\":\"G9\",\"vcode\":\"V7\"}", OPQueryMemberAll.class),
                "lt-token", "Y",
                gson.fromJson("{\"phone\":\"0912345678\",\"phone_country\":\"886\"}", OPQueryMemberPhone.class),
                false);
        UserSession.setWalletToken("W55");

        restartStore();

        assertTrue(UserSession.isLoggedIn());
        assertEquals("M0001", UserSession.getMid());
        assertEquals("lt-token", UserSession.getToken());
        assertEquals("access-1", UserSession.getAccessToken());
        assertEquals("0912345678", UserSession.getSecondaryMid());
        assertEquals("W55", UserSession.getWalletId());
        assertEquals("G9", AppPreferences.getMemberGid());
        // the member id is kept encrypted, and that form is the per-member key
        assertNotEquals("M0001", UserSession.getMemberKey());

        UserSession.clear();
        restartStore();

        assertFalse(UserSession.isLoggedIn());
        assertEquals("", UserSession.getMid());
        assertEquals("", UserSession.getAccessToken());
        assertEquals("", UserSession.getWalletToken());
    }
}
