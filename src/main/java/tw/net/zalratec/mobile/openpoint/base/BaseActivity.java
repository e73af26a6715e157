/*
 * Base screen class that gives each screen a shared frame: a title bar, a status-bar spacer, a
 * content area, a full-screen area for web custom views and a stack of top sheets. Back presses,
 * activity results and permission results pass through it to that frame and to the web views it
 * holds. It keeps two web views by weak reference, one driving the title and one receiving
 * location, and feeds the second from a LocationTracker after permission and GPS checks. Page
 * navigation goes through startGoPageRequest, which may call a check endpoint before running the
 * caller's GoPageAction. onCreate must run first, since it builds the views, dialogs, tracker and
 * handlers that the other methods use without null checks.
 */
package tw.net.zalratec.mobile.openpoint.base;

import app.remote.FestivalIconTask;
import app.remote.UsageRecordTask;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.misc.AuthNavigator;
import app.misc.DebugLog;
import app.misc.EventPoster;
import app.misc.FestivalIconSwitcher;
import app.misc.RecentPlaces;

import app.link.Navigator;

import app.nav.TypeMarker;

import app.network.ApiCallback;
import app.network.RetryingCall;

import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;

import app.preferences.AppPreferences;
import app.preferences.UserSession;

import app.task2.TaskCallback;

