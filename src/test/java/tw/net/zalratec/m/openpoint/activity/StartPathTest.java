/*
 * Walks the app's start from the launcher to the main screen and its tabs against the class's
 * server: with no session the welcome screen sends the user to login, with one it goes straight to
 * MainActivity, and the bottom bar's views open the home, points, services and member tabs. Other
 * tests follow links into the app, namely a tapped push notification that passes through
 * WelcomeRelayActivity and WelcomeActivity, the points shortcut and the home-screen widget, and
 * check the page each opens. Each test seeds the server (accounts, banners, badges, profiles)
 * before launching, then reads its call log and records after settle() to see which requests the
 * app made and what it stored.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.remote.MemberRequest;
import app.task2.CancelableTask;
import com.google.firebase.messaging.RemoteMessage;
import ibon.home.IbonHomeFragment;
import notify.HomeFragment;
import tw.net.zalratec.m.openpoint.view.HomeAdMaskDialog;
import notify.MainPointFragment;
import notify.MemberHomeFragment;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.StoreMapV3Activity;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPGetVerifyCode;
import tw.net.zalratec.m.openpoint.appwidget.MyAppWidgetProvider;
import tw.net.zalratec.m.openpoint.fcm.MyFirebaseMessagingService;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The start: the launcher screen routes by session, and the bottom bar opens each tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class StartPathTest extends StartHarness {

    @Test
    public void launchLogInAndReachTheHomeTab() {
        server.account("0987654321", "secret12");
        server.homeBanner("AD1", "Summer sale", 6, 1).addProperty("URL", "https://shop.example/summer");
        // With no session stored, the welcome screen starts the login screen.
        Intent next = shadowOf(launcher()).getNextStartedActivity();
        assertEquals(OPLoginActivity.class.getName(), next.getComponent().getClassName());
        Intent home = logIn(next, "0987654321", "secret12");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The main screen is built from the intent the login screen started, as the device would
        // start it.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // The mall home's full-screen banner goes up over the home tab as its ad.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeAdMaskDialog);
        HomeAdMaskDialog ad = (HomeAdMaskDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Its page loads the banner's full-screen picture.
        assertTrue(server.calls().contains("GET /content/images/AD1_xl.png"));
        // 今日不再顯示 ticked, then a tap on the shown picture opens its page and closes the ad; a
        // return to 首頁 shows no ad today.
        assertTrue(ad.findViewById(R.id.ivClose).isShown());
        touch(ad.findViewById(R.id.iv_check_box));
        // The touch lands at the pager's centre, where the shown picture is.
        touch(ad.findViewById(R.id.infinViewPager));
        assertFalse(ad.isShowing());
        // The started page gets the banner's URL property under key_url.
        assertEquals("https://shop.example/summer", shadowOf(main).getNextStartedActivity().getStringExtra("key_url"));
        tap(main, R.id.RelGroupMy);
        // Going to the points tab and back shows the home tab again, the point at which the ad
        // would come back if the tick had not held.
        assertFalse(((HomeFragment) tap(main, R.id.RelGroupHome)).isAdMaskShowing());
    }

    @Test
    public void theLoginHoldsForTheGatewayTheWalletAndTheMemberService() throws Exception {
        // The account's 120 points are what the gateway's points call returns for this member.
        server.account("0922222222", "secret12").points = 120;
        Intent home = logIn(shadowOf(launcher()).getNextStartedActivity(), "0922222222", "secret12");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle();
        // The pay tab renews the access token (LGN003) and asks the wallet for its id (OPW011).
        tap(main, R.id.RelNotify);
        // The wallet token arrives only after background calls, so settle() runs again, up to ten
        // times, until it is set.
        for (int i = 0; i < 10 && UserSession.getWalletToken().isEmpty(); i++) {
            settle();
        }
        // The server issues the wallet id as W followed by the member id, e.g. W plus the mid
        // stored at login.
        assertEquals("W" + UserSession.getMid(), UserSession.getWalletToken());
        // The member tab asks the gateway for the member's points (PO2001).
        tap(main, R.id.BtnMainBill);
        // The main screen keeps the points as a string, as the server returned them.
        assertEquals("120", ((MainActivity) main).getOpPointResult().getOpPoints());
        TextView balance = main.findViewById(R.id.member_available_point);
        // Shown and laid out with a width, so the balance is really on screen and not just set on
        // a hidden view.
        assertTrue(balance.isShown() && balance.getWidth() > 0);
        assertEquals("120", balance.getText().toString());
        // The member service takes the access token that LGN003 renewed.
        CancelableTask.TaskResult<MemberRequest.MemberResult<OPGetVerifyCode>> code = new CancelableTask.TaskResult<>();
        // The request runs on the test thread, so its result is ready when run returns.
        MemberRequest.newGetVerifyCode().run(code);
        assertEquals("S", code.getValue().getData().getReturnCode());
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void aWrongPasswordKeepsTheMemberOnTheLoginScreen() {
        server.account("0911111111", "secret12");
        // The login screen is opened with a plain intent, without passing through the launcher.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), OPLoginActivity.class);
        // logIn returns the next started screen; null means the member stayed on the login screen.
        assertNull(logIn(login, "0911111111", "wrong"));
        // A failed login stores no access token.
        assertEquals("", AppPreferences.getAccessToken());
    }

    @Test
    public void launchWithSessionOpensMainOnTheHomeTab() {
        signIn("M200");
        // The push group is set off on the server after sign-in, so the launch has to read it
        // back.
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
        FragmentActivity main = openMain();
        // Calls are counted from here, so the check below sees only those the tab tap made.
        int before = server.calls().size();
        Fragment tab = tap(main, R.id.RelGroupMy);
        assertTrue(tab instanceof MainPointFragment);
        // The tab's fragment is added under this tag.
        assertEquals("MainExchangeFragment", tab.getTag());
        assertTrue(server.calls().subList(before, server.calls().size()).contains("gateway PO2001"));
    }

    @Test
    public void servicesTab() {
        Fragment tab = tap(openMain(), R.id.RelGroupCommon);
        assertTrue(tab instanceof IbonHomeFragment);
        // The services tab's fragment is added under its own tag.
        assertEquals("MainIbonFragmentV2", tab.getTag());
    }

    @Test
    public void memberTab() {
        // The greeting runs from 000000 to 235959, the whole day, so it applies whenever the test
        // runs.
        server.home.badge("M100", server.address() + "/content/images/badge.png", "今天也要加油", "000000", "235959");
        Fragment tab = tap(openMain(), R.id.BtnMainBill);
        assertTrue(tab instanceof MemberHomeFragment);
        // OI2001: the member's badge and the greeting of this time of day.
        assertTrue(tab.requireView().findViewById(R.id.img_member_badge).isShown());
        assertEquals("今天也要加油", ((TextView) tab.requireView().findViewById(R.id.text_member_greeting)).getText().toString());
        // The tab reports whether the device lets the app notify (GIDC01); the server keeps it.
        assertEquals(CommonUtils.areNotificationsEnabled() ? "Y" : "N", server.memberData.profile("M100").notifyStatus);
        TextView title = tab.requireActivity().findViewById(R.id.layout_title_op_text);
        // The tab sets the shared title bar to its own title.
        assertEquals(tab.getString(R.string.tab5_new), title.getText().toString());
        // The older twins of the service rows stay hidden with their container.
        assertFalse(tab.requireView().findViewById(R.id.member_life_store_old).isShown());
        // The developer row (staging servers, developer flags) stays hidden with its container.
        assertFalse(tab.requireView().findViewById(R.id.member_test_custom_setting).isShown());
        // The store finder's row bears its page's title.
        TextView stores = tab.requireView().findViewById(R.id.member_life_store);
        assertEquals("門市查詢", stores.getText().toString());
        touch(stores);
        // The map screen is built from the intent the member tab's activity started, so its title
        // comes from what the row handed on.
        FragmentActivity map = Robolectric.buildActivity(StoreMapV3Activity.class, shadowOf(tab.requireActivity()).getNextStartedActivity()).setup().get();
        assertEquals("門市查詢", ((TextView) map.findViewById(R.id.layout_title_op_text)).getText().toString());
    }

    @Test
    public void aPushTappedRightAfterLoginOpensItsPage() {
        signIn("M100");
        // The controller is kept so that deliver() can pause, hand over the link and resume the
        // same screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The home tab on screen leaves the member tab's page to the member tab.
        deliver(main, pushTapped("GIDADB13P0S0"));
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof MemberHomeFragment);
        // The page is started from the member tab, which is now in the container.
        assertEquals(UsageNoticeActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushForTheNoticeCentreOpensItOnItsTab() {
        signIn("M100");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        deliver(main, pushTapped("HOMABB01P2S0"));
        Intent centre = shadowOf(main.get()).getNextStartedActivity();
        // The push starts the notice centre instead of switching a tab.
        assertEquals(NotifyCenterActivity.class.getName(), centre.getComponent().getClassName());
        NotifyCenterActivity screen = Robolectric.buildActivity(NotifyCenterActivity.class, centre).setup().get();
        settle();
        // P2: the activity notices.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void anUnknownShortCodeLeavesTheHomeTapOnTheHomeTab() {
        signIn("M100");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The member tab is opened first, so the home tap below is a real switch.
        tap(main.get(), R.id.BtnMainBill);
        deliver(main, pushTapped("GIDXXB99"));
        // After the unknown code, the home tap still opens the home tab.
        assertTrue(tap(main.get(), R.id.RelGroupHome) instanceof HomeFragment);
    }

    /** A push with the page code received and tapped: the link the launcher screen hands on. */
    private static Intent pushTapped(String code) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle push = new Bundle();
        push.putString("fun", code);
        push.putString("title", "通知");
        // The messaging service builds a notification from the data bundle's fun and title keys.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The last notification posted is taken, and the intent saved in its content PendingIntent
        // is what a tap would fire.
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        Activity relay = Robolectric.buildActivity(WelcomeRelayActivity.class, tap).setup().get();
        // The relay screen forwards to WelcomeActivity, whose started intent after settle() is the
        // link the main screen receives.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(relay).getNextStartedActivity()).setup().get();
        settle();
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void thePointsShortcutAndTheRewardTileOpenTheirPages() {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        // The launcher's own intent with the shortcutsFunction extra is how a shortcut starts the
        // app.
        Intent shortcut = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("shortcutsFunction", "shortcut_point");
        FragmentActivity main = mainOpenedBy(shortcut);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainPointFragment);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A widget is created from the provider and its layout, and its view is what the home
        // screen would show.
        View widget = widgets.getViewFor(widgets.createWidget(MyAppWidgetProvider.class, R.layout.appwidget_provider_layout));
        widget.findViewById(R.id.rl_widget_reward_layout).performClick();
        // The widget's click starts its intent through the application; that intent then goes
        // through the welcome screen like any other link.
        main = mainOpenedBy(shadowOf(app).getNextStartedActivity());
        // The store card's page: the point record on its second tab (P2).
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(PointRecordV2Activity.class.getName(), record.getComponent().getClassName());
        assertEquals("P2", ((GoPageModel) record.getParcelableExtra("intent_key_tab")).getCodeDay());
    }

    /** The launcher screen opened by a link, and the main screen it opens. */
    private static FragmentActivity mainOpenedBy(Intent link) {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        settle();
        // The main screen is built from what the welcome screen started, so it gets the link's
        // extras as routed by the start.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        settle();
        return main;
    }
}
