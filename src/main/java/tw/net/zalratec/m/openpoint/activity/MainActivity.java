/*
 * Hosts five bottom-bar tabs, indexed 0 to 4, in one fragment container. selectTab picks the
 * fragment for an index and switchFragment commits it, updating the bottom bar and currentTab,
 * while applyBottomTitle and the show*Title methods lay out the shared title bar for whichever
 * fragment is shown. readGoPageFromIntent turns a launch or new intent into goPageModel, and
 * handleDeepLink maps that model's code prefix to a tab; an intent arriving through onNewIntent is
 * held until onPostResume. Visible fragments call back through HomeCallback to change titles and
 * bottom-bar state and to start network loads, and results go only to the fragment currently in
 * the container. On create, location permission is requested first, and checkScreenshotPermission
 * defers itself while that request is pending. Each background task or call is kept in a field,
 * guarded by a "requested" flag where repeats must not overlap, and cancelled in onDestroy.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.FeatureIdMappingTask;
import app.remote.HomeInformationLoader;
import app.remote.HomePageTask;
import app.remote.InternetIssueLoader;
import app.remote.TriggerListTask;
import app.remote.WebMaintainStatusTask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.Subscribe;

import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.EventPoster;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.link.Navigator;

import app.network.RetryingCall;

import java.util.ArrayList;
import java.util.List;

import app.nav.TypeMarker;

import notify.BarcodeWalletFragment;
import notify.ChooseDefaultPaymentFragment;
import notify.HomeFragment;
import notify.MainPointFragment;
import notify.MemberHomeFragment;
import notify.PaymentMethodFragment;
import notify.WalletBarcodeFragment;

import ibon.home.IbonHomeFragment;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.preferences.AppPreferences;
import app.preferences.AppSession;
import app.common.PaymentLabels;
import app.print.PrintFileUtils;
import app.openpoint.ui.ServiceRegistry;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import home.BannerListener;
import home.HomeCallback;

import monitor.ScreenCaptureMonitor;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_mas.model.response.MasGetMemberBanners;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBS01_get_web_maintain_status.WebMaintainStatus;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.fcm.MyRefreshTokenJob;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomeInformation;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.HomeBottomBar;
import tw.net.zalratec.m.openpoint.view.MarqueeView;
import tw.net.zalratec.m.openpoint.view.Title;

@TypeMarker
public class MainActivity extends BaseActivity implements HomeBottomBar.TabListener, HomeCallback {
    /**
     * Page to open, taken from the launch intent or stored push data by readGoPageFromIntent.
     * handleDeepLink reads it to choose a tab and fragments fetch it through getGoPageModel. It is
     * set to null when tab 3 is selected or when clearGoPageModel is called.
     */
    private GoPageModel goPageModel;
    /**
     * Set only when readGoPageFromIntent produced a goPageModel. handleDeepLink acts only while it
     * is true and then clears it, so one intent read leads to at most one tab switch.
     */
    private boolean guideCheckNeeded = false;
    /**
     * Index of the tab last committed by switchFragment. It is saved and restored under
     * STATE_BUTTON_MODE and decides which divider layout the bottom bar uses.
     */
    private int currentTab;
    /**
     * Static copy of currentTab; setFragmentIfNeeded swaps in a fragment only while this equals 3.
     */
    public static int currentTabMode;
    /** Cleared by the points screen when it is not opened straight from a link. */
    public static int launchState;
    /**
     * Read and set to null by showMaintainDialog, so each stored record produces at most one
     * dialog. A record is dropped if a dialog is already showing when it is taken.
     */
    public static WebMaintainStatus.Record pendingMaintainRecord;
    public static boolean firstResumeDone;
    /**
     * Cleared by GlobalApplication when another activity resumes after this one.
     */
    public static boolean isInForeground;
    /**
     * Set by the bottom bar when its home tab is tapped.
     */
    public static boolean homeTabClicked;
    /**
     * Set when tab 1 is chosen by a non-tap call while the home fragment is visible, and reset on
     * every onCreate.
     */
    public static boolean homeReloadNeeded;
    public static List<String> shownGuideTabs = new ArrayList<>();
    /**
     * True when the last intent carried a stored push action 997, 998 or 999. It is cleared by
     * onPostResume after any pause and when switchFragment replaces an existing fragment, and it
     * is reported through isShortcutLaunch.
     */
    private boolean shortcutLaunch = false;

    /**
     * Only ever set to true in this class, so once the activity has paused, every later
     * onPostResume clears shortcutLaunch.
     */
    private boolean paused;
    /**
     * Latest intent from onNewIntent; onPostResume replays it through handleDeepLink while
     * pendingIntentState is 1.
     */
    private Intent pendingIntent;
    // 1 when onNewIntent delivered an intent that onPostResume still has to handle
    private int pendingIntentState = 0;
    /**
     * Created and started in onCreate, paused in onPause, resumed and checked in onPostResume, and
     * released in onDestroy. It is also told when location permission is granted.
     */
    private ScreenCaptureMonitor screenCapMonitor;

    /**
     * These four views are looked up in onCreate; setBottomBarVisible and animateBottomBar do
     * nothing until all four are non-null.
     */
    private HomeBottomBar bottomBar;
    private View bottomBarDivider;
    private View bottomBarDividerHome;
    private View walletClickArea;

    /**
     * Target visibility of the bottom bar, saved in instance state. Both visibility methods write
     * it before acting, and the fade-in end listener reads it, so a hide that arrives during the
     * fade wins.
     */
    public boolean bottomBarVisible = true;
    /**
     * Starts at the home_bottom_bar_minimum_extra_height dimension. onExtraHeightChanged replaces
     * it and getBottomExtraHeight returns it to fragments.
     */
    private int bottomExtraHeight;
    private ViewGroup layoutRoot;
    /**
     * bottomSheetOpen, tabBarHidden and tabBarReady are set and read only through the HomeCallback
     * methods. switchFragment forces bottomSheetOpen to false and onCreate resets tabBarReady.
     */
    private boolean bottomSheetOpen = false;
    private boolean tabBarHidden;
    private boolean tabBarReady;

    /**
     * Holds the maintenance dialog built by showMaintainDialog. While it is showing, canShowPopup
     * returns false and showMaintainDialog will not build another.
     */
    private DialogBuilder loadingDialog;

    /**
     * Set when the storage permission is permanently denied and the go-to-settings dialog is
     * offered. onSpecialActivityResult checks it once, clears it and re-reads the permission.
     */
    private boolean locationPermissionRequested = false;
    /**
     * True from the start of requestLocationPermission until it reports a grant or one of its
     * callbacks runs; checkScreenshotPermission defers itself while this is true.
     */
    private boolean locationPermissionPending;
    /**
     * Records that checkScreenshotPermission was deferred; each location-permission callback
     * reruns the check when this is set.
     */
    private boolean screenshotCheckDeferred;
    /**
     * Each of these four flags marks one request in flight, so a repeat call returns early. Both
     * the success and the error callback clear the flag.
     */
    private boolean homeInfoRequested;
    private boolean webMaintainRequested;
    private boolean triggerRequested;
    private boolean memberBannerRequested;
    private boolean keyboardOpen = false;
    /**
     * The web maintenance status is loaded through two separate task fields: webMaintainTask after
     * ordinary tab switches and webMaintainTaskAlt before the exchange tab opens, so neither load
     * cancels the other. Every task field and memberBannerCall is cancelled in onDestroy.
     */
    private AsyncFetchTask<WebMaintainStatusTask.Result2> webMaintainTask;
    private AsyncFetchTask<WebMaintainStatusTask.Result2> webMaintainTaskAlt;
    private AsyncFetchTask<TriggerListTask.TriggerListResult> triggerListTask;
    private AsyncFetchTask<FeatureIdMappingTask.FeatureIdMappingResult> featureIdTask;
    private AsyncFetchTask<InternetIssueLoader.InternetIssueResult> internetIssueTask;
    private AsyncFetchTask<HomeInformationLoader.HomeResult> homeInformationTask;
    private AsyncFetchTask<HomePageTask.HomePageResult> homePageTask;
    private RetryingCall<MasGetMemberBanners> memberBannerCall;

    /**
     * Left title button of tab 0. It logs the tap, sends a click_header event and opens the
     * notification center with no extra argument.
     */
    private View.OnClickListener notifyCenterListener = v -> {
        GlobalApplication.logEvent("首頁_NavigationBar_通知中心", null);
        trackNotifyCenterClick();
        startActivity(NotifyCenterActivity.newIntent(this, null));
    };

    /**
     * Right-second title button on the exchange and brand titles; opens the mall favorites page
     * through Navigator.openMall with fixed arguments.
     */
    private View.OnClickListener favoriteListener = v -> {
        GlobalApplication.logEvent("點數首頁_NavigationBar_最愛商品", null);
        trackFavoriteClick();
        Navigator.getInstance().openMall(this, "MALL_MY_FAVORITE", null, null, false, 0, false,
                0);
    };

    /**
     * Builds the click_header payload for the favorites button. Any exception from building or
     * sending it is swallowed, so the listener still goes on to navigate.
     */
    private void trackFavoriteClick() {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("screen_name", "OPENPOINT");
            paramObj.put("c_business_unit", "OP APP");
            paramObj.put("c_content_group1", "N/A");
            paramObj.put("c_section_name", "點數兌換_header");
            paramObj.put("c_click_name", "最愛商品");

            GlobalApplication.reportEvent("click_header",paramObj);

        } catch (Exception e) {
        }
    }

    /**
     * Right title button on the exchange and ticket titles. Its page opens through
     * openPageAfterLogin, unlike gidacbListener, which uses openPage.
     */
    private View.OnClickListener ticketListener = v -> {
        trackTicketClick();
        GoPageModel goPageModel1 = new GoPageModel("IDP01B01P1S0",null);
        Navigator.getInstance().openPageAfterLogin(this,goPageModel1);

    };

    /**
     * Same payload as trackFavoriteClick except for the click name, and likewise sent through
     * reportEvent.
     */
    private void trackTicketClick() {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("screen_name", "OPENPOINT");
            paramObj.put("c_business_unit", "OP APP");
            paramObj.put("c_content_group1", "N/A");
            paramObj.put("c_section_name", "點數兌換_header");
            paramObj.put("c_click_name", "票券");

            GlobalApplication.reportEvent("click_header",paramObj);

        } catch (Exception e) {
        }
    }

    /**
     * Right-second button of showTicketTitle; it opens its page code directly, without the login
     * step the ticket button goes through.
     */
    private View.OnClickListener gidacbListener = v -> {
        GoPageModel goPageModel2 = new GoPageModel("GIDACB02P2S1",null);
        Navigator.getInstance().openPage(this,goPageModel2);
    };



    /**
     * Right title button of tab 0. It logs the tap, tracks it, then opens the member barcode
     * screen.
     */
    private View.OnClickListener memberBarcodeListener = v -> {
        GlobalApplication.logEvent("首頁_NavigationBar_會員條碼", null);
        trackMemberBarcodeClick();
        Navigator.getInstance().openMemberBarcode(this,null);
    };

    /**
     * Sent through trackEvent with the home screen name, while the exchange header helpers use
     * reportEvent and the notification-center helper uses logEvent.
     */
    private void trackMemberBarcodeClick() {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("screen_name", "大首頁");
            paramObj.put("c_business_unit", "OP APP");
            paramObj.put("c_content_group1", "N/A");
            paramObj.put("c_section_name", "大首頁_header");
            paramObj.put("c_click_name", "會員條碼");
            GlobalApplication.trackEvent("click_header",paramObj);

        } catch (Exception e) {
        }
    }

    private void trackNotifyCenterClick() {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("screen_name", "大首頁");
            paramObj.put("c_business_unit", "OP APP");
            paramObj.put("c_section_name", "大首頁_header");
            paramObj.put("c_click_name", "通知中心");
            paramObj.put("c_content_group1", "N/A");

            GlobalApplication.logEvent("click_header",paramObj);

        } catch (Exception e) {
        }
    }


    /**
     * Right title button of tab 4; delegates to onScanClick, which tracks the tap before opening
     * the scan page.
     */
    private final View.OnClickListener scanListener = v -> {
        onScanClick(v);
    };

    private void trackMemberScanClick() {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("screen_name", "會員中心");
            paramObj.put("c_business_unit", "OP APP");
            paramObj.put("c_content_group1", "N/A");
            paramObj.put("c_section_name", "會員中心_header");
            paramObj.put("c_click_name", "掃描條碼");

            GlobalApplication.trackEvent("click_header",paramObj);

        } catch (Exception e) {
        }
    }

    /**
     * closeListener finishes the activity and is used by showCloseTitle. backListener goes through
     * onBackPressed, so the cancelable-fragment check there still applies.
     */
    private View.OnClickListener closeListener = v -> {
        onCloseClick(v);
    };

    private View.OnClickListener backListener = v -> {
        onBackClick(v);
    };

    /**
     * Right button of showPresaleTabTitle; its page opens only after login.
     */
    private View.OnClickListener couponListener = v -> {
        onCouponClick(v);
    };


    /**
     * Both setters act on the titleBar inherited from BaseActivity. applyBottomTitle hides both
     * left slots for every tab and re-enables the first one for tabs 1 and 3.
     */
    public void setTitleLeftVisible(boolean lvisible) {
        titleBar.setLeftVisible(lvisible);
    }

    public void setTitleLeftSecondVisible(boolean lvisible) {

        titleBar.setLeftSecondVisible(lvisible);
    }

    /**
     * Opens the presale list page. It is the right button of showPresaleTitle and the right-second
     * button of showPresaleDetailTitle.
     */
    private View.OnClickListener presaleListener = v -> {
        onPresalePageClick(v);

    };


    private final View.OnClickListener presaleDetailListener = v -> {
        onPresaleDetailClick(v);
    };

    /**
     * Registered on the root view in onCreate and removed in onDestroy. It runs on every layout
     * pass and turns each pass into an open or closed keyboard transition.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            layoutRoot.getWindowVisibleDisplayFrame(r);

            int screenHeight = layoutRoot.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;
            // Example: a root height of 2000 px and a visible frame bottom of 1200 give 800, above
            // the 300 threshold, so the keyboard counts as open. A bottom of 1900 gives 100 and
            // counts as closed. The keyboardOpen checks mean only changes are passed on.
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard is opened
                if (!isKeyboardOpen()) {
                    onShowKeyboardClick();
                }
            } else {
                // keyboard is closed
                if (isKeyboardOpen()) {
                    onHideKeyboardClick();
                }
            }
        }
    };

    private boolean isKeyboardOpen() {

        return keyboardOpen;
    }

    /**
     * The flag is set before applyKeyboardState so the bottom-bar logic already sees the keyboard
     * as open.
     */
    private void onShowKeyboardClick() {
        keyboardOpen = true;
        applyKeyboardState(true);
    }

    /**
     * Hides the bottom bar while the keyboard is shown and asks for it back when the keyboard
     * closes, then tells an ibon fragment in the container about the change.
     */
    private void applyKeyboardState(boolean keyboardShown) {
        updateBottomBarVisibility(!keyboardShown);
        notifyIbonKeyboard(keyboardShown);
    }

    /**
     * Forwards only when the fragment in the container is a visible IbonHomeFragment; with any
     * other fragment the change stops here.
     */
    private void notifyIbonKeyboard(boolean keyboardShown) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof IbonHomeFragment) {
            ((IbonHomeFragment) fragment).onKeyboardVisibilityChanged(keyboardShown);
        }
    }

    /**
     * Applies visibility at once, without animation. Tab 0 shows the home divider and the wallet
     * click area; every other tab shows the plain divider and hides the click area. Hiding removes
     * all four views.
     */
    private void setBottomBarVisible(int tab, boolean visible) {
        if (bottomBar == null || bottomBarDivider == null || bottomBarDividerHome == null || walletClickArea == null) {
            return;
        }
        bottomBarVisible = visible;
        if (visible) {
            bottomBar.setVisibility(View.VISIBLE);
            if (tab==0) {
                bottomBarDivider.setVisibility(View.GONE);
                bottomBarDividerHome.setVisibility(View.VISIBLE);
                walletClickArea.setVisibility(View.VISIBLE);
            } else {
                bottomBarDivider.setVisibility(View.VISIBLE);
                bottomBarDividerHome.setVisibility(View.GONE);
                walletClickArea.setVisibility(View.GONE);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
            bottomBarDivider.setVisibility(View.GONE);
            bottomBarDividerHome.setVisibility(View.GONE);
            walletClickArea.setVisibility(View.GONE);
        }
    }


    /**
     * Hiding is immediate. Showing fades alpha to 1 over 200 ms and makes the views visible only
     * in the end listener. A bar that is GONE therefore appears only when the fade ends, and only
     * if no hide has set bottomBarVisible to false in the meantime.
     */
    private void animateBottomBar(int tab, boolean visible) {
        if (bottomBar == null || bottomBarDivider == null || bottomBarDividerHome == null || walletClickArea == null) {
            return;
        }
        bottomBarVisible = visible;
        if (visible) {
            bottomBar.animate()
                    .cancel();
            bottomBar.animate()
                    .alpha(1)
                    .setDuration(200)
                    .setStartDelay(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (bottomBarVisible) {
                                bottomBar.setVisibility(View.VISIBLE);
                                if (tab==0) {
                                    bottomBarDivider.setVisibility(View.GONE);
                                    bottomBarDividerHome.setVisibility(View.VISIBLE);
                                    walletClickArea.setVisibility(View.VISIBLE);
                                } else {
                                    bottomBarDivider.setVisibility(View.VISIBLE);
                                    bottomBarDividerHome.setVisibility(View.GONE);
                                    walletClickArea.setVisibility(View.GONE);
                                }
                            }
                        }
                    })
                    .start();

        } else {
            bottomBar.setVisibility(View.GONE);
            bottomBarDivider.setVisibility(View.GONE);
            bottomBarDividerHome.setVisibility(View.GONE);
            walletClickArea.setVisibility(View.GONE);
        }
    }

    /**
     * A visible fragment that implements BannerListener can veto the bar: if isBannerShown returns
     * false, the bar is hidden whatever was asked. Other fragments count as showing a banner. A
     * show request is also dropped while the keyboard is open.
     */
    private void updateBottomBarVisibility(boolean visible) {
        boolean banner = true;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof BannerListener) {
            banner = ((BannerListener) fragment).isBannerShown();
        }
        if (banner) {
            if (visible) {
                if (!isKeyboardOpen()) {
                    animateBottomBar(currentTab, true);
                }
            } else {
                animateBottomBar(currentTab, false);
            }
        } else {
            animateBottomBar(currentTab, false);
        }
    }

    private void onHideKeyboardClick() {
        // The flag must be cleared before applyKeyboardState; otherwise updateBottomBarVisibility
        // would still see the keyboard as open and skip showing the bar.
        keyboardOpen = false;
        applyKeyboardState(false);
    }

    /**
     * Marks the request pending, then asks for fine location, plus coarse location from Android 12
     * (S) on. Every callback clears the pending flag, runs a deferred screenshot check and stores
     * "Y" or "N". The return value reports a grant known at call time, and onCreate handles that
     * case itself.
     */
    private boolean requestLocationPermission() {
        locationPermissionPending = true;
        PermissionHelper.Permission[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                new PermissionHelper.Permission[]{PermissionHelper.Permission.Location, PermissionHelper.Permission.LocationCoarse} :
                new PermissionHelper.Permission[]{PermissionHelper.Permission.Location};
        boolean granted = permissionManager.request(this, permissions, "需要權限讀取目前位置", new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied(List<String> deniedList) {
                locationPermissionPending = false;
                if (screenshotCheckDeferred) checkScreenshotPermission();
                AppPreferences.setLocationAllowed("N");
            }

            @Override
            public void onGranted(List<String> grantedList) {
                locationPermissionPending = false;
                if (screenshotCheckDeferred) checkScreenshotPermission();

                screenCapMonitor.onLocationGranted();
                AppPreferences.setLocationAllowed("Y");
            }

            @Override
            public void onPermanentlyDenied(List<String> blockedList) {
                locationPermissionPending = false;
                if (screenshotCheckDeferred) checkScreenshotPermission();
                AppPreferences.setLocationAllowed("N");
            }
        });
        // With the permission already granted nothing is pending, so a later
        // checkScreenshotPermission is not deferred.
        if (granted) {
            locationPermissionPending = false;
        }
        return granted;
    }


    /**
     * Deferred while the location request is open; the location callbacks call it again. Once the
     * screenshot question has been answered, it only re-requests storage permission, and only when
     * capture is enabled. Otherwise, while permissions are still pending and storage access is
     * already granted, it asks whether to enable capture in a dialog that cannot be dismissed
     * without a choice.
     */
    @Override
    public void checkScreenshotPermission() {
        // Cleared first so that a check that runs to completion leaves no stale deferral behind.
        screenshotCheckDeferred = false;
        if (locationPermissionPending) {
            screenshotCheckDeferred = true;
            return;
        }
        if (!AppPreferences.isScreenshotAnsPending()) {
            if (AppPreferences.isScreenCapEnabled()) {
                requestStoragePermission();
            }
            return;
        }
        if (AppPreferences.isScreenshotPermissionsPending()) {
            if (requestStoragePermission()) {
                newDialog()
                        .setCancelable(false)
                        .setMessage(getString(R.string.screenshot_ans_alert))
                        .setPositiveText(getString(R.string.dialog_btn_ok))
                        .setPositiveListener(this::onScreenshotAlertConfirm)
                        .setNegativeText(getString(R.string.btn_cancel))
                        .setNegativeListener(this::onScreenshotAlertCancel)
                        .show();
            }
        }
    }

    /**
     * Asks for image-media access from Android 13 (TIRAMISU) on and for storage read before that.
     * A denial turns capture off and shows an alert, a grant turns it on, and a permanent denial
     * arms onSpecialActivityResult and offers the settings dialog. Returns whether the permission
     * was already granted.
     */
    private boolean requestStoragePermission() {
        PermissionHelper.Permission[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                new PermissionHelper.Permission[]{PermissionHelper.Permission.ReadMediaImage} :
                new PermissionHelper.Permission[]{PermissionHelper.Permission.ReadStorage};
        return permissionManager.request(this, permissions, "", new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied(List<String> deniedList) {
                blockScreenCapture();
            }

            @Override
            public void onGranted(List<String> grantedList) {
                allowScreenCapture();
            }

            @Override
            public void onPermanentlyDenied(List<String> blockedList) {
                locationPermissionRequested = true;
                showScreenshotPermissionDialog();
            }
        });
    }

    /**
     * Non-cancelable, so the user must choose: open the app's settings page, or cancel, which
     * records the answer and turns capture off.
     */
    private void showScreenshotPermissionDialog() {
        newDialog()
                .setCancelable(false)
                .setMessage(getString(R.string.screenshot_permission_not_granted_go_setting))
                .setPositiveText(getString(R.string.btn_go_setting))
                .setPositiveListener(this::openAppSettings)
                .setNegativeText(getString(R.string.btn_cancel))
                .setNegativeListener(this::onScreenshotCancel)
                .show();
    }

    /**
     * Opens this app's details page in system settings, using a package URI built from
     * getPackageName.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 26393);
    }

    private void onScreenshotCancel(DialogInterface dialog, int which) {
        blockScreenCapture();
    }
    /**
     * Records that the question was answered, then turns capture on.
     */
    private void onScreenshotAlertConfirm(DialogInterface dialog, int which) {
        AppPreferences.setScreenshotAns();
        setScreenCaptureEnabled(true);
    }
    /**
     * Records the answer, turns capture off and tells the user with an alert.
     */
    private void onScreenshotAlertCancel(DialogInterface dialog, int which) {
        AppPreferences.setScreenshotAns();
        setScreenCaptureEnabled(false);

        newDialog()
                .setCancelable(false)
                .setMessageRes(R.string.screencap_close_alert)
                .setPositiveButtonRes(R.string.dialog_btn_ok)
                .show();
    }
    /**
     * Records both the answer and the permission flags, so checkScreenshotPermission will not
     * prompt again.
     */
    private void allowScreenCapture() {
        AppPreferences.setScreenshotAns();
        AppPreferences.setScreenshotPermissions();
        setScreenCaptureEnabled(true);
    }

    /**
     * Records the same flags as allowScreenCapture, but turns capture off and shows the closing
     * alert.
     */
    private void blockScreenCapture() {
        AppPreferences.setScreenshotAns();
        AppPreferences.setScreenshotPermissions();
        setScreenCaptureEnabled(false);

        newDialog()
                .setCancelable(false)
                .setMessageRes(R.string.screencap_close_alert)
                .setPositiveButtonRes(R.string.dialog_btn_ok)
                .show();
    }

    /**
     * Stores the new height and passes it to a visible BannerListener fragment. It then posts
     * BOTTOM_HEIGHT_CHANGED so other subscribers can re-read the height through
     * getBottomExtraHeight.
     */
    @Override
    public void onExtraHeightChanged(int height) {
        bottomExtraHeight = height;

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof BannerListener) {
            ((BannerListener)fragment).onBottomInsetChanged(bottomExtraHeight);
        }
        EventPoster.postCode(AppSession.BOTTOM_HEIGHT_CHANGED);
    }

    @Override
    public boolean isTabBarReady() {

        return tabBarReady;
    }


    @Override
    public void setTabBarHidden(boolean hidden) {

        tabBarHidden = hidden;
    }

    @Override
    public void setBottomSheetOpen(boolean open) {

        bottomSheetOpen = open;
    }

    /**
     * Saves the choice in preferences before applying it to the window through GlobalApplication.
     */
    private void setScreenCaptureEnabled(boolean enabled) {
        AppPreferences.setScreenCapEnabled(enabled);
        if (enabled) {
            GlobalApplication.enableScreenCapture(this);
        } else {
            GlobalApplication.disableScreenCapture(this);
        }
    }

    /**
     * The order of steps matters. Views are looked up before any tab switch, because the
     * bottom-bar methods return early while they are null. readGoPageFromIntent runs before
     * handleDeepLink so that guideCheckNeeded is set. screenCapMonitor is created before
     * requestLocationPermission, whose grant callback uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_main);
        DebugLog.log("DEBUG_OP_LOG", "MainActivity, onCreate...");
        // These global flags are cleared both here and in onNewIntent.
        GlobalApplication.walletPaymentOpen = false;
        GlobalApplication.ibonPrintOpen = false;
        GlobalApplication.fastWalletOpen = false;

        // Static fields outlive the activity instance, so their per-launch values are reset on
        // each create.
        firstResumeDone = false;
        homeReloadNeeded = false;
        tabBarReady = false;
        pendingIntentState = 0;

        layoutRoot = (ViewGroup) findViewById(R.id.rootView);
        layoutRoot.getViewTreeObserver()
                .addOnGlobalLayoutListener(keyboardListener);

        // Default until the bottom bar reports its real extra height through onExtraHeightChanged.
        bottomExtraHeight = (int) getResources().getDimension(R.dimen.home_bottom_bar_minimum_extra_height);

        bottomBar = (HomeBottomBar) findViewById(R.id.bottomBar);
        bottomBar.setTabListener(this);
        bottomBar.setWalletClickArea(findViewById(R.id.view_wallet_click_area));
        bottomBar.getExtraHeight();

        bottomBarDivider = findViewById(R.id.bottomBar_divider);
        bottomBarDividerHome = findViewById(R.id.bottomBar_divider_home);
        walletClickArea = findViewById(R.id.view_wallet_click_area);

        setTitleVisible(false);

        // Asks for the current messaging token on each create; onFcmTokenComplete schedules a
        // refresh job with it.
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(task -> onFcmTokenComplete(task));

        readGoPageFromIntent(getIntent());

        if (savedInstanceState == null) {
            // Returns false when the intent has no usable page, and the default tab 0 is chosen
            // instead. checkTabGuide returns true for every index, so selectTab runs with record
            // false.
            if (!handleDeepLink(getIntent(), true)) {
                if (checkTabGuide(0)) {
                    selectTab(0, false);
                } else {
                    showTabGuide(0);
                }

                DebugLog.log("DEBUG_OP_LOG", "savedInstanceState == null");
            }

        } else {
            // After a restore, the fragment manager brings back the container fragment itself.
            // Only the tab index and bar visibility are read back, with both tab fields taken from
            // the same key, and restoreBottomBar re-applies the bar and the title.
            currentTab = savedInstanceState.getInt(STATE_BUTTON_MODE, 0);
            currentTabMode = savedInstanceState.getInt(STATE_BUTTON_MODE, 0);
            bottomBarVisible = savedInstanceState.getBoolean(STATE_IS_BOTTOM_BAR_SHOW, true);

            restoreBottomBar();
            DebugLog.log("DEBUG_OP_LOG", "savedInstanceState != null");
        }

        screenCapMonitor = new ScreenCaptureMonitor();
        screenCapMonitor.start();

        PrintFileUtils.clearPrintTempFiles(this);

        // Both loads run on every create, and their callbacks ignore the results.
        loadFeatureIdMapping();
        loadInternetIssue();

        // A true return means the permission was already granted, so the grant handling from the
        // callback is repeated here.
        if (requestLocationPermission()) {
            screenCapMonitor.onLocationGranted();
            AppPreferences.setLocationAllowed("Y");
        }

        CommonUtils.onMainReady();
    }

    @Override
    protected void onDestroy() {
        // Undoes the setup of onCreate: removes the layout listener and releases the monitor.
        // Every task field then goes to cancelMemberUsage and the banner call to cancelCall.
        layoutRoot.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        screenCapMonitor.release();
        cancelMemberUsage(webMaintainTask);
        cancelMemberUsage(webMaintainTaskAlt);
        cancelMemberUsage(triggerListTask);
        cancelMemberUsage(featureIdTask);
        cancelMemberUsage(internetIssueTask);
        cancelMemberUsage(homeInformationTask);
        cancelMemberUsage(homePageTask);
        cancelCall(memberBannerCall);
        super.onDestroy();
    }

    /**
     * Resets the global flags, re-reads goPageModel from the new intent and shows any stored
     * maintenance dialog at once. The tab switch waits for onPostResume through
     * pendingIntentState.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.log("DEBUG_OP_LOG", "MainActivity, onNewIntent...");
        GlobalApplication.walletPaymentOpen = false;
        GlobalApplication.ibonPrintOpen = false;
        GlobalApplication.fastWalletOpen = false;
        pendingIntentState = 1;
        pendingIntent = intent;
        readGoPageFromIntent(intent);
        showMaintainDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenCapMonitor.pause();

        paused = true;
    }

    /**
     * Replays a deep link stored by onNewIntent with record false, so switchFragment replaces the
     * container even if the same tab is already showing. The state is reset whether or not a link
     * was handled, so each intent is replayed at most once.
     */
    @Override
    protected void onPostResume() {
        if (paused) {
            shortcutLaunch = false;
        }
        if (pendingIntentState == 1 && pendingIntent != null) {
            handleDeepLink(pendingIntent, false);
        }
        pendingIntentState = 0;
        super.onPostResume();
        screenCapMonitor.resume();
        screenCapMonitor.check();
    }

    /**
     * Saves the tab index and bar visibility that onCreate reads back on restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt(STATE_BUTTON_MODE, currentTab);
        savedInstanceState.putBoolean(STATE_IS_BOTTOM_BAR_SHOW, bottomBarVisible);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * A BaseFragment in the container that reports isCancelable swallows the back press; any other
     * fragment gets the default handling.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseFragment && ((BaseFragment)fragment).isCancelable()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Forwards these request codes only when the matching fragment is in the container: 102 and
     * 103 go to MemberHomeFragment, 111 to IbonHomeFragment. Other codes stop at the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 102 || requestCode == 103) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof MemberHomeFragment) {
                ((MemberHomeFragment) fragment).handleActivityResult(requestCode, resultCode, intent);
            }
        } else if (requestCode == 111) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof IbonHomeFragment) {
                ((IbonHomeFragment)fragment).handleActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Acts only after the settings dialog armed locationPermissionRequested. The flag is cleared
     * first, then capture is turned on or off according to the permission now held.
     */
    @Override
    protected void onSpecialActivityResult() {
        if (locationPermissionRequested) {
            locationPermissionRequested = false;
            if (CommonUtils.hasScreenshotPermission(this)) {
                allowScreenCapture();
            } else {
                blockScreenCapture();
            }
        }
    }

    /**
     * Static, so it uses the application context to enqueue the job. A failed task or a null token
     * schedules nothing.
     */
    private static void onFcmTokenComplete(Task task) {
        if (!task.isSuccessful()) {
            return;
        }

        String token = (String) task.getResult();
        if (token != null) {
            DebugLog.log("DEBUG_OP_LOG", "FCM get token complete..");
            MyRefreshTokenJob.enqueue(GlobalApplication.getAppContext(), token);
        }
    }

    /**
     * Re-applies the saved tab to the bar, restores the bar's visibility and lays out that tab's
     * title after a restore.
     */
    private void restoreBottomBar() {
        if (bottomBar != null) {
            bottomBar.selectTab(currentTab);
        }
        setBottomBarVisible(currentTab, bottomBarVisible);
        applyBottomTitle(currentTab);
    }

    /**
     * Tracking runs first because trackTabClick compares against currentTab, which switchFragment
     * changes. record is true here, so tapping the tab already shown does nothing.
     */
    @Override
    public void onTabSelected(int id) {
        trackTabClick(id);
        if (checkTabGuide(id)) {
            selectTab(id, true);

        } else {
            showTabGuide(id);
            DebugLog.log("DEBUG_OP_LOG", "還沒show過教學頁，進入教學頁面");

        }
    }

    private void showTabGuide(int result) {
    }

    /**
     * record is true for user taps and tells switchFragment to ignore a repeat of the current
     * fragment. Tab 1 does not commit its fragment directly; it goes through goExchange and the
     * maintenance load. Indexes outside 0 to 4 do nothing.
     */
    private void selectTab(int id, boolean record) {
        switch (id) {
            case 0:
                switchFragment(HomeFragment.newInstance(), HomeFragment.TAG, id, record);
                break;

            case 1:
                // A tap on tab 1 while the points fragment is visible does nothing.
                if (record && isPointFragmentShown()) {
                    break;
                }
                // Only a non-tap call, such as a deep link replayed in onPostResume, marks home
                // for reload here.
                if (!record && isHomeFragmentShown()) {
                    homeReloadNeeded = true;
                }
                // With nothing visible, home is committed under tab index 0 first; the exchange
                // fragment replaces it only after goExchange finishes.
                if (isNoFragmentShown()) {
                    switchFragment(HomeFragment.newInstance(), HomeFragment.TAG, 0, record);
                }
                loadTriggerList();
                goExchange(goPageModel, record);
                break;

            case 2:
                switchFragment(IbonHomeFragment.newInstance(), "MainIbonFragmentV2", id, record);
                break;

            case 3:
                // Reset before every entry into tab 3.
                WalletBarcodeFragment.redeemPending = false;
                // A credit-card default with an empty unique id opens the default-payment chooser
                // with null arguments. Any other default opens the payment fragment built from the
                // stored default payment.
                if (AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.CREDIT_CARD) && TextUtils.isEmpty(AppPreferences.getDefaultPayment().getUniqueId())) {
                    switchFragment(ChooseDefaultPaymentFragment.newInstance(null, null, null), "EmbedChooseDefaultPaymentFragment", id, record);
                } else {
                    switchFragment(PaymentMethodFragment.newInstance(AppPreferences.getDefaultPayment()), "WalletEmbedPasscodeFragment", id, record);
                }
                // Clearing the page here means a later getGoPageModel or handleDeepLink sees none.
                clearGoPageModel();
                break;

            case 4:
                switchFragment(MemberHomeFragment.newInstance(), "MainMemberFragmentV3", id, record);
                break;
        }
    }

    /**
     * Commits the exchange fragment only when CommonUtils reports the ECH00 feature available;
     * otherwise the current fragment stays.
     */
    private void openExchangePage(GoPageModel goPageModel, boolean record) {
        if (CommonUtils.checkFeatureAvailable(this, Navigator.resolveCode("ECH00"))) {
            switchFragment(MainPointFragment.newInstance(), "MainExchangeFragment", 1, record);
        }
    }

    /**
     * Resolves the ECH code through goPageNormal in BaseActivity and, through the callback it
     * passes, continues with loadMaintainThenGo.
     */
    private void goExchange(GoPageModel goPageModel, boolean record) {
        goPageNormal(new GoPageModel(Navigator.resolveCode("ECH"), null),
                resolvedPage -> loadMaintainThenGo(goPageModel, record, resolvedPage));
    }



    /**
     * Bundle keys for currentTab and bottomBarVisible.
     */
    private static final String STATE_BUTTON_MODE = "STATE_BUTTON_MODE";

    private static final String STATE_IS_BOTTOM_BAR_SHOW = "STATE_IS_BOTTOM_BAR_SHOW";

    /**
     * Shows loading, replaces any earlier alt maintenance task and opens the exchange page when
     * the fetch finishes. Success and error take the same path, so the fetch only delays the
     * switch and never stops it.
     */
    private void loadMaintainThenGo(GoPageModel goPageModel, boolean record, GoPageModel resolvedPage) {
        setLoading(true);
        cancelMemberUsage(webMaintainTaskAlt);
        webMaintainTaskAlt = new AsyncFetchTask<>(new WebMaintainStatusTask(), new TaskCallback.ValueCallback2<WebMaintainStatusTask.Result2>() {
            @Override
            public void onSuccess(WebMaintainStatusTask.Result2 result) {
                setLoading(false);
                openExchangePage(goPageModel, record);
            }

            @Override
            public void onError(Throwable throwable) {
                setLoading(false);
                openExchangePage(goPageModel, record);
            }
        });
        webMaintainTaskAlt.execute();
    }

    /**
     * Does nothing while the activity is finishing. On a user tap it also skips when the tagged
     * fragment is already in the container, or, for tab 3, when a visible non-tab fragment such as
     * one placed by setFragmentIfNeeded is there. Otherwise it commits the replacement, allowing
     * state loss so the commit still goes through after onSaveInstanceState. An exception is
     * printed and leaves currentTab unchanged.
     */
    private void switchFragment(Fragment newFragment, String tag, int id, boolean record) {
        try {
            DebugLog.log("DEBUG_OP_LOG", "processTabClick! nextTag = " + tag);
            if (isFinishing()) {
                DebugLog.log("DEBUG_OP_LOG", "isFinishing!");
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.container);
            Fragment taggedFragment = fm.findFragmentByTag(tag);

            if (record && fragment != null) {
                if (fragment == taggedFragment) {
                    DebugLog.log("DEBUG_OP_LOG", "SAME Fragment! (from tab click)");
                    return;
                }
                if (id == 3 && fragment.isVisible() && isOtherFragment(fragment)) {
                    DebugLog.log("DEBUG_OP_LOG", "SAME Fragment! (from tab click)");
                    return;
                }
            }

            if (bottomBar != null) {
                bottomBar.selectTab(id);
            }
            setBottomBarVisible(id, true);
            CommonUtils.hideKeyboard(this);
            setBottomSheetOpen(false);

            // Tab 1 already started its trigger load in selectTab and its maintenance load in
            // loadMaintainThenGo, so both are skipped for it here.
            if (id != 1) {
                loadTriggerList();
                loadWebMaintainStatus();
            }
            clearWebProgress();

            if (fragment != null) {
                shortcutLaunch = false;
            }

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, newFragment, tag);
            transaction.commitAllowingStateLoss();

            // Updated only after the commit; trackTabClick relies on the old value still being
            // here when onTabSelected calls it.
            currentTab = id;
            currentTabMode = id;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for any fragment other than the four tab root fragments, so the tab 3 payment fragments
     * count as other.
     */
    private boolean isOtherFragment(Fragment fragment) {
        return !(fragment instanceof HomeFragment)
                && !(fragment instanceof MainPointFragment)
                && !(fragment instanceof IbonHomeFragment)
                && !(fragment instanceof MemberHomeFragment);
    }

    private boolean isHomeFragmentShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment != null && fragment.isVisible() && fragment instanceof HomeFragment;
    }

    private boolean isPointFragmentShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment != null && fragment.isVisible() && fragment instanceof MainPointFragment;
    }

    /**
     * True when the container is empty or its fragment is not visible; selectTab then commits home
     * before loading the exchange tab.
     */
    private boolean isNoFragmentShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return (fragment == null || !fragment.isVisible());
    }


    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onCloseClick(View v) {
        finish();
    }
    /**
     * Each handler below opens a fixed page code; only the coupon handler goes through the login
     * step.
     */
    private void onPresalePageClick(View v) {
        GoPageModel goPageModel = new GoPageModel("GIDADB01P3S0",null);
        Navigator.getInstance().openPage(this,goPageModel);
    }

    private void onCouponClick(View v) {
        GoPageModel goPageModel = new GoPageModel("GIDADB01P5S0",null);
        Navigator.getInstance().openPageAfterLogin(this,goPageModel);
    }

    private void onPresaleDetailClick(View v) {
        GoPageModel goPageModel = new GoPageModel("GIDADB01P3S1",null);
        Navigator.getInstance().openPage(this,goPageModel);
    }

    private void onScanClick(View v) {
        trackMemberScanClick();

        GoPageModel goPageModel = new GoPageModel("GIDADB20P0S0",null);
        Navigator.getInstance().openPage(this,goPageModel);
    }

    /**
     * Every sub-title method below follows one pattern: show the title bar, hide the bottom bar at
     * once and fill the four button slots with an icon code for Title and a listener. This one
     * puts the presale detail and presale list buttons on the right and shows the given title.
     */
    @Override
    public void showPresaleDetailTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3, null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(22, null, presaleDetailListener);
        titleBar.setRightSecondButton(18, presaleListener);
        titleBar.setMyTitle(title);
    }

    /**
     * Same as the detail title, but with only the presale list button and a fixed title string.
     */
    @Override
    public void showPresaleTitle() {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3, null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(18, null, presaleListener);
        titleBar.setRightSecondButton(0, null);
        titleBar.setMyTitle(getString(R.string.title_my_presale_take_any_time));

    }



    /**
     * Uses centre type 1 instead of a text title, with the coupon button on the right.
     */
    @Override
    public void showPresaleTabTitle() {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3, null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(18, null, couponListener);
        titleBar.setRightSecondButton(0, null);
        titleBar.setMyCenterType(1);

    }

    /**
     * Changes the title only while an IbonHomeFragment is visible, setting state 1;
     * showIbonWebTitle sets state 2 under the same condition.
     */
    @Override
    public void showIbonTitle() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof IbonHomeFragment) {
            titleBar.setMyBackground(R.color.main_home_bg_grey);
            titleBar.setState(1);
        }
    }

    @Override
    public void showIbonWebTitle() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof IbonHomeFragment) {
            titleBar.setMyBackground(R.color.main_home_bg_grey);
            titleBar.setState(2);
        }
    }

    /**
     * After the base handling, refreshes whichever of the member, home or wallet barcode fragments
     * is visible in the container.
     */
    @Override
    public void onLoadingChanged(boolean state) {
        super.onLoadingChanged(state);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof MemberHomeFragment) {
            ((MemberHomeFragment) fragment).refreshOpPoint();
        }
        if (fragment != null && fragment.isVisible() && fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).refreshUserState();
        }
        if (fragment != null && fragment.isVisible() && fragment instanceof BarcodeWalletFragment) {
            ((BarcodeWalletFragment) fragment).updateLoginState(state);
        }
    }

    /**
     * The search callbacks below pass title-bar search actions to a visible ibon fragment and do
     * nothing when another fragment is shown.
     */
    @Override
    public void onTextCleared() {
        super.onTextCleared();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof IbonHomeFragment) {
            ((IbonHomeFragment)fragment).clearSearchResults();
        }
    }

    @Override
    public void onClearClicked() {
        super.onClearClicked();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof IbonHomeFragment) {
            ((IbonHomeFragment)fragment).resetSearchText();
        }
    }


    /**
     * applySearchMode with true as the first argument enters search mode; the cancel handler
     * passes false.
     */
    @Override
    public void onSearchClick() {
        super.onSearchClick();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof IbonHomeFragment) {
            ((IbonHomeFragment)fragment).applySearchMode(true,false);
        }
    }

    @Override
    public void onCancelClicked() {
        super.onCancelClicked();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (fragment != null && fragment.isVisible() && fragment instanceof IbonHomeFragment) {
            ((IbonHomeFragment)fragment).applySearchMode(false,false);
        }
    }

    @Override
    public void onQueryChanged(String query) {
        super.onQueryChanged(query);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof IbonHomeFragment) {
            ((IbonHomeFragment)fragment).submitSearch(query);
        }
    }

    /**
     * Reloads the ibon buttons only while that fragment is visible in the container.
     */
    public void reloadIbonButtons() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof IbonHomeFragment) {
            ((IbonHomeFragment)fragment).reloadButtonData();
        }
    }

    /**
     * Ticket sub-page layout: back, the ticket button, and the button handled by gidacbListener.
     */
    @Override
    public void showTicketTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3, null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(11, null, ticketListener);
        titleBar.setRightSecondButton(9, gidacbListener);
        titleBar.setMyTitle(title);

    }

    /**
     * Exchange sub-page layout: back plus the ticket and favorite buttons, with the bottom bar
     * hidden.
     */
    @Override
    public void showExchangeSubTitle() {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3, null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(11, null, ticketListener);
        titleBar.setRightSecondButton(6, favoriteListener);
        titleBar.setMyCenterType(1);

    }

    /**
     * Hides the title bar and the bottom bar together.
     */
    @Override
    public void hideTitle() {
        titleBar.setVisibility(View.GONE);
        setBottomBarVisible(currentTab,false);
    }

    /**
     * Exchange root layout, with the same buttons applyBottomTitle sets for tab 1: no back button,
     * and the bottom bar stays visible.
     */
    @Override
    public void showExchangeTitle() {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,true);
        titleBar.setLeftButton(0, null, null);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(11, null, ticketListener);
        titleBar.setRightSecondButton(6, favoriteListener);
        titleBar.setMyCenterType(1);

    }


    /**
     * Back plus favorites, with a fixed brand title.
     */
    @Override
    public void showBrandTitle() {

        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3,null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(6,null,favoriteListener);
        titleBar.setRightSecondButton(0,null);
        titleBar.setMyTitle(getString(R.string.title_brand));

    }

    /**
     * showSimpleTitle, showListTitle, showWebTitle and showDetailTitle all produce the same
     * layout: back only, with the given title.
     */
    @Override
    public void showSimpleTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3, null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(0,null,null);
        titleBar.setRightSecondButton(0,null);
        titleBar.setMyTitle(title);
    }

    @Override
    public void showListTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3,null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(0,null,null);
        titleBar.setRightSecondButton(0,null);
        titleBar.setMyTitle(title);

    }

    /**
     * Uses the close button, which finishes the activity, instead of back.
     */
    @Override
    public void showCloseTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(2,null, closeListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(0,null,null);
        titleBar.setRightSecondButton(0,null);
        titleBar.setMyTitle(title);
    }

    /**
     * All four ButtonSpec arguments must be non-null because their getters are called directly.
     * Besides the buttons, it resets background, icon spacing and state to the tab 1 values and
     * makes the top bar transparent.
     */
    @Override
    public void setTitleConfig(String title, int centerType, Title.ButtonSpec left, Title.ButtonSpec leftSecond,
                               Title.ButtonSpec right, Title.ButtonSpec rightSecond) {
        titleBar.setMyTitle(title);
        titleBar.setMyCenterType(centerType);
        titleBar.setLeftButton(left.getIconRes(), left.getText(), left.getListener());
        titleBar.setLeftSecondButton(leftSecond.getIconRes(), leftSecond.getListener());
        titleBar.setRightButton(right.getIconRes(), right.getText(), right.getListener());
        titleBar.setRightSecondButton(rightSecond.getIconRes(), rightSecond.getListener());
        titleBar.setMyBackground(R.color.white);
        titleBar.setMyIconSpace(R.dimen.title_left_btn_margin_start);
        titleBar.setState(0);
        setTitleLeftVisible(true);
        setTopBarColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * The marquee helpers do nothing while titleBar is null.
     */
    public void setMarquee(List<MarqueeView.MarqueeItem> list, String text, boolean show) {
        if (titleBar != null) {
            titleBar.setMarqueeItemsPosted(list, text, show);
        }
    }

    public void setMarqueeCallback(MarqueeView.OnItemClickListener callback) {
        if (titleBar != null) {
            titleBar.setMarqueeCallback(callback);
        }
    }

    public void hideMarquee() {
        if (titleBar != null) {
            titleBar.stopMarqueeLater();
        }
    }

    /**
     * Needs a stored member gid and does nothing without one. The flag allows one call at a time
     * and is cleared on response or failure. A failure, or a response without a body, hands null
     * to the home fragment.
     */
    @Override
    public void loadMemberBanners() {
        String token = AppPreferences.getMemberGid();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (memberBannerRequested) return;
        memberBannerRequested = true;

        memberBannerCall = ServiceRegistry.getInstance(this).getHttpClient().getMasService().getMemberBanners(token);
        memberBannerCall.enqueue(new Callback<MasGetMemberBanners>() {
            @Override
            public void onResponse(Call<MasGetMemberBanners> call, Response<MasGetMemberBanners> response) {
                memberBannerRequested = false;
                updateMemberBanners(response.body());
            }

            @Override
            public void onFailure(Call<MasGetMemberBanners> call, Throwable t) {
                memberBannerRequested = false;
                updateMemberBanners(null);
            }
        });
    }

    /**
     * Delivers only to a visible HomeFragment; with another fragment shown the result is dropped.
     */
    private void updateMemberBanners(MasGetMemberBanners response) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof HomeFragment) {
            ((HomeFragment)fragment).setMemberBanners(response);
        }
    }

    @Override
    public void showWebTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3, null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(0,null,null);
        titleBar.setRightSecondButton(0,null);
        titleBar.setMyTitle(title);
    }

    @Override
    public void showDetailTitle(String title) {

        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3, null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(0,null,null);
        titleBar.setRightSecondButton(0,null);
        titleBar.setMyTitle(title);


    }

    /**
     * Back plus a fixed favorites title.
     */
    @Override
    public void showFavoriteTitle() {
        titleBar.setVisibility(View.VISIBLE);
        setBottomBarVisible(currentTab,false);
        titleBar.setLeftButton(3, null, backListener);
        titleBar.setLeftSecondButton(0, null);
        titleBar.setRightButton(0,null,null);
        titleBar.setRightSecondButton(0,null);
        titleBar.setMyTitle(getString(R.string.title_my_favorite));

    }

    /**
     * False while the maintenance dialog is up or CommonUtils sees a blocking dialog; an exception
     * during the check counts as allowed.
     */
    @Override
    public boolean canShowPopup() {
        try {
            if ((loadingDialog != null && loadingDialog.isShowing()) ||
                    CommonUtils.isBlockingDialogShown(this)
            ) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * One request at a time: a call made while a load is running returns without starting another.
     * A result that is null, unsuccessful or has no content is dropped, as is any result when
     * HomeFragment is not visible.
     */
    @Override
    public void loadHomeInformation() {
        if (homeInfoRequested) {
            return;
        }
        homeInfoRequested = true;
        homeInformationTask = new AsyncFetchTask<>(
                new HomeInformationLoader(),
                new TaskCallback.ValueCallback2<HomeInformationLoader.HomeResult>() {
                    @Override
                    public void onSuccess(HomeInformationLoader.HomeResult result) {
                        homeInfoRequested = false;
                        HomeInformation info = result.getInfo();
                        if (info == null || !info.isSuccess() || info.getResult() == null) {
                            return;
                        }
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                        if (fragment != null && fragment.isVisible() && fragment instanceof HomeFragment) {
                            ((HomeFragment)fragment).setHomeInformation(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeInfoRequested = false;
                    }
                }
        );
        homeInformationTask.execute();
    }

    /**
     * Refreshes home only while HomeFragment is visible in the container.
     */
    public void refreshHomePage() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof HomeFragment) {
            ((HomeFragment)fragment).refreshHome();
        }
    }

    @Override
    public void applyTabTitle(int mMode) {
        applyBottomTitle(mMode);
    }

    @Override
    public GoPageModel getGoPageModel() {
        return goPageModel;
    }

    @Override
    public void clearGoPageModel() {
        goPageModel = null;
    }

    /**
     * Receives integer events on the main thread: 1245 turns the title red point on and 1246 turns
     * it off; other codes are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer mode) {
        switch (mode) {
            case 1245:
                titleBar.setRedPointNotify(true);
                break;
            case 1246:
                titleBar.setRedPointNotify(false);
                break;
        }
    }

    /**
     * Changes the bar for the current tab immediately, without animation.
     */
    @Override
    public void refreshBottomBar(boolean visible) {

        setBottomBarVisible(currentTab, visible);
    }

    @Override
    public int getBottomExtraHeight() {

        return bottomExtraHeight;
    }

    /**
     * Acts only while tab 3 is current. The fragment is committed without a tag, so
     * switchFragment's tag check never matches it; switchFragment's tab 3 guard relies on
     * isOtherFragment instead.
     */
    @Override
    public void setFragmentIfNeeded(Fragment bbsf) {
        try {
            if (currentTabMode != 3) {
                return;
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, bbsf, null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTopBarColor(int color) {
        titleBar.setMyBackgroundForMember(color);
    }

    /**
     * Every tab starts from a visible, transparent title bar with both left slots hidden. Tab 3
     * sets only background, spacing and state and re-enables the left slot, leaving the button
     * contents as they were; tab 4 is the only layout with a fixed title. Indexes outside 0 to 4
     * get only the reset.
     */
    private void applyBottomTitle(int result) {
        if (titleBar == null) {
            return;
        }
        titleBar.setVisibility(View.VISIBLE);
        setTopBarColor(ContextCompat.getColor(this, R.color.transparent));
        setTitleLeftVisible(false);
        setTitleLeftSecondVisible(false);

        switch (result) {
            case 0:
                titleBar.setLeftButton(1, null, notifyCenterListener);
                titleBar.setLeftSecondButton(0, null);
                titleBar.setRightButton(5, null, memberBarcodeListener);
                titleBar.setRightSecondButton(0, null);
                titleBar.setMyCenterType(2);
                titleBar.setMyBackground(R.color.main_home_bg_grey);
                titleBar.setMyIconSpace(R.dimen.title_left_btn_margin_start_for_main);
                titleBar.setState(8);
                break;
            case 1:
                titleBar.setLeftButton(0, null, null);
                titleBar.setLeftSecondButton(0, null);
                titleBar.setRightButton(11, null, ticketListener);
                titleBar.setRightSecondButton(6, favoriteListener);
                titleBar.setMyCenterType(1);
                titleBar.setMyBackground(R.color.white);
                titleBar.setMyIconSpace(R.dimen.title_left_btn_margin_start);
                titleBar.setState(0);
                setTitleLeftVisible(true);
                break;
            case 2:
                titleBar.setLeftButton(0, null, null);
                titleBar.setLeftSecondButton(0, null);
                titleBar.setRightButton(0, null, null);
                titleBar.setRightSecondButton(0, null);
                titleBar.setMyCenterType(0);
                titleBar.setMyBackground(R.color.main_home_bg_grey);
                titleBar.setMyIconSpace(R.dimen.title_left_btn_margin_start);
                titleBar.setState(1);
                break;
            case 3:
                titleBar.setMyBackground(R.color.white);
                titleBar.setMyIconSpace(R.dimen.title_left_btn_margin_start);
                titleBar.setState(0);
                setTitleLeftVisible(true);
                break;
            case 4:
                titleBar.setLeftButton(0, null, null);
                titleBar.setLeftSecondButton(0, null);
                titleBar.setRightButton(4, null, scanListener);
                titleBar.setRightSecondButton(0, null);
                titleBar.setMyCenterType(0);
                titleBar.setMyTitle(getString(R.string.tab5_new));
                titleBar.setMyBackground(R.color.member_nav_bg_grey_dark);
                titleBar.setMyIconSpace(R.dimen.title_left_btn_margin_start_for_main);
                titleBar.setState(0);
                break;
        }
    }

    /**
     * Must run before currentTab changes: the screen name comes from the tab being left and the
     * click name from the tab tapped. Example: going from 0 to 3 gives screen "大首頁", click "付款碼"
     * and group "支付". Repeat taps are not tracked and exceptions are swallowed.
     */
    private void trackTabClick(int tab) {
        try {
            if (currentTab == tab) {
                return;
            }
            String screenName = null;
            String contentGroup = null;
            String clickName = null;

            switch (currentTab) {
                case 0:
                    screenName = "大首頁";
                    break;
                case 1:
                    screenName = "點數兌換";
                    break;
                case 2:
                    screenName = "服務";
                    break;
                case 3:
                    screenName = "付款碼";
                    break;
                case 4:
                    screenName = "會員中心";
                    break;
            }

            switch (tab) {
                case 0:
                    GlobalApplication.logEvent("all_tapbar_首頁",null);
                    clickName = "首頁";
                    contentGroup = "N/A";
                    break;
                case 1:
                    GlobalApplication.logEvent("all_tapbar_點數兌換",null);
                    clickName = "點數兌換";
                    contentGroup = "點數兌換";
                    break;
                case 2:
                    GlobalApplication.logEvent("all_tapbar_服務",null);
                    clickName = "服務";
                    contentGroup = "N/A";
                    break;
                case 3:
                    GlobalApplication.logEvent("all_tapbar_付款碼",null);
                    clickName = "付款碼";
                    contentGroup = "支付";
                    break;
                case 4:
                    GlobalApplication.logEvent("all_tapbar_會員中心",null);
                    clickName = "會員中心";
                    contentGroup = "N/A";
                    break;
                default:
                    contentGroup = "N/A";
                    break;
            }


            // Either name stays null when its index is outside 0 to 4, and is then passed through
            // PaymentLabels.orNotAvailable.
            JSONObject paramObj = new JSONObject();
            paramObj.put("screen_name", PaymentLabels.orNotAvailable(screenName));
            paramObj.put("c_business_unit", "OP APP");
            paramObj.put("c_content_group1", contentGroup);
            paramObj.put("c_click_name", PaymentLabels.orNotAvailable(clickName));

            GlobalApplication.trackEvent("click_tapbar",paramObj);

        } catch (Exception e) {
        }
    }


    /**
     * Each call cancels the previous task before starting a new one; neither callback reads the
     * result or the error.
     */
    private void loadFeatureIdMapping() {
        cancelMemberUsage(featureIdTask);
        featureIdTask = new AsyncFetchTask<>(
                new FeatureIdMappingTask(),
                new TaskCallback.ValueCallback2<FeatureIdMappingTask.FeatureIdMappingResult>() {
                    @Override
                    public void onSuccess(FeatureIdMappingTask.FeatureIdMappingResult result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }
        );
        featureIdTask.execute();
    }

    /**
     * Same pattern, for InternetIssueLoader.
     */
    private void loadInternetIssue() {
        cancelMemberUsage(internetIssueTask);
        internetIssueTask = new AsyncFetchTask<>(
                new InternetIssueLoader(),
                new TaskCallback.ValueCallback2<InternetIssueLoader.InternetIssueResult>() {
                    @Override
                    public void onSuccess(InternetIssueLoader.InternetIssueResult result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }
        );
        internetIssueTask.execute();
    }

    /**
     * One load at a time through triggerRequested; both callbacks only clear the flag.
     */
    private void loadTriggerList() {
        if (triggerRequested) {
            return;
        }
        triggerRequested = true;
        cancelMemberUsage(triggerListTask);
        triggerListTask = new AsyncFetchTask<>(
                new TriggerListTask(),
                new TaskCallback.ValueCallback2<TriggerListTask.TriggerListResult>() {
                    @Override
                    public void onSuccess(TriggerListTask.TriggerListResult result) {
                        triggerRequested = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        triggerRequested = false;
                    }
                }
        );
        triggerListTask.execute();
    }

    /**
     * Same one-at-a-time pattern for the maintenance status loaded after ordinary tab switches.
     */
    private void loadWebMaintainStatus() {
        if (webMaintainRequested) {
            return;
        }
        webMaintainRequested = true;
        cancelMemberUsage(webMaintainTask);
        webMaintainTask = new AsyncFetchTask<>(
                new WebMaintainStatusTask(),
                new TaskCallback.ValueCallback2<WebMaintainStatusTask.Result2>() {
                    @Override
                    public void onSuccess(WebMaintainStatusTask.Result2 result) {
                        webMaintainRequested = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        webMaintainRequested = false;
                    }
                }
        );
        webMaintainTask.execute();
    }

    @Override
    public boolean isBottomSheetOpen() {

        return bottomSheetOpen;
    }

    /**
     * Turns off the title bar's web progress and sets it back to 0 on every tab switch.
     */
    private void clearWebProgress() {
        if (titleBar != null) {
            titleBar.setWebProgress(false);
            titleBar.setWebProgress(0);
        }
    }

    @Override
    public void markTabBarReady() {

        tabBarReady = true;
    }

    @Override
    public boolean isTabBarHidden() {

        return tabBarHidden;
    }

    @Override
    public OpPoint.Result getOpPointResult() {
        return getOpPoint();
    }

    @Override
    public boolean isShortcutLaunch() {

        return shortcutLaunch;
    }

    /**
     * Skips intents relaunched from recent tasks. It acts only when readGoPageFromIntent left a
     * page pending and that page's code has at least 12 characters; the first three characters
     * then pick the tab. Example: "GIDADB01P3S0" has 12 characters and prefix GID, which gives tab
     * 4. Unknown prefixes go to tab 0. The open flag becomes selectTab's record: true from
     * onCreate, false from onPostResume.
     */
    private boolean handleDeepLink(Intent intent, boolean open) {
        boolean hasDeepLink = false;

        if (intent != null) {
            boolean block = (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
            if (block) {
                DebugLog.log("DEBUG_OP_LOG", "BLOCK!");
            }
            if (!block && guideCheckNeeded && goPageModel != null && goPageModel.getCode().length() >= 12) {
                String fcode = goPageModel.getCode().substring(0, 3);
                int fragIdx;
                switch (fcode) {
                    case "ECH":
                        fragIdx = 1;
                        break;

                    case "IBO":
                        fragIdx = 2;
                        break;

                    case "OPW":
                        fragIdx = 3;
                        break;

                    case "ICP":
                    case "GID":
                    case "LGN":
                        fragIdx = 4;
                        break;

                    default:
                        fragIdx = 0;
                        break;

                }
                if (checkTabGuide(fragIdx)) {
                    selectTab(fragIdx, open);

                } else {
                    showTabGuide(fragIdx);
                    DebugLog.log("DEBUG_OP_LOG", "還沒show過教學頁，進入教學頁面");

                }

                hasDeepLink = true;
            }

        }
        // Cleared on every call, whether or not a tab was chosen, so a later resume cannot replay
        // the same page.
        guideCheckNeeded = false;
        return hasDeepLink;
    }

    /**
     * A relaunch from history keeps the previous goPageModel. Otherwise the "goPageModel" extra
     * replaces it, even with null. A stored push action of 997, 998 or 999 overrides that with a
     * page built from the stored feature id, url, parameter and list, and marks a shortcut launch;
     * 997 also sets preferred and 999 sets wallet-online.
     */
    private void readGoPageFromIntent(Intent intent) {
        if (intent != null) {
            boolean block = (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
            if (block) {
                DebugLog.log("DEBUG_OP_LOG", "BLOCK!");
            }
            if (!block) {
                goPageModel = (GoPageModel) intent.getParcelableExtra("goPageModel");
                int action = AppPreferences.getFcmAction();

                if (action == 999 || action == 998 || action == 997) {
                    String featureId = AppPreferences.getFcmFunctionId();
                    String myBarcode = AppPreferences.getFcmParam();
                    String webUrl = AppPreferences.getFcmHyperLink();
                    List<String> iList = AppPreferences.getFcmCustomWebOuterPrintLocalPs();
                    goPageModel = new GoPageModel(featureId, webUrl);
                    goPageModel.setBarcode(myBarcode);
                    goPageModel.setItems(iList);
                    if (action == 997) {
                        goPageModel.setPreferred(true);
                    }
                    if (action == 999) {
                        goPageModel.setWalletOnline(true);
                    }

                    shortcutLaunch = true;
                }
                // Stored push data is cleared on every non-history intent, so it is used at most
                // once.
                AppPreferences.clearFcmData();

                // A found page has its code mapped through Navigator.mapCode and arms
                // guideCheckNeeded for handleDeepLink.
                if (goPageModel != null) {
                    String code = Navigator.mapCode(goPageModel.getCode());
                    goPageModel.setCode(code);
                    guideCheckNeeded = true;
                }
            }
        }
    }

    /**
     * Closes home popups, or leaves ibon search mode, before showing the dialog. An empty message
     * falls back to a fixed text. With a feature id the dialog has close and go buttons, and go
     * opens the maintenance page built from the record's feature id, external url and parameter;
     * without one it has only close. Any exception is printed and no dialog is shown.
     */
    private void showMaintainDialog() {
        try {
            final WebMaintainStatus.Record record = pendingMaintainRecord;
            if (record == null) {
                return;
            }
            pendingMaintainRecord = null;

            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            loadingDialog = newDialog();

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null && fragment.isVisible()) {
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment)fragment).dismissPopups();
                } else if (fragment instanceof IbonHomeFragment) {
                    ((IbonHomeFragment)fragment).applySearchMode(false, false);
                }
            }

            String message = record.getMtMsg();
            if (TextUtils.isEmpty(message)) {
                message = "維護中";
            }

            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(message);
            if (!TextUtils.isEmpty(record.getMtFeatureId())) {
                loadingDialog.setNegativeButtonRes(R.string.dialog_btn_close).setPositiveButtonRes(R.string.dialog_btn_go_immediately)
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which1) {
                                String featureId = record.getMtFeatureId();
                                String externalUrl = record.getMtExternalUrl();
                                GoPageModel goPage = new GoPageModel(featureId, externalUrl);
                                goPage.setBarcode(record.getMtParam());
                                Navigator.getInstance().openMaintainPage(MainActivity.this, goPage);
                            }
                        })
                        .show();
            } else {
                loadingDialog.setPositiveButtonRes(R.string.dialog_btn_close).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the guide check in preferences for the given index, but returns true for every index.
     * Callers therefore always take the selectTab branch and never reach showTabGuide through it.
     */
    private boolean checkTabGuide(int result) {
        switch (result) {
            case 0:
                AppPreferences.checkHomeGuide();
                break;

            case 1:
                AppPreferences.checkPointGuide();
                break;

            case 2:
                AppPreferences.checkServiceGuide();
                break;

            case 3:
                AppPreferences.checkWalletGuide();
                break;

            case 4:
                AppPreferences.isMemberShowTeached();
                break;
        }
        return true;
    }

}