import task.async.AsyncFetchTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.location.LocationHelper;
import app.location.LocationTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.activity.OPLoginActivity;
import tw.net.zalratec.m.openpoint.activity.OPReplaceDeviceActivity;
import tw.net.zalratec.m.openpoint.activity.WalletPaymentActivity;
import tw.net.zalratec.m.openpoint.activity.WelcomeActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.WalletSetPWActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentResultData;
import tw.net.zalratec.mobile.openpoint.util.BindCardFlow;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PaymentController;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.util.topsheat.TopSheetView;
import tw.net.zalratec.m.openpoint.view.ContentMarginLayout;
import tw.net.zalratec.m.openpoint.view.LoadingDialog;
import tw.net.zalratec.m.openpoint.view.MyWebView;
import tw.net.zalratec.m.openpoint.view.StatusbarArea;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.m.openpoint.view.ToastHelper;
import tw.net.zalratec.m.openpoint.view.ClipboardToastHelper;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.MyToastDialog;
import tw.net.zalratec.m.openpoint.view.ToastHelper2;
import tw.net.zalratec.m.openpoint.view.input.IbonSearchEdit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements BaseCallbacks, Title.TitleCallback {
    protected Title titleBar;
    protected ContentMarginLayout contentLayout;
    protected StatusbarArea statusbarArea;
    protected ViewGroup rootView;
    protected FrameLayout webCustomViewLayout;
    private FrameLayout topSheetContainer;
    /**
     * Web view that currently owns the title bar, set by bindWebTitle. Back, forward, share and
     * most activity results are forwarded to it only while it is still reachable.
     */
    private WeakReference<MyWebView> webView;
    /**
     * Web view that receives location results, set by attachWebView. It can differ from webView,
     * and every location push becomes a no-op once it is collected.
     */
    private WeakReference<MyWebView> locationWebView;

    /**
     * Top system-window inset recorded by the insets listener set in onCreate. It stays 0 until
     * the first insets dispatch.
     */
    private int statusBarHeight;
    /**
     * True from onResume until onPause starts. attachWebView and requestLocationOnResume read it
     * through isPageResumed and do nothing while it is false.
     */
    private boolean resumed = false;
    /**
     * Set in onSaveInstanceState and onStop, and cleared in onCreate and onResume. While it is
     * set, onBackPressed returns at once and onKeyDown consumes every key.
     */
    private boolean stopped;
    /**
     * Set at the start of onActivityResult and cleared in onCreate and onPause, so it is true only
     * between a returned result and the next pause.
     */
    private boolean resultPending = false;
    private boolean webBackEnabled = true;
    /**
     * True while a permission request started by attachWebView awaits its callback. Each callback
     * branch clears it, and while it is set both location entry points return early.
     */
    private boolean pageRequestPending;
    /**
     * True while a location request started by requestLocationOnResume is unresolved. It is
     * cleared by a permission callback or by the results for codes 26403 and 26404 when the
     * settings screens return.
     */
    private boolean locationRequestPending;

    /**
     * Becomes true on the first attachWebView call that passes its guards. Only that call asks for
     * permission; later calls just push the last known location.
     */
    private boolean firstLoad;
    /**
     * Set only by markLocationRefreshNeeded and never reset here, so once it is set every onResume
     * pushes location to the web view without forcing a failure report.
     */
    private boolean locationPendingOnResume;

    private LocationTracker locationTracker;

    private Dialog loadingDialog;
    private DialogBuilder messageDialog;
    /**
     * messageDialog holds the latest message-style dialog and networkDialog the latest no-internet
     * dialog. isDialogShowing checks both, so a new dialog request is dropped while either one is
     * up.
     */
    private DialogBuilder networkDialog;

    private View backgroundView;

    /**
     * Built in onCreate with request code 26450. When that request returns OK, onActivityResult
     * opens the set-password screen with 26451, and an OK result for 26451 calls startBind again.
     */
    private BindCardFlow paymentLauncher;

    /**
     * Public so that other screens can start requests. onRequestPermissionsResult sends the
     * outcome to its permissionCallback, which belongs to whichever request was registered last.
     */
    public PermissionHelper permissionManager = new PermissionHelper();
    private MyToastDialog progressDialog;
    private ToastHelper photoPicker = new ToastHelper();
    private ClipboardToastHelper cameraPicker = new ClipboardToastHelper();
    private ToastHelper2 filePicker = new ToastHelper2();

    private ResponseHandler2<SimpleResponseV2> normalRequest;
    /**
     * One handler for the plain page-check call and one for the secure call. setupRequestCallbacks
     * reconfigures them before each request, and onDestroy resets both.
     */
    private ResponseHandler2<SimpleResponseV2> secureRequest;

    private RetryingCall<SimpleResponseV2> normalCall;
    /**
     * The in-flight page-check calls. Each is cancelled before it is replaced and again in
     * onDestroy, so at most one call of each kind is live.
     */
    private RetryingCall<SimpleResponseV2> secureCall;

    /**
     * The usage-record task started by the most recent onResume. Its onFinish is called before a
     * new one replaces it.
     */
    private AsyncFetchTask<UsageRecordTask.Result2> memberUsageRequest;

    private AuthNavigator bridge;

    /**
     * Exceptions from dismiss are ignored so that finish still runs when the dialog is already
     * gone.
     */
    protected DialogInterface.OnClickListener finishClickListener = (dialog, which) -> {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        finish();
    };

    @Override
    public void onWebBack() {
        onBackPressed();

    }

    /**
     * Hook for subclasses. handleWebPageCode calls it only when a recognised code changed the
     * layout.
     */
    public void onPageCodeHandled() {

    }

    public void handleWebPageCode(String pageCode) {
        // Page codes are compared by their first eight characters.
        if (pageCode != null && pageCode.length() >= 8) {
            pageCode = pageCode.substring(0, 8);
        }

        // Codes shorter than eight characters are kept whole, so "WEB01" matches no case. A null
        // or empty code returns here.
        if (TextUtils.isEmpty(pageCode)) {
            return;
        }

        boolean needChange = false;
        // "WEB01B06xyz" is cut to "WEB01B06": content is placed below the title, the title is
        // shown and set to state 9. "WEB01B05" puts content right under the status-bar spacer and
        // hides the title. Any other code changes nothing.
        switch (pageCode) {
            case "WEB01B06":
                setContentBelow(true);
                setTitleVisible(true);
                needChange = true;
                titleBar.setState(9);
                break;
            case "WEB01B05":
                setContentBelow(false);
                setTitleVisible(false);
                needChange = true;
                break;

        }

        if (needChange) {
            onPageCodeHandled();
        }
    }

    /**
     * addRule replaces the existing BELOW anchor, so the two calls switch between anchors. The
     * cast requires contentLayout to sit directly in a RelativeLayout.
     */
    protected void setContentBelow(boolean below) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        if (below) {
            lp.addRule(RelativeLayout.BELOW, R.id.base_activity_title);
        } else {
            lp.addRule(RelativeLayout.BELOW, R.id.base_activity_statusbar_area);
        }
        contentLayout.setLayoutParams(lp);
    }

    @Override
    public void onSearchClick() {
    }

    /**
     * Returns null when there is no title bar.
     */
    public IbonSearchEdit getIbonSearchField() {
        return titleBar != null ? titleBar.getIbonSearchEdit() : null;
    }

    /**
     * Makes mWebView the location target, then either asks for permission once or pushes the last
     * known fix. It returns early while finishing, while paused, or while either pending flag is
     * set, so a repeated attach during a permission prompt only swaps the target.
     */
    public void attachWebView(MyWebView mWebView) {
        if (locationWebView != null) {
            MyWebView oldWebView = locationWebView.get();
            // The reference is replaced only when the old web view has been collected or differs,
            // so re-attaching the same view keeps its reference.
            if (oldWebView == null || oldWebView != mWebView) {
                locationWebView = new WeakReference<>(mWebView);
            }
        } else {
            locationWebView = new WeakReference<>(mWebView);
        }
        locationTracker.prepare();
        if (isFinishing() || !isPageResumed() || pageRequestPending || locationRequestPending) {
            return;
        }
        // The flag is set before asking so that re-entrant calls during the prompt return early.
        // Each branch below, and each callback, clears it.
        pageRequestPending = true;
        if (!firstLoad) {
            firstLoad = true;
            // A true return is handled the same way as onGranted: updates start, and with GPS off
            // the web view is told at once that no location is available.
            if (requestLocationPermission(true)) {
                pageRequestPending = false;
                locationTracker.requestUpdates();
                if (!LocationHelper.isGpsEnabled()) {
                    evaluateLocationInWeb(false, "", "");
                }
            }
        } else {
            // On later attaches forcePush is true, so a missing permission or disabled GPS is
            // still reported to the web view as a failure.
            pageRequestPending = false;
            pushLocationToWeb(true);
        }
    }

    /**
     * On API 31 and above fine and coarse location are requested together, otherwise only fine.
     * fromAttach picks which pending flag the callbacks clear and how each outcome is reported:
     * the attach path tells the web view, and the resume path shows dialogs.
     */
    private boolean requestLocationPermission(boolean fromAttach) {
        PermissionHelper.Permission[] permitedLocation;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            permitedLocation = new PermissionHelper.Permission[]{PermissionHelper.Permission.Location, PermissionHelper.Permission.LocationCoarse};
        } else {
            permitedLocation = new PermissionHelper.Permission[]{PermissionHelper.Permission.Location};
        }
        return permissionManager.request(this, permitedLocation, "", new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied(List<String> showMessage) {
                // Denial with a rationale: the attach path reports failure to the web view, and
                // the resume path only clears its flag without showing a dialog.
                if (fromAttach) {
                    pageRequestPending = false;
                    evaluateLocationInWeb(false, "", "");
                } else {
                    locationRequestPending = false;
                }
            }

            @Override
            public void onGranted(List<String> permissionGranted) {
                if (fromAttach) {
                    pageRequestPending = false;
                    locationTracker.requestUpdates();
                    if (!LocationHelper.isGpsEnabled()) {
                        evaluateLocationInWeb(false, "", "");
                    }
                } else {
                    // On the resume path a grant with GPS off keeps locationRequestPending set.
                    // The GPS dialog opens location settings with 26404, and that result clears
                    // the flag.
                    if (LocationHelper.isGpsEnabled()) {
                        locationRequestPending = false;
                    } else {
                        showGpsDisabledDialog();
                    }
                }
            }

            @Override
            public void onPermanentlyDenied(List<String> generalMessage) {
                if (fromAttach) {
                    pageRequestPending = false;
                    evaluateLocationInWeb(false, "", "");
                } else {
                    // A hard denial on the resume path shows the dialog that opens app settings
                    // with 26403. onActivityResult clears the flag when those settings return.
                    showLocationPermissionDialog();
                }
            }
        });
    }

    /**
     * Asks again for location when a screen resumes, unless a request from either path is already
     * in flight.
     */
    public void requestLocationOnResume() {
        if (isFinishing() || !isPageResumed() || pageRequestPending || locationRequestPending) {
            return;
        }
        locationRequestPending = true;
        // When request returns true, GPS on leads to the app-settings dialog and GPS off to the
        // GPS dialog. Either way the flag stays set until the matching settings result comes back.
        if (requestLocationPermission(false)) {
            if (LocationHelper.isGpsEnabled()) {
                showLocationPermissionDialog();
            } else {
                showGpsDisabledDialog();
            }
        }
    }

    public OpPoint.Result getOpPoint() {
        // Returns null when there is no title bar.
        return titleBar != null ? titleBar.getPoint() : null;
    }

    public void refreshTitle() {
        if (titleBar != null) {
            titleBar.refreshOpPoint();
        }
    }

    @Override
    public void logout() {
        // The session is cleared and loading hidden before the login screen starts. finishAffinity
        // then closes this screen and those below it in the task with the same affinity.
        UserSession.clear();
        setLoading(false);
        Intent login = new Intent();
        login.setClass(this, OPLoginActivity.class);
        startActivity(login);
        finishAffinity();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void showConfirm(String message, final String code, final Validator action) {
        // The request is dropped, not queued, while messageDialog or networkDialog is showing.
        if (isDialogShowing()) {
            return;
        }
        messageDialog = newDialog();
        messageDialog.setCancelable(false);
        messageDialog.setCenterMessage(true);
        messageDialog.setMessage(message);
        // OK first clears the stored auth value for code, then routes as handleAlertAction does.
        messageDialog.setPositiveButtonRes(R.string.dialog_btn_ok).setPositiveListener((dialog, which) -> handleAlertCodeAction(code, action, dialog, which)).show2();
    }

    @Override
    public void showWithDismissListener(final DialogInterface.OnDismissListener action) {
        if (isDialogShowing()) {
            return;
        }
        // Two-step no-internet flow. "Not now" calls action directly with this dialog. "Try" opens
        // a second dialog that replaces networkDialog and calls action when it is dismissed.
        networkDialog = newDialog();
        networkDialog.setCancelable(false).setTitleRes(R.string.no_internet_title).setCenterMessage(true).setMessageRes(R.string.no_internet_msg).setNegativeButtonRes(R.string.dialog_btn_not_now).setPositiveButtonRes(R.string.dialog_btn_try_try).setNegativeListener((dialog, which) -> invokeDismissListener(action, dialog, which)).setPositiveListener((dialog, which) -> showNoInternetDialog(action, dialog, which)).show2();
    }

    @Override
    public void showLoading(boolean isLoading, String hint, boolean isCancelable) {
        // The hint is not read here. Any exception from show or dismiss is printed and not
        // rethrown.
        try {
            if (isLoading) {
                loadingDialog.setCancelable(isCancelable);
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each check in turn can stop the redirect: a dialog already showing, an auth-flow screen, or
     * a validator that returns true. Otherwise, with wallet payment open and tab mode 4 it goes to
     * wallet payment. Any other non-main screen returns to main and finishes, and MainActivity
     * itself does nothing.
     */
    @Override
    public void requireLogin(Validator action) {

        if (isDialogShowing()) {
            return;
        }

        if (isAuthFlowActivity()) {
            return;
        }

        if (action != null && action.validate()) {
            return;
        }

        if (GlobalApplication.walletPaymentOpen && MainActivity.currentTabMode == 4) {
            openWalletPayment();
        } else {
            if (!(this instanceof MainActivity)) {
                Navigator.getInstance().backToMain(this, null);
                finish();
            }
        }
    }

    /**
     * The title is detached from the previous web view before titleBar is handed to the new one,
     * so only one web view drives it. Passing null leaves no web view owning the title.
     */
    public void bindWebTitle(MyWebView mWebView) {
        if (webView != null) {
            MyWebView mWebView2 = webView.get();
            if (mWebView2 != null) {
                mWebView2.setTitle(null);
            }
        }
        webView = new WeakReference<>(mWebView);
        if (webView != null && mWebView != null) {
            mWebView.setTitle(titleBar);
        }
    }

    @Override
    public void onClearClicked() {

    }

    @Override
    public void onTextCleared() {

    }

    @Override
    public void onQueryChanged(String webUrl) {

    }

    /**
     * Does nothing when no live web view owns the title. onShare behaves the same way.
     */
    @Override
    public void onForward() {
        if (webView != null) {
            MyWebView mWebView = webView.get();
            if (mWebView != null) {
                mWebView.goForward();
            }
        }
    }

    @Override
    public void onShare() {
        if (webView != null) {
            MyWebView mWebView = webView.get();
            if (mWebView != null) {
                mWebView.openInExternalBrowser();
            }
        }
    }


    /**
     * Every dialog helper here builds its dialog through this method, so a subclass can override
     * it to change all of them.
     */
    public DialogBuilder newDialog() {
        return new DialogBuilder(this);
    }

    @Override
    public void showErrorWithCallback(String message, final Validator action) {
        // Like showConfirm: dropped while another tracked dialog shows, and OK routes through
        // handleAlertAction.
        if (isDialogShowing()) {
            return;
        }
        messageDialog = newDialog();
        messageDialog.setCancelable(false).setCenterMessage(true).setMessage(message).setPositiveButtonRes(R.string.dialog_btn_ok).setPositiveListener((dialog, which) -> handleAlertAction(action, dialog, which)).show2();
    }

    @Override
    public DialogBuilder showAlertDialog(String message, boolean cancelable, final DialogInterface.OnClickListener action) {
        // This dialog is not gated by isDialogShowing and is not stored in messageDialog, so it
        // can stack over others. Loading is hidden first. With a null action, OK just dismisses.
        setLoading(false);
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setCancelable(cancelable).setCenterMessage(true).setMessage(message).setPositiveButtonRes(R.string.dialog_btn_ok).setPositiveListener((d, which) -> invokeClickListener(action, d, which)).show2();
        return dialog;
    }

    /**
     * Same as showAlertDialog but the message comes from a string resource.
     */
    public DialogBuilder showConfirmDialog(int resId, boolean cancelable, final DialogInterface.OnClickListener action) {
        setLoading(false);
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setCancelable(cancelable).setCenterMessage(true).setMessageRes(resId).setPositiveButtonRes(R.string.dialog_btn_ok).setPositiveListener((d, which) -> runClickListener(action, d, which)).show2();
        return dialog;
    }

    public void setLoading(boolean isLoading) {
        showLoading(isLoading, null, false);
    }

    /**
     * Both picker entry points pass requestId to their helper and print any exception instead of
     * throwing.
     */
    public void openPhotoPicker(int requestId) {
        try {
            photoPicker.showToast(this, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openCameraCapture(int requestId) {
        try {
            cameraPicker.showToast(this, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showStringMessage(int resId, int message) {
        try {
            // Resolves the message resource, then hands resId and the text to showProgress.
            showProgress(resId, getString(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress(int resId, String message) {
        try {
            // A dialog that is already showing is dismissed first, so the new message replaces it
            // rather than stacking. The result is not cancelable.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.showToast(resId, message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void showInfoMessage(String message) {
        try {
            // Exceptions from the helper are printed and not rethrown.
            filePicker.showToast(this, message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reverses webOnShowCustomView: it restores the title and content, empties the custom-view
     * area, leaves full screen and locks portrait. The title is shown even if the screen had
     * hidden it.
     */
    public void setTransparentStatusBarLayout() {
        titleBar.setVisibility(View.VISIBLE);
        webCustomViewLayout.setVisibility(View.INVISIBLE);
        webCustomViewLayout.removeAllViews();
        contentLayout.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shows a web view's custom view over the whole window. Title and content are hidden, full
     * screen is turned on and orientation follows the sensor until setTransparentStatusBarLayout
     * is called.
     */
    public void webOnShowCustomView(View view) {
        titleBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        webCustomViewLayout.removeAllViews();
        webCustomViewLayout.addView(view);
        webCustomViewLayout.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Hook for subclasses, run when request code 26393 returns.
     */
    protected void onSpecialActivityResult() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Font scale is pinned to 1.0 so the system font size does not change text here. From API
        // 24 a new configuration context is built; older versions change the base resources in
        // place.
        Context fontScaleContext = newBase;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fontScaleContext = createNormalFontContext(newBase);
        } else {
            applyFontScale(fontScaleContext);
        }
        super.attachBaseContext(fontScaleContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Marked before dispatch so that code run from the results below already sees a result
        // pending. onPause clears it.
        setResultPending(true);
        super.onActivityResult(requestCode, resultCode, data);

        // 26393 goes to the hook. An OK result for 26450 opens the password screen, and an OK
        // result for 26451 restarts binding. Other codes go to the web view or the location flags,
        // and unlisted codes are ignored.
        if (requestCode != 26393) {
            if (requestCode != 26450) {
                if (requestCode != 26451) {
                    switch (requestCode) {
                        // Results for the web view are dropped when it has been collected.
                        case 26301: {
                            if (webView != null) {
                                MyWebView mWebView = webView.get();
                                if (mWebView != null) {
                                    mWebView.onStoragePermissionResult();
                                }
                            }
                            break;
                        }
                        case 26302: {
                            if (webView != null) {
                                MyWebView mWebView = webView.get();
                                if (mWebView != null) {
                                    mWebView.onCameraPermissionResult();
                                }
                            }
                            break;
                        }
                        case 26303: {
                            if (webView != null) {
                                MyWebView mWebView = webView.get();
                                if (mWebView != null) {
                                    mWebView.onCameraPermissionGrantedForChooser();
                                }
                            }
                            break;
                        }
                        case 26304: {
                            if (webView != null) {
                                MyWebView mWebView = webView.get();
                                if (mWebView != null) {
                                    mWebView.refreshCameraPermission();
                                }
                            }
                            break;
                        }
                        case 26305: {
                            if (webView != null) {
                                MyWebView mWebView = webView.get();
                                if (mWebView != null) {
                                    mWebView.refreshContactsPermission();
                                }
                            }
                            break;
                        }
                        default: {
                            switch (requestCode) {
                                case 26395: {
                                    if (webView != null) {
                                        MyWebView mWebView = webView.get();
                                        if (mWebView != null) {
                                            mWebView.onFileChooserResult(resultCode, data);
                                        }
                                    }
                                    break;
                                }
                                case PaymentController.REQUEST_PAYMENT: {
                                    if (webView != null) {
                                        MyWebView mWebView = webView.get();
                                        // Needs both non-null data and a parcelable under
                                        // "onlinePaymentResultData", otherwise nothing happens.
                                        if (mWebView != null && data != null) {
                                            OnlinePaymentResultData data2 = data.getParcelableExtra("onlinePaymentResultData");
                                            if (data2 != null) {
                                                mWebView.onOnlinePaymentResult(data2);
                                            }
                                        }
                                    }
                                    break;
                                }
                                case PaymentController.REQUEST_VERIFY_PASSWORD:
                                case PaymentController.REQUEST_BARCODE_PASSCODE: {
                                    if (webView != null) {
                                        MyWebView mWebView = webView.get();
                                        if (mWebView != null) {
                                            mWebView.onWalletActivityResult(requestCode, resultCode, data);
                                        }
                                    }
                                    break;
                                }
                                case 26399: {
                                    if (webView != null) {
                                        MyWebView mWebView = webView.get();
                                        if (mWebView != null) {
                                            mWebView.onContactResult(resultCode, data);
                                        }
                                    }
                                    break;
                                }
                                case 26401: {
                                    if (webView != null) {
                                        MyWebView mWebView = webView.get();
                                        if (mWebView != null) {
                                            mWebView.onScannerResult(resultCode, data);
                                        }
                                    }
                                    break;
                                }
                                case PaymentController.REQUEST_SVC_PASSWORD: {
                                    if (webView != null) {
                                        MyWebView mWebView = webView.get();
                                        if (mWebView != null) {
                                            mWebView.sendVerifyPasswordResult(resultCode, data);
                                        }
                                    }
                                    break;
                                }
                                // Returning from app settings: permission and GPS both on clears
                                // the flag; permission on but GPS off shows the GPS dialog and
                                // keeps the flag; no permission clears the flag without another
                                // prompt.
                                case 26403: {
                                    if (LocationHelper.hasLocationPermission()) {
                                        if (LocationHelper.isGpsEnabled()) {
                                            locationRequestPending = false;
                                        } else {
                                            showGpsDisabledDialog();
                                        }
                                    } else {
                                        locationRequestPending = false;
                                    }
                                    break;
                                }
                                // Returning from location settings clears the flag whatever the
                                // GPS state is now.
                                case 26404: {
                                    locationRequestPending = false;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                } else if (resultCode == RESULT_OK) {
                    paymentLauncher.startBind();
                }
            } else if (resultCode == RESULT_OK) {
                Intent intent = WalletSetPWActivity.newIntent(this, false, false);
                startActivityForResult(intent, 26451);
            }
        } else {
            onSpecialActivityResult();
        }
    }


    @TargetApi(Build.VERSION_CODES.N)
    private Context createNormalFontContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The configuration from the base resources gets font scale 1.0 before a context is
        // created from it.
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    @Override
    public void onBackPressed() {

        // Back is ignored after onStop or onSaveInstanceState until the next onResume.
        if (stopped) {
            return;
        }

        // The last added sheet is the top one, so each back press closes one sheet. A child that
        // is not a TopSheetView throws here, and the exception is printed before falling through.
        try {
            int size = topSheetContainer.getChildCount();
            if (size > 0) {
                TopSheetView topSheetView = (TopSheetView) topSheetContainer.getChildAt(size - 1);
                topSheetView.dismiss();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The web view gets the next chance to handle back through its history, unless
        // setWebBackEnabled(false) was called.
        if (webBackEnabled && webView != null) {
            MyWebView mWebView = webView.get();
            if (mWebView != null) {
                if (mWebView.handleBackPress()) {
                    return;
                }
            }
        }

        // On MainActivity back asks before leaving. Confirming on API 29 and above first switches
        // the launcher icon to the festival theme, then runs the default back. Cancel only
        // dismisses.
        if (this instanceof MainActivity) {
            new DialogBuilder(this)
                    .setMessage(getString(R.string.main_activity_ask_user_if_need_exit_app))
                    .setNegativeText(getString(R.string.btn_cancel))
                    .setNegativeListener((dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveText(getString(R.string.dialog_btn_ok))
                    .setPositiveListener((dialog, which) -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            String festivalIconTheme = FestivalIconTask.getFestivalTheme();
                            FestivalIconSwitcher.getInstance().switchIcon(festivalIconTheme);
                        }
                        super.onBackPressed();
                    }).setCancelable(false).show2();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView installs the base frame. This class's own override inflates into
        // contentLayout, which is not found until after this line.
        super.setContentView(R.layout.activity_base);
        stopped = false;

        setResultPending(false);

        // The transparent status bar is set only when both background and title are kept, and
        // isTitleHidden and isBackgroundHidden are read here before subclass fields set later in
        // onCreate.
        if (!isBackgroundHidden() && !isTitleHidden()) {
            setTransparentStatusBar();
        }

        this.loadingDialog = new LoadingDialog(this);
        this.progressDialog = new MyToastDialog(this);

        // Must run before any goPage call, since setupRequestCallbacks configures these handlers.
        initRequestHandlers();

        contentLayout = findViewById(R.id.contentdata);
        statusbarArea = findViewById(R.id.base_activity_statusbar_area);
        rootView = findViewById(R.id.base_activity_root_view);
        webCustomViewLayout = findViewById(R.id.base_activity_web_custom_view_layout);
        topSheetContainer = findViewById(R.id.base_activity_top_sheet_container);
        backgroundView = findViewById(R.id.base_background);

        titleBar = findViewById(R.id.base_activity_title);
        titleBar.setBaseActivity(this);
        titleBar.setCallBack(this);
        // Title defaults: no title text, centre type 0, no right button and a left button of type
        // 3 that finishes the screen. Subclasses override these after super.onCreate.
        titleBar.setMyTitle(null);
        titleBar.setMyCenterType(0);
        titleBar.setRightButton(0, null, null);
        titleBar.setLeftButton(3, null, (view) -> {
            finish();
        });

        paymentLauncher = new BindCardFlow(this, 26450);

        // Each new fix pushes location with forcePush true. pushLocationToWeb still skips fixes
        // with a zero coordinate.
        locationTracker = new LocationTracker((latitude, longitude) -> {
            pushLocationToWeb(true);
        });
        locationTracker.start();

        if (isBackgroundHidden() || isTitleHidden()) {
            titleBar.setVisibility(View.GONE);
            statusbarArea.setVisibility(View.GONE);
        }
        if (isBackgroundHidden()) {
            backgroundView.setVisibility(View.GONE);
        }

        // Stores the top inset, spaces the title and status-bar spacer by it and forwards the same
        // insets to the content. The original insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            statusBarHeight = insets.getSystemWindowInsetTop();
            titleBar.setStatusBarMargin(statusBarHeight);
            statusbarArea.setContentHeight(statusBarHeight);
            ViewCompat.dispatchApplyWindowInsets(contentLayout, insets);
            return insets;
        });

        // Screens annotated with TypeMarker post an event here, and a sticky one in onDestroy.
        if (getClass().isAnnotationPresent(TypeMarker.class)) {
            EventPoster.postEvent(this);
        }

        bridge = new AuthNavigator(this);
    }



    @Override
    public void setContentView(int layoutResID) {
        // Content set this way hides the title bar. Use inflateContent to add content and keep the
        // title.
        ViewGroup.inflate(this, layoutResID, contentLayout);
        titleBar.setVisibility(View.GONE);
    }

    protected void inflateContent(int layoutResID) {
        ViewGroup.inflate(this, layoutResID, contentLayout);
    }

    public void addTopSheet(TopSheetView view) {
        // Sheets fill the container. The last one added is drawn on top and is the first that back
        // dismisses.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topSheetContainer.addView(view, lp);
    }

    public boolean hasTopSheet() {
        return topSheetContainer.getChildCount() > 0;
    }

    public void clearTopSheets() {
        topSheetContainer.removeAllViews();
    }

    public void removeTopSheet(TopSheetView view) {
        topSheetContainer.removeView(view);
    }

    /**
     * The three cancel helpers accept null and do nothing then.
     */
    public void cancelMemberUsage(TaskCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }


    public void cancelRequest(ApiCallback callback) {
        if (callback != null) {
            callback.reset();
        }
    }

    public void cancelCall(RetryingCall call) {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Subclasses return true to drop the title and status-bar spacer. isBackgroundHidden also
     * drops the background. Both are read only in onCreate.
     */
    protected boolean isTitleHidden() {
        return false;
    }

    protected boolean isBackgroundHidden() {
        return false;
    }

    protected void setTitleVisible(boolean visible) {
        int vis;
        if (visible) {
            vis = View.VISIBLE;
        } else {
            vis = View.GONE;
        }
        titleBar.setVisibility(vis);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer event) {
        getClass().isAnnotationPresent(TypeMarker.class);
    }

    @Override
    protected void onDestroy() {
        // Pending work is cancelled or reset before super.onDestroy, so no request, tracker or
        // bridge callback targets this screen afterwards.
        titleBar.onDestroy();

        paymentLauncher.cancelBind();

        cancelRequest(normalRequest);
        cancelRequest(secureRequest);

        cancelCall(normalCall);
        cancelCall(secureCall);

        if (getClass().isAnnotationPresent(TypeMarker.class)) {
            EventPoster.postSticky(this);
        }

        locationTracker.destroy();

        bridge.release();

        if (progressDialog != null) {
            progressDialog.cancelPendingHide();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as consumed, so keys do nothing while stopped.
        if (stopped) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Cleared first so location requests arriving during the pause find the screen not
        // resumed.
        resumed = false;

        photoPicker.cancelToast();
        cameraPicker.cancelToast();
        filePicker.cancelPendingCancel();

        titleBar.onPause();

        setResultPending(false);

        locationTracker.pause();

        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The title resumes after the activity's own resume has finished, while onPause pauses it.
        titleBar.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PermissionHelper.REQUEST_CODE) {
            List<String> permissionGranted = new ArrayList<>();
            List<String> showMessage = new ArrayList<>();
            List<String> generalMessage = new ArrayList<>();
            // Assumes permissions and grantResults are parallel arrays. A permission that needs a
            // rationale goes to showMessage whatever its grant state. Otherwise it is granted, or
            // it is denied without a rationale and goes to generalMessage.
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    DebugLog.log("DEBUG_OP_LOG", "BaseActivity, onRequestPermissionsResult, shouldShowRequestPermissionRationale TRUE");
                    showMessage.add(permissions[i]);
                } else {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        DebugLog.log("DEBUG_OP_LOG", "BaseActivity, onRequestPermissionsResult, PERMISSION_GRANTED");
                        permissionGranted.add(permissions[i]);
                    } else {
                        DebugLog.log("DEBUG_OP_LOG", "BaseActivity, onRequestPermissionsResult, dialog initialize");
                        generalMessage.add(permissions[i]);
                    }
                }
            }

            // Results go to whatever callback the most recent permissionManager.request
            // registered. Any hard denial wins. Otherwise onGranted runs only when nothing needs a
            // rationale. With an empty permissions array, all three lists are empty and no
            // callback runs. Example on API 31+: fine denied without rationale and coarse granted
            // gives onPermanentlyDenied.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (generalMessage.size() > 0) {
                        permissionManager.permissionCallback.onPermanentlyDenied(generalMessage);
                    } else {
                        if (permissionGranted.size() > 0 && showMessage.size() == 0) {
                            permissionManager.permissionCallback.onGranted(permissionGranted);
                        } else if (showMessage.size() > 0) {
                            permissionManager.permissionCallback.onDenied(showMessage);
                        }
                    }
                }
            }, 200);
        }
    }

    private void initRequestHandlers() {
        // Both handlers report to this activity as their view, so their maintenance and error
        // dialogs use the helpers in this class.
        normalRequest = new ResponseHandler2<>();
        normalRequest.setView(this);
        secureRequest = new ResponseHandler2<>();
        secureRequest.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        stopped = false;

        // Auth-flow screens start no usage record. All other screens start one on every resume.
        if (!isAuthFlowActivity()) {
            recordMemberUsage();
        }

        locationTracker.resume();

        if (locationPendingOnResume) {
            // Not forced, so a missing permission or GPS sends nothing to the web view.
            pushLocationToWeb(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marked before the state is saved, so back and key presses stop at once.
        stopped = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    public boolean isResultPending() {
        return resultPending;
    }

    /**
     * Paired with isResultPending. Besides the lifecycle resets, subclasses may set it.
     */
    public void setResultPending(boolean resultPending) {
        this.resultPending = resultPending;
    }

    public void sendBridgeEvent(AuthNavigator.AuthAction action, boolean success) {
        // Forwards to the AuthNavigator built in onCreate. onDestroy releases it.
        bridge.start(action, success);
    }

    public int getStatusBarHeight() {
        // 0 until the first insets dispatch.
        return statusBarHeight;
    }

    /**
     * Resumed as this screen counts it: cleared as soon as onPause starts. (Android's own
     * isResumed is final, so the name differs.)
     */
    public boolean isPageResumed() {
        return resumed;
    }

    public interface GoPageAction {
        void execute(GoPageModel model);
    }

    public static void startGoPage(BaseCallbacks callbacks, GoPageModel model, RecentPlaces.Placeholder replaceActivity, GoPageModel backUpModel) {
        // The activity is looked up from callbacks through Navigator. If none is found nothing
        // happens.
        BaseActivity activity = Navigator.getInstance().getActivity(callbacks);
        if (activity != null) {
            navigateToGoPage(activity, model, replaceActivity);
        }
    }

    /**
     * Runs a page check on the mapped code and, once it completes, navigates with the original
     * model. The secure flag only selects goPageSecure, which sets acceptLater; the endpoint used
     * still depends on the stored trigger list. A null model or activity does nothing.
     */
    public static void goPageWithCheck(BaseCallbacks callbacks, boolean secure, GoPageModel model, RecentPlaces.Placeholder replaceActivity) {
        BaseActivity activity = Navigator.getInstance().getActivity(callbacks);
        if (activity != null && model != null) {
            String pageCode = model.getCode();
            if (secure) {
                activity.goPageSecure(new GoPageModel(Navigator.mapPageCode(pageCode), null),
                        backUpModel -> startGoPageAlt(callbacks, model, replaceActivity, backUpModel));
            } else {
                activity.goPageNormal(new GoPageModel(Navigator.mapPageCode(pageCode), null),
                        backUpModel -> startGoPage(callbacks, model, replaceActivity, backUpModel));
            }
        }
    }

    public void setWebBackEnabled(boolean webBackEnabled) {
        // False makes back skip the web view's history and go straight to the screen's own
        // handling.
        this.webBackEnabled = webBackEnabled;
    }

    /** Shows or hides the spacer kept under the status bar. */
    public void setStatusBarVisible(boolean visible) {
        statusbarArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void reloadPaymentLauncher() {
        paymentLauncher.startBind();
    }

    public void markLocationRefreshNeeded() {
        // Makes every later onResume push location to the web view.
        this.locationPendingOnResume = true;
    }

    /**
     * Set as maintenance info when acceptLater is set and no validator is given, on the secure
     * handler. It returns true for every result.
     */
    private static boolean acceptMaintainResult(MaintainResult result) {
        return true;
    }

    /**
     * The same for the plain handler.
     */
    private static boolean acceptMaintainResultLater(MaintainResult result) {
        return true;
    }


    public boolean isDialogShowing() {
        // && binds tighter than ||, so this is true when either dialog exists and is showing.
        return messageDialog != null && messageDialog.isShowing() || networkDialog != null && networkDialog.isShowing();
    }


    @Override
    public void onCancelClicked() {
        onBackPressed();
    }

    @Override
    public void onWebClose() {
        finish();
    }


    private void setTransparentStatusBar() {
        Window window = getWindow();
        // The window draws behind a transparent status bar with a stable full-screen layout. From
        // API 23 it asks for dark status-bar icons, and the decor background color fills the area
        // behind the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        int visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                : (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.getDecorView().setSystemUiVisibility(visibility);
        window.getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.uiux_background));
    }


    public BaseActivity() {
        super();
    }

    private void fetchGoPageData(GoPageModel model, boolean acceptLater, GoPageAction action, MaintenanceValidator validator, DialogInterface.OnDismissListener dismissListener) {
        // Checks the page on the plain endpoint. The previous plain call is cancelled and the
        // handler reconfigured before the new call is enqueued, so a late reply from the old call
        // cannot use the new callbacks.
        String pageCode = model.getCode();
        setLoading(true);
        cancelCall(normalCall);
        setupRequestCallbacks(false, acceptLater, model, action, validator, dismissListener);
        normalCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getApiService().checkPage(pageCode);
        normalCall.enqueue(new Callback<SimpleResponseV2>() {
            @Override
            public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                // Loading is hidden before the handler runs, since the handler may show its own
                // dialog. The body can be null on error replies, and the status code is passed
                // along.
                setLoading(false);
                normalRequest.handleResponse(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
                setLoading(false);
                normalRequest.handleError(t);
            }
        });
    }

    /**
     * Reconfigures one handler per call. An explicit validator is used over acceptLater;
     * acceptLater installs an always-true validator, and otherwise none is set. On the secure side
     * an error code of 500 retries through fetchGoPageData; every other path runs the
     * GoPageAction.
     */
    private void setupRequestCallbacks(boolean secure, boolean acceptLater, GoPageModel model, GoPageAction action, MaintenanceValidator validator, DialogInterface.OnDismissListener dismissListener) {
        if (secure) {
            if (validator != null) {
                secureRequest.setMaintainInfo(validator);
            } else if (acceptLater) {
                secureRequest.setMaintainInfo(BaseActivity::acceptMaintainResult);
            } else {
                secureRequest.setMaintainInfo(null);
            }

            secureRequest.setMaintainDismissListener(dismissListener);
            secureRequest.setSuccessHandler((response, code) -> {
                onSecureTimeout(model, action, response, code);
            });
            secureRequest.setHandlers(true, (response, code) -> {
                onSecureSuccess(model, action, response, code);
            }, (code) -> {
                retryOrGoPage(model, acceptLater, action, validator, dismissListener, code);
            }, (error) -> {
                onSecureFailure(model, action, error);
            });
        } else {
            if (validator != null) {
                normalRequest.setMaintainInfo(validator);
            } else if (acceptLater) {
                normalRequest.setMaintainInfo(BaseActivity::acceptMaintainResultLater);
            } else {
                normalRequest.setMaintainInfo(null);
            }

            normalRequest.setMaintainDismissListener(dismissListener);
            normalRequest.setSuccessHandler((response, code) -> {
                onNormalTimeout(model, action, response, code);
            });
            normalRequest.setHandlers(true, (response, code) -> {
                onNormalSuccess(model, action, response, code);
            }, (code) -> {
                onNormalError(model, action, code);
            }, (error) -> {
                onNormalFailure(model, action, error);
            });
        }
    }

    private static void navigateToGoPage(BaseActivity activity, GoPageModel model, RecentPlaces.Placeholder replaceActivity) {
        // A null model does nothing. replaceActivity is not read.
        if (model != null) {
            Navigator.getInstance().goPage(activity, model);
        }
    }

    private void onSecureTimeout(GoPageModel model, GoPageAction action, SimpleResponseV2 response, int code) {
        executeGoPageSafely(model, action);
    }

    private void retryOrGoPage(GoPageModel model, boolean acceptLater, GoPageAction action, MaintenanceValidator validator, DialogInterface.OnDismissListener dismissListener, int code) {
        // A 500 reply runs the check again on the plain endpoint with the same arguments. Any
        // other code, for example 404, runs the GoPageAction.
        if (code == 500) {
            fetchGoPageData(model, acceptLater, action, validator, dismissListener);
        } else {
            executeGoPageSafely(model, action);
        }
    }

    private void onSecureSuccess(GoPageModel model, GoPageAction action, SimpleResponseV2 response, int code) {
        executeGoPageSafely(model, action);
    }

    private void onSecureFailure(GoPageModel model, GoPageAction action, Throwable t) {
        executeGoPageSafely(model, action);
    }

    public static void startGoPageAlt(BaseCallbacks callbacks, GoPageModel model, RecentPlaces.Placeholder replaceActivity, GoPageModel backUpModel) {
        BaseActivity activity = Navigator.getInstance().getActivity(callbacks);
        if (activity != null) {
            navigateToGoPage(activity, model, replaceActivity);
        }
    }

    /**
     * Exceptions from the action, including a null action, are printed and do not reach the
     * network callback.
     */
    private void executeGoPageSafely(GoPageModel model, GoPageAction action) {
        try {
            action.execute(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAlertCodeAction(String pageCode, Validator action, DialogInterface dialog, int which) {
        // The stored auth value for pageCode is cleared before anything else, so it is cleared
        // even on auth-flow screens.
        AppPreferences.clearAuthV(pageCode);

        if (isAuthFlowActivity()) return;
        if (action != null && action.validate()) return;

        if (GlobalApplication.walletPaymentOpen && MainActivity.currentTabMode == 4) {
            openWalletPayment();
        } else if (!(this instanceof MainActivity)) {
            Navigator.getInstance().backToMain(this, null);
            finish();
        }
    }

    /**
     * Does nothing when no location web view was attached or it has been collected.
     */
    private void evaluateLocationInWeb(boolean result, String latitude, String longitude) {
        if (locationWebView != null) {
            MyWebView mWebView = locationWebView.get();
            if (mWebView != null) {
                mWebView.notifyLocationResult(result, latitude, longitude);
            }
        }
    }

    private void openMaintainPage(MaintainResult data, DialogInterface dialog, int which) {
        // The target page comes from the feature id and external URL, with the parameter passed as
        // its barcode. MainActivity stays open, while other screens finish after handing it over.
        GoPageModel model = new GoPageModel(data.getFeatureId(), data.getExternalUrl());
        model.setBarcode(data.getParam());
        Navigator.getInstance().backToMain(this, model);
        if (!(this instanceof MainActivity)) {
            finish();
        }
    }

    private void openSystemSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    private boolean isAuthFlowActivity() {
        // Welcome, login and replace-device screens. They skip login redirects, usage recording
        // and maintenance routing.
        return (this instanceof WelcomeActivity) || (this instanceof OPLoginActivity) || (this instanceof OPReplaceDeviceActivity);
    }

    private void openSettingsFromDialog(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    private void showGpsDisabledDialog() {
        DialogInterface.OnClickListener openLocationSettings = (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // 26404 clears locationRequestPending when settings return, whether or not GPS was
            // turned on.
            startActivityForResult(intent, 26404);
        };
        newDialog()
                .setCancelable(false)
                .setTitleRes(R.string.StoreMap_system_location_alert_title)
                .setMessageRes(R.string.StoreMap_system_location_alert_go_to_enable_gps)
                .setPositiveButtonRes(R.string.btn_confirm)
                .setPositiveListener(openLocationSettings)
                .show2();
    }

    private void openWalletPayment() {
        Intent intent = new Intent(this, WalletPaymentActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing wallet payment screen instead of
        // stacking a new one. Every other screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        if (!(this instanceof WalletPaymentActivity)) {
            finish();
        }
    }

    private void handleAlertAction(Validator action, DialogInterface dialog, int which) {

        // Returns early on auth-flow screens or when the validator returns true. Otherwise it goes
        // to wallet payment with tab mode 4 and wallet open, or back to main from any other
        // screen.
        if (isAuthFlowActivity()) {
            return;
        }

        if (action != null && action.validate()) {
            return;
        }

        if (GlobalApplication.walletPaymentOpen && MainActivity.currentTabMode == 4) {
            openWalletPayment();
        } else {
            if (!(this instanceof MainActivity)) {
                Navigator.getInstance().backToMain(this, null);
                finish();
            }
        }
    }

    private void showLocationPermissionDialog() {
        String content = "";
        // Below API 31 a general message is used. From 31 there is one message for no permission
        // and one for when coarse is granted, which replaces it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            content = getString(R.string.StoreMap_system_location_alert_api31up_no_permission_content);
        } else {
            content = getString(R.string.StoreMap_system_location_alert_content);
        }

        boolean hasCoarse = ContextCompat.checkSelfPermission(GlobalApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        boolean isApi31Up = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (isApi31Up && hasCoarse) {
            content = getString(R.string.StoreMap_system_location_alert_api31up_only_coarse_permission_content);
        }

        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            // Opens the app's details settings with 26403, and onActivityResult re-checks the
            // permission when they return.
            openAppSettings();
        };

        newDialog()
                .setCancelable(false)
                .setTitleRes(R.string.StoreMap_system_location_alert_title)
                .setMessage(content)
                .setPositiveButtonRes(R.string.btn_confirm)
                .setPositiveListener(positiveListener)
                .show2();
    }

    private void pushLocationToWeb(boolean forcePush) {
        if (locationWebView != null) {
            MyWebView mWebView = locationWebView.get();
            if (mWebView != null) {

                // Location is sent only when permission is held and GPS is on. Without a last fix
                // nothing is sent, even when forced.
                final boolean appHasPermission = LocationHelper.hasLocationPermission() && LocationHelper.isGpsEnabled();
                if (appHasPermission) {
                    Location location = locationTracker.getLastLocation();
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // A fix with either coordinate exactly 0 is skipped: latitude 25.03 with
                        // longitude 0.0 sends nothing.
                        if (longitude != 0 && latitude != 0) {
                            evaluateLocationInWeb(true, String.valueOf(latitude), String.valueOf(longitude));
                        }
                    }
                } else if (forcePush) {
                    evaluateLocationInWeb(false, "", "");
                }
            }
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 26403);
    }

    /**
     * A validator that returns true for the result stops the routing. Otherwise it goes to wallet
     * payment or back to main at the page from defaultGoPageModel.
     */
    private void handleMaintainGo(MaintenanceValidator action, MaintainResult data, DialogInterface dialog, int which) {
        if (isAuthFlowActivity()) {
            return;
        }
        if (action != null && action.isUnderMaintenance(data)) {
            return;
        }

        if (GlobalApplication.walletPaymentOpen && MainActivity.currentTabMode == 4) {
            openWalletPayment();
        } else {
            GoPageModel model = defaultGoPageModel();
            Navigator.getInstance().backToMain(this, model);
            if (!(this instanceof MainActivity)) {
                finish();
            }
        }
    }

    private void showNoInternetDialog(DialogInterface.OnDismissListener action, DialogInterface d, int which) {
        // Replaces networkDialog. Close dismisses without a listener, and the dismiss listener
        // then runs action. The positive button opens system settings.
        networkDialog = newDialog();
        networkDialog.setCancelable(false)
                .setTitleRes(R.string.no_internet_fix_title)
                .setCenterMessage(true)
                .setMessageRes(R.string.no_internet_fix_msg)
                .setNegativeButtonRes(R.string.dialog_btn_close)
                .setPositiveButtonRes(R.string.dialog_btn_try_try)
                .setPositiveListener((dialog, w) -> {
                    openSystemSettings(dialog, w);
                })
                .setOnDismissListener(action)
                .show2();
    }

    /**
     * A null listener is skipped.
     */
    private static void invokeDismissListener(DialogInterface.OnDismissListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    /**
     * On the plain endpoint all four outcomes run the GoPageAction; only the maintenance info and
     * dismiss listener differ between calls.
     */
    private void onNormalTimeout(GoPageModel model, GoPageAction action, SimpleResponseV2 response, int code) {
        executeGoPageSafely(model, action);
    }

    private void onNormalSuccess(GoPageModel model, GoPageAction action, SimpleResponseV2 response, int code) {
        executeGoPageSafely(model, action);
    }

    private void onNormalError(GoPageModel model, GoPageAction action, int code) {
        executeGoPageSafely(model, action);
    }

    private void onNormalFailure(GoPageModel model, GoPageAction action, Throwable t) {
        executeGoPageSafely(model, action);
    }

    private void applyFontScale(Context context) {
        // Pre-API-24 path: font scale is set to 1.0 on the base resources in place.
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.fontScale = 1.0f;
        DisplayMetrics dm = res.getDisplayMetrics();
        res.updateConfiguration(configuration, dm);
    }

    @Override
    public void showMessage(String message, Validator action) {
        // Same behaviour as showErrorWithCallback: dropped while another tracked dialog is
        // showing.
        if (isDialogShowing()) {
            return;
        }
        messageDialog = newDialog();
        messageDialog.setCancelable(false);
        messageDialog.setCenterMessage(true);
        messageDialog.setMessage(message);
        messageDialog.setPositiveButtonRes(R.string.dialog_btn_ok).setPositiveListener((dialog, which) -> handleAlertAction(action, dialog, which)).show2();
    }

    @Override
    public void showDialog(String message, DialogInterface.OnDismissListener action) {
        if (isDialogShowing()) {
            return;
        }
        messageDialog = newDialog();
        messageDialog.setCancelable(false);
        messageDialog.setCenterMessage(true);
        messageDialog.setMessage(message);
        // The button opens system settings. action runs when the dialog is dismissed, not on the
        // button press itself.
        messageDialog.setPositiveButtonRes(R.string.dialog_btn_go_setting).setPositiveListener((dialog, which) -> openSettingsFromDialog(dialog, which)).setOnDismissListener(action).show2();
    }

    private void recordMemberUsage() {
        DebugLog.log("DEBUG_OP_LOG", "===== calMemberUsageHistory =====");
        // The previous task gets onFinish before it is replaced, so each resume leaves one current
        // task.
        cancelMemberUsage(memberUsageRequest);

        UsageRecordTask task = new UsageRecordTask();
        memberUsageRequest = new AsyncFetchTask<>(task, null);
        memberUsageRequest.execute();
    }

    @Override
    public void showMaintenance(MaintainResult data, MaintenanceValidator action, DialogInterface.OnDismissListener dismissListener) {
        if (isDialogShowing()) {
            return;
        }
        messageDialog = newDialog();
        // Falls back to a fixed text when the result's message is empty.
        String content = TextUtils.isEmpty(data.getMessage()) ? "維護中" : data.getMessage();
        messageDialog.setCancelable(false);
        messageDialog.setMessage(content);
        messageDialog.setOnDismissListener(dismissListener);
        // With a feature id there are two buttons: close routes through
        // handleMaintainGoImmediately, and go opens the maintenance target page. Without one, a
        // single close button routes through handleMaintainGo. Both attach dismissListener.
        if (!TextUtils.isEmpty(data.getFeatureId())) {
            messageDialog.setNegativeButtonRes(R.string.dialog_btn_close).setPositiveButtonRes(R.string.dialog_btn_go_immediately).setNegativeListener((dialog, which) -> {
                handleMaintainGoImmediately(action, data, dialog, which);
            }).setPositiveListener((dialog, which) -> {
                openMaintainPage(data, dialog, which);
            }).show2();
        } else {
            messageDialog.setPositiveButtonRes(R.string.dialog_btn_close).setPositiveListener((dialog, which) -> {
                handleMaintainGo(action, data, dialog, which);
            }).show2();
        }
    }

    /**
     * Same routing as handleMaintainGo.
     */
    private void handleMaintainGoImmediately(MaintenanceValidator action, MaintainResult data, DialogInterface dialog, int which) {
        if (isAuthFlowActivity()) {
            return;
        }
        if (action != null && action.isUnderMaintenance(data)) {
            return;
        }

        if (GlobalApplication.walletPaymentOpen && MainActivity.currentTabMode == 4) {
            openWalletPayment();
        } else {
            GoPageModel model = defaultGoPageModel();
            Navigator.getInstance().backToMain(this, model);
            if (!(this instanceof MainActivity)) {
                finish();
            }
        }
    }

    /**
     * Maps MainActivity.currentTabMode to the page to land on. 2 and 4 have their own codes, and any
     * other value falls back to HOMAA.
     */
    public static GoPageModel defaultGoPageModel() {
        GoPageModel model = null;
        switch (MainActivity.currentTabMode) {
            case 2:
                model = new GoPageModel("IBO00", null);
                break;
            case 4:
                model = new GoPageModel("GIDAA", null);
                break;
            default:
                model = new GoPageModel("HOMAA", null);
        }
        return model;
    }

    /**
     * A null action makes OK just dismiss. Any exception from the action or dismiss is swallowed.
     * runClickListener is identical.
     */
    private static void invokeClickListener(DialogInterface.OnClickListener action, DialogInterface dialog, int which) {
        try {
            if (action != null) {
                action.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private static void runClickListener(DialogInterface.OnClickListener action, DialogInterface dialog, int which) {
        try {
            if (action != null) {
                action.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void startGoPageRequest(GoPageModel model, boolean acceptLater, GoPageAction action, MaintenanceValidator validator, DialogInterface.OnDismissListener dismissListener) {
        List<String> listV2 = AppPreferences.getWebFlowTriggerList();
        String pageCode = model.getCode();
        // Only codes in the stored trigger list are checked, for example "ABC01" when the list
        // holds it. With a null or empty list, or any other code, the action runs at once with no
        // call and no loading.
        if (listV2 != null && listV2.size() > 0 && listV2.contains(pageCode)) {
            setLoading(true);
            cancelCall(secureCall);
            setupRequestCallbacks(true, acceptLater, model, action, validator, dismissListener);
            secureCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getApiService().checkPageSecure(pageCode);
            secureCall.enqueue(new Callback<SimpleResponseV2>() {
                @Override
                public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                    setLoading(false);
                    secureRequest.handleResponse(response.body(), response.code());
                }

                @Override
                public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
                    setLoading(false);
                    secureRequest.handleError(t);
                }
            });
        } else {
            // The action runs directly here, outside executeGoPageSafely, so its exceptions reach
            // the caller.
            action.execute(model);
        }
    }


    /**
     * acceptLater false and no validator or dismiss listener.
     */
    public void goPageNormal(GoPageModel model, GoPageAction action) {
        startGoPageRequest(model, false, action, null, null);
    }

    /**
     * Caller-supplied validator and dismiss listener, with acceptLater false.
     */
    public void goPageWithCallbacks(GoPageModel model, GoPageAction action, MaintenanceValidator validator, DialogInterface.OnDismissListener dismissListener) {
        startGoPageRequest(model, false, action, validator, dismissListener);
    }

    /**
     * Like goPageNormal but with acceptLater true, so an always-true validator is installed when
     * no validator is given.
     */
    public void goPageSecure(GoPageModel model, GoPageAction action) {
        startGoPageRequest(model, true, action, null, null);
    }

}
