package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.remote.MemberRequest;
import app.task2.CancelableTask;
import ibon.home.IbonHomeFragment;
import notify.ChooseDefaultPaymentFragment;
import notify.HomeFragment;
import notify.MainPointFragment;
import notify.MemberHomeFragment;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPGetVerifyCode;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The start: the launcher screen routes by session, and the bottom bar opens each tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class StartPathTest extends StartHarness {

    @Test
    public void launchLogInAndReachTheHomeTab() {
        server.account("0987654321", "secret12");
        Intent next = shadowOf(launcher()).getNextStartedActivity();
        assertEquals(OPLoginActivity.class.getName(), next.getComponent().getClassName());
        Intent home = logIn(next, "0987654321", "secret12");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void theLoginHoldsForTheGatewayTheWalletAndTheMemberService() throws Exception {
        server.account("0922222222", "secret12").points = 120;
        Intent home = logIn(shadowOf(launcher()).getNextStartedActivity(), "0922222222", "secret12");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle();
        // The pay tab renews the access token (LGN003) and asks the wallet for its id (OPW011).
        tap(main, R.id.RelNotify);
        for (int i = 0; i < 10 && UserSession.getWalletToken().isEmpty(); i++) {
            settle();
        }
        assertEquals("W" + UserSession.getMid(), UserSession.getWalletToken());
        // The member tab asks the gateway for the member's points (PO2001).
        tap(main, R.id.BtnMainBill);
        assertEquals("120", ((MainActivity) main).getOpPointResult().getOpPoints());
        // The member service takes the access token that LGN003 renewed.
        CancelableTask.TaskResult<MemberRequest.MemberResult<OPGetVerifyCode>> code = new CancelableTask.TaskResult<>();
        MemberRequest.newGetVerifyCode().run(code);
        assertEquals("S", code.getValue().getData().getReturnCode());
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void aWrongPasswordKeepsTheMemberOnTheLoginScreen() {
        server.account("0911111111", "secret12");
        Intent login = new Intent(RuntimeEnvironment.getApplication(), OPLoginActivity.class);
        assertNull(logIn(login, "0911111111", "wrong"));
        assertEquals("", AppPreferences.getAccessToken());
    }

    @Test
    public void launchWithSessionOpensMainOnTheHomeTab() {
        signIn("M200");
        server.memberData.profile("M200").pushGroups.put("P1", "N");
        Intent next = shadowOf(launcher()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The start counts a use (GIDU01) and reads back the push groups the server keeps (GIDP02).
        assertEquals(1, server.memberData.profile("M200").uses);
        assertEquals("P1", AppPreferences.getUserPushGroupSettings().get(0).getPushProjectId());
        assertEquals("N", AppPreferences.getUserPushGroupSettings().get(0).getPushProjectSwitch());
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void pointsTab() {
        Fragment tab = tap(openMain(), R.id.RelGroupMy);
        assertTrue(tab instanceof MainPointFragment);
        assertEquals("MainExchangeFragment", tab.getTag());
    }

    @Test
    public void servicesTab() {
        Fragment tab = tap(openMain(), R.id.RelGroupCommon);
        assertTrue(tab instanceof IbonHomeFragment);
        assertEquals("MainIbonFragmentV2", tab.getTag());
    }

    @Test
    public void payTab() {
        // No default payment is stored, so the pay tab asks for one.
        Fragment tab = tap(openMain(), R.id.RelNotify);
        assertTrue(tab instanceof ChooseDefaultPaymentFragment);
        assertEquals("EmbedChooseDefaultPaymentFragment", tab.getTag());
    }

    @Test
    public void memberTab() {
        Fragment tab = tap(openMain(), R.id.BtnMainBill);
        assertTrue(tab instanceof MemberHomeFragment);
        // The tab reports whether the device lets the app notify (GIDC01); the server keeps it.
        assertEquals(CommonUtils.areNotificationsEnabled() ? "Y" : "N", server.memberData.profile("M100").notifyStatus);
        TextView title = tab.requireActivity().findViewById(R.id.layout_title_op_text);
        assertEquals(tab.getString(R.string.tab5_new), title.getText().toString());
    }

    @Test
    public void homeTabComesBackFromAnotherTab() {
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill);
        assertTrue(tap(main, R.id.RelGroupHome) instanceof HomeFragment);
    }
}
