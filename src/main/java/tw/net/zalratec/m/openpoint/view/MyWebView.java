/*
 * Hosts a WebView inside a RelativeLayout, together with a container for popup windows and an
 * error layout. It loads only https pages, and before each load it attaches one JavaScript bridge
 * object under the name "OPJsInterface", picked by jsFeatureId and the URL prefix. Bridge calls
 * are posted to the UI thread, checked again against the main view's current URL, and then served
 * through the activity, Navigator, the wallet controller or a network call. Each result goes back
 * to the page by evaluating a named JavaScript function. One of the load methods must run first,
 * because it sets activity, listener and the response handlers. releaseWebView clears them again
 * and cancels pending work, after which most handlers return early.
 */
package tw.net.zalratec.m.openpoint.view;

import app.common.ApiUrls;
import app.link.Navigator;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.RecentPlaces;
import app.network.ApiCallback;
import app.network.DialogButtons;
import app.network.RetryingCall;
import app.network.SslTrustConfig;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import app.remote.AppVersionCase;
import app.remote.AppVersionCase.AppVersionInfo;
import app.remote.AppVersionCase.VersionResult;
import app.remote.AuthVCase;
import app.remote.AuthVCase.AuthVResult;
import app.scan.WebScanHolder;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.activity.SearchContactsForWebActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.PaymentLv1Activity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECH001_get_point_transfer_otp_result.PointTransferOtpResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.MenuItem;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentData;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentResultData;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;
import tw.net.zalratec.mobile.openpoint.util.PaymentController;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper.Permission;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper.PermissionCallback;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.util.sms.SmsListener;

public class MyWebView extends RelativeLayout {
    /**
     * Set in the instance initializer to finish the activity. setupLoaders gives it to both
     * buttons of the auth error dialogs, so either choice on such a dialog closes the screen.
     */
    private DialogInterface.OnClickListener settingsClickListener;
    /**
     * The auth-value fetch that is running now. loadAuthV cancels the previous task before it
     * starts a new one, so only the latest request can answer the page.
     */
    private AsyncFetchTask<AuthVResult> authVTask;
    /**
     * Each permission callback below leads to a different follow-up and uses its own settings
     * request code: 26301 for storage, 26303 for the file-chooser camera, 26304 for the camera
     * status query and 26305 for contacts.
     */
    private PermissionCallback storagePermissionListener;
    private PermissionCallback cameraPermissionListener;
    private PermissionCallback cameraPermissionListener2;
    private PermissionCallback contactsPermissionListener;

    /**
     * Adds file-chooser and camera-capture permission handling on top of BaseChromeClient.
     * FullscreenChromeClient extends it and is the client that initWebView installs.
     */
    private class PermissionChromeClient extends BaseChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            // Any chooser callback still pending is answered with null first, so the previous file
            // input gets an empty result before the new callback replaces it.
            clearFileChooserCallback();

            filePathCallback = callback;
            MyWebView.this.fileChooserParams = fileChooserParams;

            // When the permission manager reports the camera as already usable, the chooser opens
            // now. Otherwise cameraPermissionListener opens it once the permission is granted, or
            // cancels it if the permission is denied.
            if (checkCameraPermission()) {
                MyWebView.this.openFileChooser();
            }

            // Returning true tells WebView that the app owns the callback and will invoke it
            // later, either from openFileChooser's result or from clearFileChooserCallback.
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            DebugLog.debug("DEBUG_OP_LOG", "onPermissionRequest");

            if (activity != null) {
                // The grant is routed through runOnUiThread, so the permission prompt and the
                // request's grant call happen on the activity's main thread.
                activity.runOnUiThread(() -> {
                    grantVideoCapture(request);
                });
            }
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            DebugLog.warn("DEBUG_OP_LOG", "onPermissionRequestCanceled");

            // Dropping the stored request stops a later permission callback from granting or
            // denying a request the page has already withdrawn.
            permissionRequest = null;
        }

        /**
         * 特別針對拍照和影片錄製而的增加要求使用者授權攝影機使用的權限
         */
        private void grantVideoCapture(PermissionRequest request) {
            if (activity == null) {
                return;
            }
            // Reset first, so a request that does not ask for video capture leaves nothing stored
            // for the permission callbacks to act on.
            permissionRequest = null;

            String[] resources = request.getResources();
            int len = resources.length;
            for (int i = 0; i < len; i++) {
                DebugLog.debug("DEBUG_OP_LOG", "onPermissionRequest rr = " + resources[i]);
            }

            // Only RESOURCE_VIDEO_CAPTURE is handled, and only the first match. The request is
            // stored so that checkScanPermission's callback, or onCameraPermissionResult, can
            // grant or deny it later.
            for (String resource : resources) {
                if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    permissionRequest = request;

                    // A true result from checkScanPermission grants the request right away.
                    // Otherwise the callback passed inside checkScanPermission answers the stored
                    // request when the user decides.
                    if (checkScanPermission()) {
                        if (MyWebView.this.permissionRequest != null) {
                            MyWebView.this.permissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Handles HTML fullscreen content by passing the custom view to the activity, and it returns
     * the status bar layout when fullscreen ends.
     */
    private class FullscreenChromeClient extends PermissionChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            if (activity == null) {
                return;
            }

            // A second show request while a custom view is already on screen hides the current one
            // instead of stacking another.
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            // The callback is kept so onHideCustomView can tell WebView that the fullscreen view
            // has been dismissed.
            customViewCallback = callback;

            activity.webOnShowCustomView(view);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            if (activity == null) {
                return;
            }

            customView = null;

            // WebView must be told through onCustomViewHidden; it is called once, and the field is
            // then cleared so a repeated hide does not call it again.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }

            customViewCallback = null;

            activity.setTransparentStatusBarLayout();
        }
    }

    /**
     * Handles popup windows, the geolocation prompt, JavaScript alert and confirm dialogs, and
     * page progress shown in the title bar. Popup children use this class directly, without the
     * file-chooser and fullscreen handling.
     */
    private class BaseChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
            // popupMode defaults to 1 and is changed by setSupportMultipleWindowsTrue. In mode 0
            // the page gets a bare WebView that is never added to the layout. Mode 1 builds a
            // configured child stacked in webViewContainer. Any other value returns false, so no
            // window is created.
            switch (popupMode) {
                case 0:
                    WebView newWebView = new WebView(view.getContext());
                    ((WebView.WebViewTransport) message.obj).setWebView(newWebView);
                    message.sendToTarget();

                    return true;
                case 1:
                    // The child repeats the main view's settings, and it also allows multiple
                    // windows and automatic window opening, so a popup can open further popups
                    // that stack on top of it.
                    WebView webView = new WebView(view.getContext());

                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setJavaScriptCanOpenWindowsAutomatically(true);
                    settings.setSupportMultipleWindows(true);

                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    settings.setAllowFileAccess(true);

                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                    settings.setDomStorageEnabled(true);
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

                    settings.setMediaPlaybackRequiresUserGesture(false);

                    webView.setVerticalScrollBarEnabled(true);
                    webView.setHorizontalScrollBarEnabled(true);

                    webView.setLayoutParams(new FrameLayout.LayoutParams(
                           FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    // Added as the last child. getCurrentWebView and handleBackPress treat the
                    // last child as the page on top.
                    webViewContainer.addView(webView);

                    // PopupWebViewClient only updates the title. URL overrides, the error layout
                    // and listener callbacks from MyWebViewClient do not apply inside popups.
                    webView.setWebViewClient(new PopupWebViewClient());
                    webView.setWebChromeClient(new BaseChromeClient());

                    WebView.WebViewTransport transport = (WebView.WebViewTransport)message.obj;
                    transport.setWebView(webView);

                    message.sendToTarget();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);

            if (activity != null && !activity.isFinishing()) {
                activity.newDialog()
                        .setMessage("網頁需要取用目前的位置資訊")
                        .setPositiveText("允許")
                        .setPositiveListener((dialog, which) -> {
                            callback.invoke(origin, true, true);
                        })
                        .setNegativeText("拒絕")
                        .setNegativeListener((dialog, which) -> {
                            callback.invoke(origin, false, false);
                        })
                        .setOnDismissListener(dialog -> {
                            callback.invoke(origin, false, false);
                        }).show();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            if (activity != null && !activity.isFinishing()) {
                activity.newDialog()
                        .setMessage(message)
                        .setPositiveButtonRes(R.string.dialog_btn_ok)
                        .setPositiveListener((dialog, which) -> {
                            result.confirm();
                        })
                        .setOnDismissListener(dialog -> {
                            result.cancel();
                        }).show();
            }

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (activity != null && !activity.isFinishing()) {
                activity.newDialog()
                        .setMessage(message)
                        .setPositiveButtonRes(R.string.dialog_btn_ok)
                        .setPositiveListener((dialog, which) -> {
                            result.confirm();
                        })
                        .setNegativeButtonRes(R.string.dialog_btn_cancel)
                        .setNegativeListener((dialog, which) -> {
                            result.cancel();
                        })
                        .setOnDismissListener(dialog -> {
                            result.cancel();
                        }).show();
            }

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (title != null) {
                if (newProgress == 100) {
                    title.setWebProgress(false);
                } else {
                    title.setWebProgress(true);
                    title.setWebProgress(newProgress);
                }
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            closeChildWebView(window);
        }
    }

    /**
     * Client for popup children. It keeps the title bar in step with the popup's own loads and
     * does nothing else.
     */
    private class PopupWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (activity != null && title != null) {
                title.setWebProgress(true);
                title.setWebProgress(0);
                title.setWebUrl(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (activity != null && title != null) {
                title.setWebProgress(false);
                title.setWebName(view.getTitle());
                title.setWebUrl(url);
            }
        }
    }

    /**
     * Client for the main view. It routes URL overrides, drives the title or the loading
     * indicator, shows the error layout, reports errors and handles SSL failures.
     */
    private class MyWebViewClient extends WebViewClient {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Before the first load and after releaseWebView these are null, and returning false
            // lets WebView load the URL itself.
            if (activity == null || listener == null) {
                return false;
            }

            DebugLog.debug("DEBUG_OP_LOG", "shouldOverrideUrlLoading, url = " + url);

            // Handlers are tried in order: the listener, CommonUtils.handleUrl, an OpBrowser=1
            // query that opens the external browser, then a non-http scheme with OpScheme=1 that
            // starts an intent. The first one that returns true stops the in-app load, and the
            // later ones are not evaluated.
            if (listener.shouldOverrideUrl(view, url) || CommonUtils.handleUrl(activity, view, url) || handleOpBrowserUrl(url) || handleSchemeUrl(url)) {
                return true;
            }

            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (activity == null || listener == null) {
                return false;
            }

            if (request == null) {
                return false;
            }

            final Uri uri = request.getUrl();
            if (uri != null) {
                String url = uri.toString();
                DebugLog.debug("DEBUG_OP_LOG", "shouldOverrideUrlLoading, url = " + url);

                if (listener.shouldOverrideUrl(view, url) || CommonUtils.handleUrl(activity, view, url) || handleOpBrowserUrl(url) || handleSchemeUrl(url)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (activity == null) {
                return;
            }

            if (title != null) {
                title.setWebProgress(true);
                title.setWebProgress(0);
                title.setWebUrl(url);
            } else {
                activity.showLoading(true, null, false);
            }

            // Reset at the start of each navigation. onReceivedError sets it, and onPageFinished
            // reads it to decide whether the error layout stays visible.
            errorShown = false;

            if (listener != null) {
                listener.onPageStartedListener(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (activity == null) {
                return;
            }

            if (title != null) {
                title.setWebProgress(false);
                title.setWebName(view.getTitle());
                title.setWebUrl(url);
            } else {
                activity.showLoading(false, null, false);
            }

            // The cache is emptied after every finished page, in addition to LOAD_NO_CACHE being
            // set in initWebView.
            view.clearCache(true);

            // clearHistory keeps the current entry. Clearing after the next page has finished
            // therefore leaves that page as the only history entry, so back navigation cannot
            // return past it.
            if (clearHistoryPending) {
                clearHistoryPending = false;
                view.clearHistory();
            }

            // onPageFinished also runs after a failed load. Without this flag the layout shown in
            // onReceivedError would be hidden again here.
            if (errorShown) {
                errorLayout.setVisibility(VISIBLE);
            } else {
                errorLayout.setVisibility(GONE);
            }

            if (listener != null) {
                listener.onPageFinishedListener(view, url);
            }
        }

        /**
         * Only main-frame failures reach the older overload, so failed images or scripts do not
         * bring up the error layout.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame() && error != null) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (activity == null) {
                return;
            }

            if (title != null) {
                title.setWebProgress(false);
            } else {
                activity.showLoading(false, null, false);
            }

            view.clearCache(true);

            if (failingUrl == null || failingUrl.length() < 4) {
                errorShown = true;
                errorLayout.setVisibility(VISIBLE);
            } else {
                String suffix = failingUrl.substring(failingUrl.length() - 4);

                if (!suffix.equals(".pdf")) {
                    errorShown = true;
                    errorLayout.setVisibility(VISIBLE);
                }
            }

            // Shown only when CommonUtils.isNetworkConnected reports no connection. The dialog
            // cannot be cancelled and offers only the system settings.
            showNetworkSettingsDialog();

            // The web error report is always sent. CommonUtils.reportError runs only after
            // setReportInfo has enabled reporting.
            reportWebError(String.valueOf(errorCode), description);

            if (reportEnabled) {
                CommonUtils.reportError(reportKey, reportUser, String.valueOf(errorCode), description + "，" + failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError e) {
            // The default WebViewClient handling cancels the SSL handler, so the page never
            // proceeds. The rest of this method only decides which message to show.
            super.onReceivedSslError(view, handler, e);

            DebugLog.warn("DEBUG_OP_LOG", "onReceivedSslError e = " + e.toString());

            if (activity == null) {
                return;
            }

            // A version check still running from an earlier SSL error is cancelled, so only the
            // latest one shows a dialog.
            cancelTask(sslLoader);
            sslLoader = new AsyncFetchTask<>(new AppVersionCase(), new TaskCallback.ValueCallback2<VersionResult>() {
                @Override
                public void onSuccess(VersionResult result) {
                    if (activity == null) {
                        return;
                    }

                    boolean isSslFailed;
                    boolean isUpdateRequired;

                    // A missing response or payload is treated as SSL failure (A51). A payload
                    // picks A17 when an update is required and A52 otherwise. A failed fetch
                    // (onError) also gives A51.
                    if (result.getResponse() == null || result.getResponse().getPayload() == null) {
                        isSslFailed = true;
                        isUpdateRequired = false;
                    } else {
                        isSslFailed = false;
                        isUpdateRequired = ((AppVersionInfo) result.getResponse().getPayload()).isUpdateRequired();
                    }

                    showNetworkError(isSslFailed, isUpdateRequired, e);
                }

                @Override
                public void onError(Throwable error) {
                    if (activity == null) {
                        return;
                    }

                    showNetworkError(true, false, e);
                }
            });
            sslLoader.onStart();
        }

        /**
         * Builds the user message, fills %s with webViewTag or an empty string, shows it, and
         * reports it. Example: tag "W1" with an update required gives the message ending
         * "(W1_A17)". With an empty tag it ends "(_A17)".
         */
        private void showNetworkError(boolean isSslFailed, boolean isUpdateRequired, SslError e) {
            String webVersion;

            if (TextUtils.isEmpty(webViewTag)) {
                webVersion = "";
            } else {
                webVersion = webViewTag;
            }

            String errorMsg;
            String errorCode;

            if (isSslFailed) {
                errorMsg = "目前無法正常連網，請嘗試使用WIFI、重新啟用行動服務或是重新開啟APP。(%s_A51)";
                errorCode = "A51";
            } else if (isUpdateRequired) {
                errorMsg = "您好，我們有新的版本，請立即更新以利使用。(%s_A17)";
                errorCode = "A17";
            } else {
                errorMsg = "目前無法正常連網，請嘗試使用WIFI、重新啟用行動服務或是重新開啟APP。(%s_A52)";
                errorCode = "A52";
            }

            errorMsg = String.format(Locale.US, errorMsg, webVersion);

            activity.showAlertDialog(errorMsg, true, null);
            reportWebError("", errorMsg);

            if (reportEnabled) {
                CommonUtils.reportError(reportKey, reportUser, errorCode, sslErrorMessage(e));
            }
        }

        /**
         * Produces "U:<url> P:<primary error code> C:<certificate>" as the detail text sent with
         * CommonUtils.reportError.
         */
        private String sslErrorMessage(SslError e) {
            String message = "U:" + e.getUrl() +
                    " P:" + e.getPrimaryError() +
                    " C:" + e.getCertificate();

            return message;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Before the first load or after release, the request goes to the default handling and
            // the listener is not consulted.
            if (activity == null) {
                return super.shouldInterceptRequest(view, request);
            }

            if (listener != null) {
                // The listener decides first. A non-null response replaces the network load, and
                // interceptGroupRequest is a public helper that a listener can return from here.
                WebResourceResponse wrr = listener.interceptRequest(view, request);

                if (wrr != null) {
                    return wrr;
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Callbacks the host screen supplies through the load methods. The two sub-interfaces below
     * unlock extra bridge actions through instanceof checks in reloadOpWall and onSetScvRange.
     */
    public interface WebViewListener {
        boolean shouldOverrideUrl(WebView webView, String url);

        WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest);

        void onPageStartedListener(WebView webView, String url);

        void onPageFinishedListener(WebView webView, String url);

        void onErrorCode(String code);

        void onPointRefresh();

        void onUploadPrintFile();

        void onSetViewRange(String pageType, String viewTitle);
    }

    public interface PayBarcodeListener extends WebViewListener {
        void onPayBarcode();
    }

    public interface WalletListener extends WebViewListener {
        void onOpenPageReport(String title);
    }

    /**
     * Keeps the first decoded value for each parameter name, because getQueryParameter returns the
     * first. Example: "?a=1&a=2&b=" gives {a=1, b=""}. loadUrlInternal does not call this for
     * about:blank, which has no hierarchical query.
     */
    public static HashMap<String, String> parseQueryParams(String url) {
        Uri uri = Uri.parse(url);
        HashMap<String, String> kv = new HashMap<>();

        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            if (name == null) {
                continue;
            }

            String value = uri.getQueryParameter(name);
            if (value != null) {
                kv.put(name, value);
            }
        }

        return kv;
    }

    public static String buildUrlWithParams(String url, Map<String, String> params) {
        Uri.Builder ub = Uri.parse(url).buildUpon();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = sanitizeHtml(entry.getValue());
            params.put(entry.getKey(), value);

            ub.appendQueryParameter(entry.getKey(), value);
        }

        return ub.build().toString();
    }

    public static String buildUrlWithPairs(String baseUrl, List<Pair<String, String>> params) {
        StringBuilder sb = new StringBuilder();

        final int size = params.size();
        for (int i = 0; i < size; i++) {
            Pair<String, String> pair = params.get(i);

            sb.append(pair.first);
            sb.append("=");
            sb.append(sanitizeHtml(pair.second));

            if (i < size - 1) {
                sb.append("&");
            }
        }

        return baseUrl + sb.toString();
    }

    public static String stripQuery(String url) {
        return url.split("\\?")[0];
    }

    /**
     * Removes script-like fragments with a fixed sequence of regular expressions. A null input
     * returns null. Each step works on the output of the previous one, so their order decides what
     * survives.
     */
    public static String sanitizeHtml(String rawHtml) {
        if (rawHtml == null) {
            return null;
        }

        String html = rawHtml;

        html = html.replaceAll("", "");

        // Removes a complete lowercase or uppercase script element together with its body, for
        // example "a<script>x</script>b" becomes "ab".
        html = Pattern.compile("<script>(.*?)</script>", Pattern.CASE_INSENSITIVE).matcher(html).replaceAll("");

        // Removes src='...' and src="..." attributes with their quoted value, including line
        // breaks around the "=".
        html = Pattern.compile("src[\r\n]*=[\r\n]*\\'(.*?)\\'", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(html).replaceAll("");

        html = Pattern.compile("src[\r\n]*=[\r\n]*\\\"(.*?)\\\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(html).replaceAll("");

        html = Pattern.compile("</script>", Pattern.CASE_INSENSITIVE).matcher(html).replaceAll("");

        // Removes any angle-bracket span whose letters include s, c, r, i, p, t in that order.
        // Example: "<description>" disappears entirely, because d-e-s-c-r-i-p-t-i-o-n holds them
        // in order.
        html = Pattern.compile("<(.*?)s(.*?)c(.*?)r(.*?)i(.*?)p(.*?)t(.*?)>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(html).replaceAll("");

        // eval( and expression( are removed up to the first closing parenthesis. Example:
        // "eval(a)b" becomes "b".
        html = Pattern.compile("eval\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(html).replaceAll("");

        html = Pattern.compile("expression\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(html).replaceAll("");

        // Only the scheme text is removed, so "javascript:alert(1)" becomes "alert(1)".
        html = Pattern.compile("javascript:", Pattern.CASE_INSENSITIVE).matcher(html).replaceAll("");

        html = Pattern.compile("vbscript:", Pattern.CASE_INSENSITIVE).matcher(html).replaceAll("");

        // Removes from "onload" up to the next "=". Example: "onload=x" becomes "x".
        html = Pattern.compile("onload(.*?)=", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(html).replaceAll("");

        return html;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    /** The screen that shows this view; the wallet callbacks show their dialogs there. */
    static BaseActivity getHost(MyWebView view) {
        return view.activity;
    }

    /** The wallet controller of this view's last payment request. */
    static PaymentController getPaymentHelper(MyWebView view) {
        return view.walletManager;
    }

    /**
     * Backslashes are escaped first, so the backslashes added for quotes and line breaks are not
     * doubled. Example: a'b\c becomes a\'b\\c. A null input stays null, which string concatenation
     * writes into the script as null.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }

        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * True when the URL matches any of the prefix checks below. Bridge handlers pass null, so each
     * check falls back to the main view's current URL and not to a popup child's.
     */
    private boolean isOpenPointUrl(String url) {
        return is711GiftUrl(url) || isOpWallUrl(url) || isRecycleCupUrl(url) || isLoveFoodUrl(url) ||
                isIbonUrl(url) || isCvsWalletUrl(url) || is711GoUrl(url) || isOcofalbUrl(url) ||
                isRefundUrl(url) || isMyShipUrl(url) || isGroupUrl4(url) || isAuthUrl2(url) ||
                is711SvcUrl(url) || isAuthUrl5(url) || isGroupUrl(url) || isAuthUrl4(url) ||
                isGroupUrl2(url) || isCishanUrl(url) || isSharedUrl(url) || isNpoUrl(url) ||
                isOpwolUrl(url) || isRefundTempUrl(url) || isRedeemUrl(url) || isGroupUrl3(url) ||
                isEventUrl(url) || isAuthUrl(url) || isAuthUrl3(url);
    }

    /**
     * Every isXxxUrl check follows this pattern: an empty argument is replaced by the main view's
     * current URL, a null result gives false, and otherwise a plain startsWith test against fixed
     * or ApiUrls prefixes decides.
     */
    private boolean isIbonUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://mobile.terminal.example/") || url.startsWith("https://bonus.terminal.example/"));
    }

    private boolean isGroupUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://group.points.example/"));
    }

    /**
     * isAuthUrl and isAuthUrl2 to isAuthUrl5 test the same prefix. They differ only in which
     * feature id setWebView pairs them with.
     */
    private boolean isAuthUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://auth.points.example/"));
    }

    private boolean isAuthUrl3(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://auth.points.example/"));
    }

    private boolean isAuthUrl2(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://auth.points.example/"));
    }

    private boolean isAuthUrl4(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://auth.points.example/"));
    }

    private boolean isAuthUrl5(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://auth.points.example/"));
    }

    /**
     * isGroupUrl, isGroupUrl2 and isGroupUrl3 share one prefix. isGroupUrl4 instead tests
     * ApiUrls.getRedeemBaseUrl(), which isRedeemUrl also accepts.
     */
    private boolean isGroupUrl2(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://group.points.example/"));
    }

    private boolean isGroupUrl3(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://group.points.example/"));
    }

    private boolean isGroupUrl4(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith(ApiUrls.getRedeemBaseUrl()));
    }

    /**
     * Matches either of the two wallet URLs from ApiUrls. reloadPage tests getWalletAltUrl again,
     * alongside getWalletReloadUrl.
     */
    private boolean isCvsWalletUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith(ApiUrls.getWalletUrl()) ||
                url.startsWith(ApiUrls.getWalletAltUrl()));
    }

    private boolean isOpWallUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://hub.offerwall.example/") || url.startsWith("https://walls.offerwall.example/"));
    }

    private boolean isRecycleCupUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && url.startsWith("https://recyclecup.kiosk.example/");
    }

    private boolean isMyShipUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://shipping.store.example/"));
    }

    private boolean isLoveFoodUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (
                url.startsWith(ApiUrls.getLoveFoodUrl()) ||
                url.startsWith("https://foodtest.points.example/") ||
                    url.startsWith("https://food.points.example/"));
    }

    private boolean isEventUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://event.points.example/"));
    }

    private boolean isRedeemUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (
                url.startsWith(ApiUrls.getRedeemBaseUrl()) ||
                        url.startsWith(ApiUrls.getRedeemAppUrl()) ||
                        url.startsWith(ApiUrls.getShareUrl())||
                url.startsWith(ApiUrls.getRedeemTestUrl()) ||
                url.startsWith("http://redeem-lb.example/FrontProd2020") ||
                url.startsWith("https://redeemtest.points.example/") ||
                url.startsWith("https://redeem.points.example/") ||
                url.startsWith("https://redeemapp.points.example/"));
    }

    private boolean isCishanUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && url.startsWith("https://charity.terminal.example/");
    }

    private boolean isOcofalbUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && url.startsWith("https://cafe.points.example/");
    }

    private boolean isOpwolUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && url.startsWith("https://online.points.example/");
    }

    private boolean is711GoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("https://go.store.example/") || url.startsWith("https://ego.store.example/"));
    }

    private boolean is711GiftUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && url.startsWith("https://gift.terminal.example/");
    }

    private boolean is711SvcUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && url.startsWith("https://svcweb.store.example/");
    }

    private boolean isNpoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith("http://203.0.113.56/npo_app/initApp001.action") || url.startsWith("https://npocenter.retail.example/npo_app/initApp001.action"));
    }

    private boolean isSharedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && url.startsWith(ApiUrls.getShareUrl());
    }

    private boolean isRefundUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && (url.startsWith(ApiUrls.getSvcUrl()) || url.startsWith(ApiUrls.getSvcAltUrl()));
    }

    private boolean isRefundTempUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
        }

        return url != null && url.startsWith("https://refund-temp.points.example/");
    }

    /**
     * Needs at least three characters and one of ten fixed prefixes. Examples: "WEB123" passes,
     * "AB" fails, "XYZ9" fails. Callers check for an empty value first, because a null code would
     * throw here.
     */
    private boolean isValidFunctionId(String code) {
        return code.length() >= 3 && (code.startsWith("HOM") || code.startsWith("WEB") || code.startsWith("ECH") ||
                code.startsWith("IBO") || code.startsWith("ICP") || code.startsWith("OPW") ||
                code.startsWith("GID") || code.startsWith("LGN") || code.startsWith("OLP") || code.startsWith("IDP"));
    }

    /**
     * An exact, case-sensitive match against fourteen page types. Any other value stops
     * applyViewRange before the listener is called.
     */
    private boolean isValidPageType(String pageType) {
        return pageType.equals("point_home") ||
                pageType.equals("point_subpage") ||
                pageType.equals("point_search") ||
                pageType.equals("favorite") ||
                pageType.equals("reward") ||
                pageType.equals("presale") ||
                pageType.equals("brand") ||
                pageType.equals("reward_subpage") ||
                pageType.equals("member_badge") ||
                pageType.equals("point_olpaypage") ||
                pageType.equals("presale_subpage") ||
                pageType.equals("public_page_type1") ||
                pageType.equals("public_page_type2") ||
                pageType.equals("presale_page_type1");
    }

    /**
     * Only the codes "97" and "99" are passed on to listener.onErrorCode.
     */
    private boolean isValidCode(String code) {
        return code.equals("97") || code.equals("99");
    }

    /**
     * Set by every load method. Before the first load and after releaseWebView it is null, and
     * most handlers then return early.
     */
    private WebViewListener listener;
    private BaseActivity activity;

    private View errorLayout;
    /**
     * Holds popup child WebViews in the order they were opened. The last child is the page the
     * user sees.
     */
    protected FrameLayout webViewContainer;

    /**
     * Inflated from the layout in initWebView. releaseWebView destroys it and sets this field to
     * null.
     */
    private MyCustomWebView webView;

    /**
     * Set by clearHistoryOnNextLoad and consumed by the next onPageFinished of the main view.
     */
    private boolean clearHistoryPending = false;

    /**
     * Non-null while a fullscreen custom view is shown. isCustomViewShown reports exactly this.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * An optional title bar. When it is null, page progress is shown through activity.showLoading
     * instead.
     */
    private Title title;
    /**
     * reportKey and reportUser are used only after setReportInfo has set reportEnabled.
     */
    private String reportKey;
    private String reportUser;
    /**
     * Records whether the current navigation failed. It is cleared in onPageStarted.
     */
    private boolean errorShown;
    /**
     * Applied to the main view's settings at each load call, so setSupportMultipleWindowsTrue
     * takes effect on the next load.
     */
    private boolean supportMultipleWindows = false;
    /**
     * Selects how onCreateWindow builds popups: 0 gives a detached view, 1 a stacked child, and
     * any other value refuses the popup.
     */
    private int popupMode = 1;
    private boolean reportEnabled = false;
    /**
     * The response handlers are rebuilt by setupLoaders and setupTransferOtpLoader on every load
     * call, bound to the activity given at that time.
     */
    private ResponseHandler2<GetAuthV> authv1Loader;
    private ResponseHandler2<GetAuthV> authv2Loader;
    private ResponseHandler2<PointTransferOtpResult> transferOtpLoader;
    /**
     * The OTP request in flight. fetchTransferOtp cancels it before starting a new one, and
     * releaseWebView cancels it as well.
     */
    private RetryingCall<PointTransferOtpResult> transferOtpCall;
    private AsyncFetchTask<VersionResult> sslLoader;
    /**
     * The webVersion argument of the load methods. It fills %s in the error messages and replaces
     * the URL host as the source label in reportWebError.
     */
    private String webViewTag;
    /**
     * Created on demand by the first wallet bridge call and reused after that. Callers switch its
     * sync mode before each use. releaseWebView releases it.
     */
    private PaymentController walletManager;
    /**
     * Empty by default. setJsFeatureId sets it, and setWebView matches it together with the URL,
     * so it must be set before the load call.
     */
    private String jsFeatureId = "";

    /**
     * The final URL that loadUrlInternal computed. openInExternalBrowser opens this value and not
     * the page the view currently shows.
     */
    private String currentUrl;

    /**
     * Target of the camera option in the file chooser. onFileChooserResult uses it when the result
     * carries no data, and then clears it.
     */
    private Uri cameraImageUri;

    // 下載檔案時所需的資訊
    private DownloadInfo pendingDownload;
    /**
     * The pending file-input callback. It must be answered once, either by onFileChooserResult or
     * with null by clearFileChooserCallback.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * The WebView camera request waiting for the app's permission answer. It is granted or denied
     * by the scan permission callback or by onCameraPermissionResult.
     */
    private PermissionRequest permissionRequest;

    {
        // The instance initializer runs before the constructor body, so these listeners exist
        // before initWebView and any later permission request use them.
        settingsClickListener = (dialog, which) -> {
            closeActivity(dialog, which);
        };

        // Granted starts the pending download. Denied drops it. Permanently denied offers the app
        // settings screen under request code 26301, and cancelling that dialog drops the download.
        storagePermissionListener = new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                enqueueDownload();
            }

            @Override
            public void onDenied(List<String> denied) {
                clearPendingDownload();
            }

            @Override
            public void onPermanentlyDenied(List<String> permanentlyDenied) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                new AlertDialog.Builder(activity)
                        .setMessage("下載需要使用儲存的權限")
                        .setPositiveButton("前往設定", (dialog, which) -> {
                            openSettings(dialog, which);
                        })
                        .setNegativeButton(R.string.dialog_btn_cancel,(dialog, which) -> {
                            onDialogCancel(dialog, which);
                        }).show();
            }

            private void openSettings(DialogInterface dialog, int which) {
                if (activity == null) {
                    return;
                }
                //前往权限管理
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.bindWebTitle(MyWebView.this);
                activity.startActivityForResult(intent, 26301);
            }

            private void onDialogCancel(DialogInterface dialog, int which) {
                clearPendingDownload();
            }
        };

        // Used for the file chooser. Granted opens it, while a denial or a cancelled settings
        // dialog answers the page's file input with null.
        cameraPermissionListener = new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                openFileChooser();
            }

            @Override
            public void onDenied(List<String> denied) {
                clearFileChooserCallback();
            }

            @Override
            public void onPermanentlyDenied(List<String> permanentlyDenied) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                new AlertDialog.Builder(activity)
                        .setMessage("拍照需要使用相機的權限")
                        .setPositiveButton("前往設定", (dialog, which) -> {
                            openSettings(dialog, which);
                        })
                        .setNegativeButton(R.string.dialog_btn_cancel,(dialog, which) -> {
                            onDialogCancel(dialog, which);
                        }).show();
            }

            private void openSettings(DialogInterface dialog, int which) {
                if (activity == null) {
                    return;
                }
                //前往权限管理
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.bindWebTitle(MyWebView.this);
                activity.startActivityForResult(intent, 26303);
            }

            private void onDialogCancel(DialogInterface dialog, int which) {
                clearFileChooserCallback();
            }
        };

        // Used for the page's camera status query. Each outcome ends in notifyCameraStatus, so the
        // page always receives allow or disallow, except when the settings dialog is taken.
        cameraPermissionListener2 = new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                notifyCameraStatus(true);
            }

            @Override
            public void onDenied(List<String> denied) {
                notifyCameraStatus(false);
            }

            @Override
            public void onPermanentlyDenied(List<String> permanentlyDenied) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                new AlertDialog.Builder(activity)
                        .setMessage("拍照需要使用相機的權限")
                        .setPositiveButton("前往設定", (dialog, which) -> {
                            openSettings(dialog, which);
                        })
                        .setNegativeButton(R.string.dialog_btn_cancel,(dialog, which) -> {
                            onDialogCancel(dialog, which);
                        }).show();
            }

            private void openSettings(DialogInterface dialog, int which) {
                if (activity == null) {
                    return;
                }
                //前往权限管理
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

                activity.bindWebTitle(MyWebView.this);
                activity.startActivityForResult(intent, 26304);
            }

            private void onDialogCancel(DialogInterface dialog, int which) {
                notifyCameraStatus(false);
            }
        };

        // Asks for the account permission for the page's contacts status query. Each outcome
        // except opening settings reports allow or disallow through notifyContactsStatus.
        contactsPermissionListener = new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                notifyContactsStatus(true);
            }

            @Override
            public void onDenied(List<String> denied) {
                notifyContactsStatus(false);
            }

            @Override
            public void onPermanentlyDenied(List<String> permanentlyDenied) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                new AlertDialog.Builder(activity)
                        .setMessage("Google Drive需要選擇帳戶(等於聯絡人)")
                        .setPositiveButton("前往設定", (dialog, which) -> {
                            openSettings(dialog, which);
                        })
                        .setNegativeButton(R.string.dialog_btn_cancel,(dialog, which) -> {
                            onDialogCancel(dialog, which);
                        }).show();
            }

            private void openSettings(DialogInterface dialog, int which) {
                if (activity == null) {
                    return;
                }
                //前往权限管理
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.bindWebTitle(MyWebView.this);
                activity.startActivityForResult(intent, 26305);
            }

            private void onDialogCancel(DialogInterface dialog, int which) {
                notifyContactsStatus(false);
            }
        };
    }

    /**
     * Used for XML inflation. Both constructors run initWebView, so the inner WebView and its
     * clients exist as soon as the view is created.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebView(context);
    }

    /**
     * Only the exact string "SVC" passes. handleVerifyPassword ignores any other source.
     */
    @Nullable
    private String toSvcOrNull(String target) {
        if (target == null) {
            return null;
        }

        if (target.equals("SVC")) {
            return target;
        }

        return null;
    }

    /**
     * A case-sensitive whitelist of auth clients. Example: "opMall" passes, while "opmall" gives
     * null and the auth request is dropped without any reply to the page.
     */
    @Nullable
    private String toOpTypeOrNull(String source) {
        if (source == null) {
            return null;
        }

        switch (source) {
            case "opMall":
            case "opWall":
            case "opGame":
            case "opSVC":
            case "weldefen":
            case "opWallet":
            case "openApp":
            case "openlife":
            case "OPLottery":
            case "cloudCard":
            case "cycleCup":
            case "mobileChk":
            case "eservice":
            case "iopMall":
            case "7fresh":
            case "opFreeArea":
            case "1000LOVE":
                return source;
            default:
                break;
        }

        return null;
    }

    /**
     * From API 33 (TIRAMISU) the download is queued without a storage permission. On earlier
     * versions it is queued now only if the permission manager reports the permission as held;
     * otherwise storagePermissionListener queues it later.
     */
    private void startDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            enqueueDownload();
        } else {
            if (checkStoragePermission()) {
                enqueueDownload();
            }
        }
    }

    /**
     * Only http and https downloads are kept, so data: or blob: URLs are ignored. The details are
     * saved in pendingDownload because the storage permission prompt may finish later.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        clearPendingDownload();

        String scheme = Uri.parse(url).getScheme();
        DebugLog.debug("DEBUG_OP_LOG", "scheme = " + scheme + " ,mimeType = " + mimeType);

        if (scheme != null && (scheme.equals("http") || scheme.equals("https"))) {
            pendingDownload = new DownloadInfo(url, userAgent, contentDisposition, mimeType, contentLength);

            // The URL goes straight to a PDF viewer when one resolves. It then carries none of the
            // WebView's cookies, unlike a download through enqueueDownload.
            if (mimeType.equals("application/pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "application/pdf");

                if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    activity.startActivity(intent);
                } else {
                    startDownload();
                }
            } else {
                startDownload();
            }
        }
    }

    /**
     * Queues pendingDownload with DownloadManager and does nothing when nothing is pending or
     * there is no context. The file is saved to the public Downloads folder.
     */
    private void enqueueDownload() {
        Context context = getContext();
        DownloadInfo info = pendingDownload;

        if (info != null && context != null) {
            String url = info.url;
            String mimeType = info.mimeType;
            String userAgent = info.userAgent;
            String contentDisposition = info.contentDisposition;

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            // The WebView's cookies for this URL are copied into the request, so the download
            // carries the same cookies as the page session.
            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading File...");
            // The same guessed file name, from URL, content disposition and MIME type, serves as
            // the notification title and as the file name on disk.
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(url, contentDisposition, mimeType));

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            if (downloadManager != null) {
                downloadManager.enqueue(request);
                Toast.makeText(context.getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Inflates view_web, binds the views, configures the main view, installs the clients and the
     * download listener, and registers the SMS listener. releaseWebView unregisters that listener.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_web, this);

        webView = findViewById(R.id.view_web_webView);
        webViewContainer = findViewById(R.id.view_web_create_window_container);

        errorLayout = findViewById(R.id.view_web_error_layout);
        errorLayout.setVisibility(GONE);

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        webView.clearCache(true);
        // The cache is emptied once at creation and LOAD_NO_CACHE is set. MyWebViewClient also
        // clears it after every finished or failed page.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        // With MIXED_CONTENT_NEVER_ALLOW, an https page cannot load http subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.setWebViewClient(new MyWebViewClient());

        webView.setWebChromeClient(new FullscreenChromeClient());

        // Alpha 1 of 255 makes the view's background almost fully transparent black.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        });

        // The callback's code goes to sendSmsResult. Listening starts only when the page calls
        // OPListenSMS, through startSmsListener.
        smsListener = new SmsListener(code -> {
            sendSmsResult(code);
        });

        smsListener.register();
    }

    /**
     * Both auth handlers share one DialogButtons object whose buttons finish the activity. A
     * success sends "S" with the auth value to the matching JavaScript result function, and a
     * cancellation sends "F" with an empty value.
     */
    private void setupLoaders() {
        DialogButtons buttons = new DialogButtons();
        buttons.setPositiveListener(settingsClickListener);
        buttons.setNegativeListener(settingsClickListener);

        authv1Loader = new ResponseHandler2<>();
        authv1Loader.setView(activity);
        authv1Loader.setDialogButtons(buttons);
        authv1Loader.setSuccessHandler((result, statusCode) -> {
            onAuthVSuccess(result, statusCode);
        });
        authv1Loader.setCancelCallback(() -> {
            onAuthVFailed();
        });

        authv2Loader = new ResponseHandler2<>();
        authv2Loader.setView(activity);
        authv2Loader.setDialogButtons(buttons);
        authv2Loader.setSuccessHandler((result, statusCode) -> {
            onAuthVSuccessV2(result, statusCode);
        });
        authv2Loader.setCancelCallback(() -> {
            onAuthVFailedV2();
        });
    }

    /**
     * Both the result callback and the success handler lead to handleTransferOtpResult, which
     * answers the page through OPGetOTPVerifyResult.
     */
    @SuppressLint("HandlerLeak")
    private void setupTransferOtpLoader() {
        transferOtpLoader = new ResponseHandler2<>();
        transferOtpLoader.setView(activity);
        transferOtpLoader.setResultCallback(result -> {
            handleTransferOtpResult(result);
        });
        transferOtpLoader.setSuccessHandler((result, statusCode) -> {
            onTransferOtpSuccess(result, statusCode);
        });
        transferOtpLoader.setResponseHandler((result, statusCode) -> {
            onTransferOtpFailed(result, statusCode);
        });
    }

    /**
     * The v1 and v2 pairs differ only in the last argument of sendAuthvResult, which picks
     * OPGetAuthvResult or OPGetAuthv2Result.
     */
    private void onAuthVSuccess(GetAuthV result, int statusCode) {
        sendAuthvResult("S", result.getResult().getAuthV(), false);
    }

    private void onAuthVFailed() {
        sendAuthvResult("F", "", false);
    }

    private void onAuthVSuccessV2(GetAuthV result, int statusCode) {
        sendAuthvResult("S", result.getResult().getAuthV(), true);
    }

    private void onAuthVFailedV2() {
        sendAuthvResult("F", "", true);
    }

    private void onTransferOtpSuccess(PointTransferOtpResult result, int statusCode) {
        handleTransferOtpResult(result);
    }

    private static void onTransferOtpFailed(PointTransferOtpResult result, int statusCode) {
    }

    /**
     * The source label is webViewTag, or the host of the main view's current URL when the tag is
     * empty. A URL that java.net.URL cannot parse, such as null or about:blank, throws and is
     * swallowed, so nothing is reported.
     */
    private void reportWebError(String errorCode, String errorMsg) {
        try {
            if (webView != null) {
                URL url = new URL(webView.getUrl());
                String webVersion;

                if (TextUtils.isEmpty(webViewTag)) {
                    webVersion = url.getHost();
                } else {
                    webVersion = webViewTag;
                }

                CommonUtils.reportWebError(webVersion, errorCode, errorMsg);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Shown only while no network is connected. It cannot be cancelled, and its single button
     * opens the system settings.
     */
    private void showNetworkSettingsDialog() {
        if (activity != null && !CommonUtils.isNetworkConnected()) {
            activity.newDialog()
                    .setCancelable(false)
                    .setMessage("無法連到網路，請檢查網路連線狀態")
                    .setPositiveButtonRes(R.string.dialog_btn_go_setting)
                    .setPositiveListener((dialog, which) -> {
                        openSystemSettings(dialog, which);
                    }).show();
        }
    }

    private void openSystemSettings(DialogInterface dialog, int which) {
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private void closeActivity(DialogInterface dialog, int which) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Uses the same A51, A17 and A52 mapping and the same %s filling as showNetworkError.
     * interceptGroupRequest posts it after a failed certificate handshake.
     */
    private void showSslHandshakeError(boolean isSslFailed, boolean isUpdateRequired, String url) {
        try {
            if (activity == null) {
                return;
            }

            String webVersion = TextUtils.isEmpty(webViewTag) ? "" : webViewTag;

            String errorMsg;
            String errorCode;

            if (isSslFailed) {
                errorMsg = "目前無法正常連網，請嘗試使用WIFI、重新啟用行動服務或是重新開啟APP。(%s_A51)";
                errorCode = "A51";
            } else if (isUpdateRequired) {
                errorMsg = "您好，我們有新的版本，請立即更新以利使用。(%s_A17)";
                errorCode = "A17";
            } else {
                errorMsg = "目前無法正常連網，請嘗試使用WIFI、重新啟用行動服務或是重新開啟APP。(%s_A52)";
                errorCode = "A52";
            }

            errorMsg = String.format(Locale.US, errorMsg, webVersion);

            activity.showAlertDialog(errorMsg, true, null);
            reportWebError("", errorMsg);

            if (reportEnabled) {
                // The report detail is the literal "belowN|isCdn，" followed by the blocked request
                // URL, in place of the SSL error text.
                CommonUtils.reportError(reportKey, reportUser, errorCode, "belowN|isCdn，" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pinch zoom and the built-in zoom follow enable. The on-screen zoom buttons stay hidden in
     * both cases.
     */
    @SuppressLint("JavascriptInterface")
    private void settingZoomEnable(boolean enable) {
        try {
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(enable);
            settings.setBuiltInZoomControls(enable);
            settings.setDisplayZoomControls(false);
        } catch (Exception ignored) {

        }
    }

    /**
     * Chooses the bridge object for the page about to load. The first matching branch wins, and
     * the chosen class decides which methods the page can call. Every branch uses the name
     * "OPJsInterface", so a new object replaces the earlier one, and it runs before loadUrl so the
     * new page sees it.
     */
    @SuppressLint("JavascriptInterface")
    private void setWebView(String url) {
        // The same isXxxUrl prefix can appear with several feature ids. Example: the gift prefix
        // gives IbonJsInterface for "IBO08B03P0S0" and "GIDADB0110S0", but GiftJsInterface for
        // "IBO08B04P0S0".
        if (jsFeatureId.equals("IBO08B03P0S0") && is711GiftUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new IbonJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IBOAA003P0S0") && isOpWallUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new OpWallJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IBO07B08P0S0") && isRecycleCupUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new RecycleCupJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IBO07B07P0S0") && isLoveFoodUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new LoveFoodJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IBO07B09P0S0") && isLoveFoodUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new LoveFoodAltJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IBO07B06P0S0") && isCvsWalletUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new MallJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IBO08B02P0S0") && is711GoUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new GoJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IBO08B04P0S0") && is711GiftUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new GiftJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IBOAA004P0S0") && isRefundUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new ExchangeJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IBOAA005P0S0") && isMyShipUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new ScvRangeJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB33P0S0") && isGroupUrl4(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new GroupJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB35P0S0") && isAuthUrl2(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new AuthJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IDP01EXCINVE") && isLoveFoodUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new ExcInvoiceJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IDP01LITWALT") && is711SvcUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new SvcJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("IDP01B01P6S0") && isAuthUrl5(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new AuthPayJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB38P0S0") && isGroupUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new GroupJsInterface2(), "OPJsInterface");
        } else if (jsFeatureId.equals("IDP01B01P2S3") && isAuthUrl4(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new AuthJsInterface3(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB39P0S0") && isGroupUrl2(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new GroupJsInterface3(), "OPJsInterface");
        } else if (jsFeatureId.equals("IDP01SHADET") && isSharedUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new ScvJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB01P9S0") && isNpoUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new NpoJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB0110S0") && is711GiftUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new IbonJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB44P0S0") && isGroupUrl3(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new GroupJsInterface4(), "OPJsInterface");
        } else if (reportEnabled && isIbonUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new IbonBarcodeJsInterface(), "OPJsInterface");
        } else if (isRedeemUrl(url)) {
            settingZoomEnable(false);
            webView.addJavascriptInterface(new RedeemJsInterface(), "OPJsInterface");
        } else if (isCishanUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new CishanJsInterface(), "OPJsInterface");
        } else if (isOcofalbUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new OcofalbJsInterface(), "OPJsInterface");
        } else if (isRefundTempUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new RefundJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("OLP02B00P0S0") && isOpwolUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new OpwolJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB06P4S0") && isEventUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new EventJsInterface(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB07P0S0") && isAuthUrl(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new AuthJsInterface4(), "OPJsInterface");
        } else if (jsFeatureId.equals("GIDADB08P0S0") && isAuthUrl3(url)) {
            settingZoomEnable(true);
            webView.addJavascriptInterface(new AuthJsInterface5(), "OPJsInterface");
        } else {
            settingZoomEnable(true);
            webView.removeJavascriptInterface("OPJsInterface");
        }
    }

    /**
     * Only "QRCode" and "Barcode" pass, and the check is case-sensitive. Any other value makes
     * openScannerCommon answer "01".
     */
    @Nullable
    private String toScanTypeOrNull(String target) {
        if (target == null) {
            return null;
        }

        boolean isValid;

        switch (target) {
            case "QRCode":
            case "Barcode":
                isValid = true;
                break;
            default:
                isValid = false;
                break;
        }

        if (isValid) {
            return target;
        }

        return null;
    }

    /**
     * Without a saved default payment the controller runs pay(data, false). Otherwise it runs
     * payWith with that payment.
     */
    private void startOnlinePayment(OnlinePaymentData paymentData, WalletPayment defaultPayment) {
        if (defaultPayment == null) {
            walletManager.pay(paymentData, false);
        } else {
            walletManager.payWith(paymentData, defaultPayment);
        }
    }

    /**
     * A malformed or null input is caught and returns null, so builders that merge the parsed keys
     * skip the merge.
     */
    @Nullable
    private JSONObject parseJsonOrNull(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Nullable
    private JSONObject parseJsonSafe(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * JavaScript undefined and null can arrive as the strings "undefined" and "null". These, empty
     * strings and real nulls all become "". Example: "NULL" gives "", "abc" stays "abc".
     */
    private String cleanJsParam(String value) {
        if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("undefined") && !value.equalsIgnoreCase("null")) {
            return value;
        }

        return "";
    }

    /**
     * Methods the page can call through "OPJsInterface". WebView calls them on a background
     * thread, so each forwarder below posts to the UI thread before it touches views or the
     * activity.
     */
    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class BaseJsInterface {
        @JavascriptInterface
        public void OPReadPhoneContact() {
            onReadPhoneContact();
        }

        @JavascriptInterface
        public void OPSetLocationPermission() {
            onSetLocationPermission();
        }

        @JavascriptInterface
        public void OPGetLocation() {
            onGetLocation();
        }

        // String arguments go through cleanJsParam, so the handlers receive "" rather than null or
        // "undefined".
        @JavascriptInterface
        public void OpOpenByFeatureID(String functionId, String param) {
            onOpenByFeatureId(cleanJsParam(functionId), cleanJsParam(param));
        }

        @JavascriptInterface
        public void OpOpenWeb(boolean isOpen, String url) {
            onOpenWeb(isOpen, cleanJsParam(url));
        }

        @JavascriptInterface
        public void OpSetViewRang(String pageType, String viewTitle) {
            setViewRangeFor(cleanJsParam(pageType), cleanJsParam(viewTitle));
        }

        @JavascriptInterface
        public void OpScreenLight(boolean isHighLight) {
            onScreenLight(isHighLight);
        }

        @JavascriptInterface
        public void OPCloseWebview() {
            onCloseWebview();
        }

        @JavascriptInterface
        public void OPGetAppVersion() {
            onGetAppVersion();
        }

        @JavascriptInterface
        public void OPGetDeviceID() {
            onGetDeviceId();
        }

        @JavascriptInterface
        public void OPListenSMS() {
            onListenSms();
        }

        @JavascriptInterface
        public void OPGetAuthv(String authClient) {
            onGetAuthv(cleanJsParam(authClient));
        }

        @JavascriptInterface
        public void OPGetAuthv2(String authClient, String isCreateNewAuthV) {
            onGetAuthv2(cleanJsParam(authClient), cleanJsParam(isCreateNewAuthV));
        }

        @JavascriptInterface
        public void OPGetOTPVerifyCode(String pointTransferToken, String txKey) {
            onGetOtpVerifyCode(cleanJsParam(pointTransferToken), cleanJsParam(txKey));
        }

        @JavascriptInterface
        public void OPOpenMemberGid() {
            onOpenMemberGid();
        }

        @JavascriptInterface
        public void OPGetWebviewRange(String featureId) {
            onGetWebviewRange(cleanJsParam(featureId));
        }

        @JavascriptInterface
        public void OPOpenScanner(String scanType, String scanConfig) {
            onOpenScanner(cleanJsParam(scanType), cleanJsParam(scanConfig));
        }

        @JavascriptInterface
        public void OpQueryCameraStatus() {
            onQueryCameraStatus();
        }

        @JavascriptInterface
        public void OpQueryContactsStatus() {
            onQueryContactsStatus();
        }

        // The raw event name and parameters are echoed back through OPDelegateSendEventResult,
        // with the parameters in the status slot. Separately, the cleaned values are logged as an
        // analytics event.
        @JavascriptInterface
        public void OPDelegateSendEvent(String eventName, String eventParams) {
            if (activity != null) {
                post(() -> {
                    sendEventResult(eventName, eventParams);
                });
            }

            onDelegateSendEvent(cleanJsParam(eventName), cleanJsParam(eventParams));
        }

        // Runs on the UI thread through post. It checks activity and the URL gate again, and
        // swallows any failure of the script call.
        private void sendEventResult(String eventName, String status) {
            if (activity == null || !isOpenPointUrl(null)) {
                return;
            }

            try {
                webView.evaluateJavascript("javascript:OPDelegateSendEventResult('" + escapeJsString(eventName) + "', '" + escapeJsString(status) + "');", null);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Adds payment barcode, online payment, redirect, wallet status and password verification to
     * the base bridge.
     */
    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class PaymentJsInterface extends BaseJsInterface {
        @JavascriptInterface
        public void OPOpenPayBarcode() {
            showPayBarcodeRequest();
        }

        @JavascriptInterface
        public void OPOnlinePayment(String source, String data) {
            onOnlinePayment(cleanJsParam(source), cleanJsParam(data));
        }

        @JavascriptInterface
        public void OPOpenRedirectApp(String source, String redirectUrl) {
            onOpenRedirectApp(cleanJsParam(source), cleanJsParam(redirectUrl));
        }

        @JavascriptInterface
        public void OPGetWalletStatus() {
            onGetWalletStatus(false);
        }

        @JavascriptInterface
        public void OPGetWalletStatusV2() {
            onGetWalletStatus(true);
        }

        @JavascriptInterface
        public void OPVerifyPassword(String source) {
            onVerifyPassword(cleanJsParam(source));
        }
    }

    /**
     * This class and the other empty subclasses below add no methods. The page gets exactly the
     * methods of PaymentJsInterface or BaseJsInterface, whichever the class extends.
     */
    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class IbonJsInterface extends PaymentJsInterface {

    }

    /**
     * Adds OPReloadOPWall, which ends in PayBarcodeListener.onPayBarcode for offer-wall pages.
     */
    @SuppressLint("JavascriptInterface")
    public class OpWallJsInterface extends BaseJsInterface {
        @JavascriptInterface
        public void OPReloadOPWall() {
            onReloadOpWall();
        }
    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class RecycleCupJsInterface extends PaymentJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class LoveFoodJsInterface extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class LoveFoodAltJsInterface extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class MallJsInterface extends PaymentJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class GoJsInterface extends PaymentJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class GiftJsInterface extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class ExchangeJsInterface extends PaymentJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class ExcInvoiceJsInterface extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class SvcJsInterface extends PaymentJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class AuthJsInterface extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class AuthJsInterface3 extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class AuthJsInterface4 extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class AuthJsInterface5 extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class AuthPayJsInterface extends BaseJsInterface {

    }

    /**
     * Adds the view range report, which reaches WalletListener.onOpenPageReport only on the
     * shipping prefix.
     */
    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class ScvRangeJsInterface extends BaseJsInterface {
        @JavascriptInterface
        public void OPGetSCVWebviewRange(String title) {
            onGetScvWebviewRange(cleanJsParam(title));
        }
    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class NpoJsInterface extends BaseJsInterface {

    }

    /**
     * Adds the points query, error code and point refresh methods without payment.
     * GroupJsInterface and RedeemJsInterface add the same three methods on top of payment.
     */
    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class ScvJsInterface extends BaseJsInterface {
        @JavascriptInterface
        public void MallGetOPPoint() {
            onMallGetPoint();
        }

        @JavascriptInterface
        public void OpIsError(String code) {
            onOpIsError(cleanJsParam(code));
        }

        @JavascriptInterface
        public void OpRefreshPoint() {
            onRefreshPoint();
        }
    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class GroupJsInterface extends PaymentJsInterface {
        @JavascriptInterface
        public void MallGetOPPoint() {
            onMallGetPoint();
        }

        @JavascriptInterface
        public void OpIsError(String code) {
            onOpIsError(cleanJsParam(code));
        }

        @JavascriptInterface
        public void OpRefreshPoint() {
            onRefreshPoint();
        }
    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class GroupJsInterface2 extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class GroupJsInterface3 extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class GroupJsInterface4 extends BaseJsInterface {

    }

    /**
     * Adds the print-file upload trigger and recording of last-used entries. Both act only while
     * the main view shows an ibon URL.
     */
    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class IbonBarcodeJsInterface extends PaymentJsInterface {
        @JavascriptInterface
        public void OpGetUploadPrintFile() {
            onGetUploadPrintFile();
        }

        @JavascriptInterface
        public void OpIbonLastUsed(String functionId, String bnm, String eid) {
            onIbonLastUsed(cleanJsParam(functionId), cleanJsParam(bnm), cleanJsParam(eid));
        }
    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class RedeemJsInterface extends PaymentJsInterface {
        @JavascriptInterface
        public void MallGetOPPoint() {
            onMallGetPoint();
        }

        @JavascriptInterface
        public void OpIsError(String code) {
            onOpIsError(cleanJsParam(code));
        }

        @JavascriptInterface
        public void OpRefreshPoint() {
            onRefreshPoint();
        }
    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class CishanJsInterface extends PaymentJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class OcofalbJsInterface extends PaymentJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class RefundJsInterface extends BaseJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class OpwolJsInterface extends PaymentJsInterface {

    }

    @SuppressLint({"HandlerLeak", "JavascriptInterface"})
    public class EventJsInterface extends BaseJsInterface {

    }

    /**
     * Every on* forwarder from here on logs the call and posts the real work. The posted method
     * checks activity and the URL gate again, because the page may have navigated or the view may
     * have been released in between.
     */
    private void onReadPhoneContact() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPReadPhoneContact");

        if (activity != null) {
            this.post(() -> {
                openContactPicker();
            });
        }
    }

    /**
     * Opens the contact picker under request code 26399. Its answer comes back through
     * onContactResult.
     */
    private void openContactPicker() {
        if (activity == null || listener == null || !isOpenPointUrl(null)) {
            return;
        }

        Intent intent = SearchContactsForWebActivity.newIntent(activity);
        activity.startActivityForResult(intent, 26399);
    }

    private void evaluatePhoneContactResult(String status, String name, String phoneNo) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        DebugLog.debug("DEBUG_OP_LOG", "JS, OPReadPhoneContactResult");

        sendLog(buildContactJson(status, name, phoneNo).toString(), "OPReadPhoneContactResult");

        // Values are escaped for single-quoted literals, for example OPReadPhoneContactResult('Y',
        // 'Ann', '0912').
        webView.evaluateJavascript("javascript:OPReadPhoneContactResult('" + escapeJsString(status) + "', '" + escapeJsString(name) + "', '" + escapeJsString(phoneNo) + "')", null);
    }

    /**
     * Starts the activity's location request. The coordinates come back through
     * notifyLocationResult.
     */
    private void onSetLocationPermission() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPSetLocationPermission");

        if (activity != null) {
            this.post(() -> {
                triggerLocationRequest();
            });
        }
    }

    private void triggerLocationRequest() {
        if (activity == null || listener == null || !isOpenPointUrl(null)) {
            return;
        }

        activity.requestLocationOnResume();
    }

    public void notifyLocationResult(boolean enable, String latitude, String longitude) {
        if (activity != null) {
            this.post(() -> {
                evaluateLocationResult(enable, latitude, longitude);
            });
        }
    }

    /**
     * enable is written as a bare JavaScript boolean, and the coordinates as quoted strings, for
     * example OPGetLocationResult(true, '25.0', '121.5').
     */
    private void evaluateLocationResult(boolean enable, String latitude, String longitude) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetLocationResult " + enable + " ," + latitude + " ," + longitude);

        webView.evaluateJavascript("javascript:OPGetLocationResult(" + enable + ", '" + escapeJsString(latitude) + "', '" + escapeJsString(longitude) + "')", null);
    }

    private void onGetLocation() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetLocation");

        if (activity != null) {
            this.post(() -> {
                openLocationPage();
            });
        }
    }

    /**
     * Hands this view to the activity through attachWebView. The page receives nothing directly
     * from this call.
     */
    private void openLocationPage() {
        if (activity == null || listener == null || !isOpenPointUrl(null)) {
            return;
        }

        activity.attachWebView(this);
    }

    private void onOpenByFeatureId(String functionId, String param) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpOpenByFeatureID a_functionId = " + functionId + " ,param = " + param);

        if (activity != null) {
            this.post(() -> {
                openByFeatureId(functionId, param);
            });
        }
    }

    /**
     * Maps the page's feature id through Navigator.toLogicPageType and continues only for a
     * non-empty id that isValidFunctionId accepts. Any exception is caught and printed.
     */
    private void openByFeatureId(String functionId, String param) {
        try {
            if (activity == null || !isOpenPointUrl(null)) {
                return;
            }

            sendLog(buildOpenFeatureJson(functionId, param).toString(), "OpOpenByFeatureID");

            String logicPageType = Navigator.toLogicPageType(functionId);

            if (!TextUtils.isEmpty(logicPageType) && isValidFunctionId(logicPageType)) {
                String rewardId = null;

                // Only WEB page types use param as the reward id, while every type passes param as
                // the barcode. Example: "WEB001" with "R9" builds GoPageModel("WEB001", "R9").
                if (logicPageType.startsWith("WEB") && !TextUtils.isEmpty(param)) {
                    rewardId = param;
                }

                GoPageModel goPageModel = new GoPageModel(logicPageType, rewardId);
                goPageModel.setBarcode(param);

                // Ids starting with "GIDADB01" open the gift page, and every other id goes through
                // goPage.
                if (logicPageType.startsWith("GIDADB01")) {
                    Navigator.getInstance().openGiftPage(activity, goPageModel);
                } else {
                    Navigator.getInstance().goPage(activity, goPageModel);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void onOpenWeb(final boolean isOpen, String url) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpOpenWeb inapp = " + isOpen + " ,url = " + url);

        if (activity != null) {
            this.post(() -> {
                openWebPage(isOpen, url);
            });
        }
    }

    /**
     * isOpen true opens the URL in the in-app web screen, and false opens the external browser. An
     * empty URL opens nothing but is still logged.
     */
    private void openWebPage(boolean isOpen, String url) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        sendLog(buildOpenWebJson(isOpen, url).toString(), "OpOpenWeb");

        if (!TextUtils.isEmpty(url)) {
            if (isOpen) {
                Navigator.getInstance().openInAppWeb(activity, url);
            } else {
                Navigator.getInstance().openBrowser(activity, url);
            }
        }
    }

    /**
     * An empty page type is dropped before posting. A missing listener also stops the call here.
     */
    private void setViewRangeFor(String pageType, String viewTitle) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpSetViewRang page_type = " + pageType + " ,a_title = " + viewTitle);

        if (listener == null || TextUtils.isEmpty(pageType)) {
            return;
        }

        this.post(() -> {
            applyViewRange(pageType, viewTitle);
        });
    }

    private void applyViewRange(String pageType, String viewTitle) {
        if (listener == null || TextUtils.isEmpty(pageType) || !isValidPageType(pageType) || !isOpenPointUrl(null)) {
            return;
        }

        // Reward page types with no title get the app's "my reward" string. Other types keep an
        // empty title.
        if (TextUtils.isEmpty(viewTitle)) {
            if (pageType.equals("reward") || pageType.equals("reward_subpage")) {
                viewTitle = GlobalApplication.getAppContext().getString(R.string.title_my_reward);
            }
        }

        listener.onSetViewRange(pageType, viewTitle);
    }

    private void onOpIsError(String errorCode) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpIsError errorcode = " + errorCode);

        if (listener != null) {
            this.post(() -> {
                handleErrorCode(errorCode);
            });
        }
    }

    private void handleErrorCode(String errorCode) {
        if (listener == null) {
            return;
        }

        // Error codes are passed on only for shared, group4 and redeem pages. isValidCode then
        // narrows them to "97" and "99".
        if (errorCode != null && (isSharedUrl(null) || isGroupUrl4(null) || isRedeemUrl(null))) {
            if (isValidCode(errorCode)) {
                listener.onErrorCode(errorCode);
            }
        }
    }

    private void onScreenLight(boolean isHighLight) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpScreenLight isShow = " + isHighLight);

        if (activity != null) {
            this.post(() -> {
                applyScreenBrightness(isHighLight);
            });
        }
    }

    private void applyScreenBrightness(boolean isHighLight) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        // 255 when highlighted and -1 otherwise. CommonUtils.setScreenBrightness applies the value
        // to the activity.
        int brightness = isHighLight ? 255 : -1;
        CommonUtils.setScreenBrightness(brightness, activity);
    }

    private void onCloseWebview() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPCloseWebview");

        if (activity != null) {
            this.post(() -> {
                finishIfNotMain();
            });
        }
    }

    private void finishIfNotMain() {
        if (activity == null || listener == null || !isOpenPointUrl(null)) {
            return;
        }

        // The main screen is never finished from the page. Any other hosting activity closes.
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }

    private void onRefreshPoint() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpRefreshPoint");

        if (listener != null) {
            this.post(() -> {
                handleRefreshPoint();
            });
        }
    }

    /**
     * Only shared, group4 and redeem pages can trigger listener.onPointRefresh.
     */
    private void handleRefreshPoint() {
        if (listener != null && (isSharedUrl(null) || isGroupUrl4(null) || isRedeemUrl(null))) {
            listener.onPointRefresh();
        }
    }

    private void onMallGetPoint() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, MallGetOPPoint");

        if (activity != null) {
            this.post(() -> {
                sendPointToWeb();
            });
        }
    }

    /**
     * Answers through ReceivePoint with the cached points from AppPreferences. Nothing is sent
     * when no points are cached. The URL gate here covers only shared, group4 and redeem pages.
     */
    private void sendPointToWeb() {
        if (activity == null || webView == null) {
            return;
        }

        if (isSharedUrl(null) || isGroupUrl4(null) || isRedeemUrl(null)) {
            OpPoint.Result r = AppPreferences.getOpMemberPoint2in1();

            if (r == null || TextUtils.isEmpty(r.getOpPoints())) {
                return;
            }

            webView.evaluateJavascript("javascript:ReceivePoint('" + escapeJsString(r.getOpPoints()) + "');", null);
        }
    }

    private void onGetAppVersion() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetAppVersion");

        if (activity != null) {
            this.post(() -> {
                sendAppVersion();
            });
        }
    }

    /**
     * The page receives a fixed version string through OPGetAppVersionResult.
     */
    private void sendAppVersion() {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        webView.evaluateJavascript("javascript:OPGetAppVersionResult('5.49.0')", null);
    }

    private void onGetDeviceId() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetDeviceID");

        if (activity != null) {
            this.post(() -> {
                sendDeviceIdResult();
            });
        }
    }

    private void sendDeviceIdResult() {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetDeviceIDResult");

        // A null device id becomes an empty string through nullToEmpty.
        webView.evaluateJavascript("javascript:OPGetDeviceIDResult('" + CommonUtils.nullToEmpty(CommonUtils.getDeviceId()) + "')", null);
    }

    private void onListenSms() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPListenSMS");

        if (activity != null) {
            this.post(() -> {
                startSmsListener();
            });
        }
    }

    /**
     * Does nothing once releaseWebView has run or when the SMS listener was never created.
     * Received codes reach the page through OPListenSMSResult.
     */
    private void startSmsListener() {
        if (activity == null || smsListener == null || !isOpenPointUrl(null)) {
            return;
        }

        smsListener.startListening();
    }

    private SmsListener smsListener;

    private void sendSmsResult(String sms) {
        if (activity != null) {
            this.post(() -> {
                evaluateSmsResult(sms);
            });
        }
    }

    private void evaluateSmsResult(String sms) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        DebugLog.debug("DEBUG_OP_LOG", "JS, OPListenSMSResult");

        webView.evaluateJavascript("javascript:OPListenSMSResult('" + escapeJsString(sms) + "')", null);
    }

    private void onGetAuthv(String authClient) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetAuthv");

        if (activity != null) {
            this.post(() -> {
                handleAuthvRequest(authClient);
            });
        }
    }

    /**
     * The v1 request always fetches a new value. A cached value for the client is first added to
     * AuthVCase's reject list, then loadAuthV runs. An unknown client gets no reply at all.
     */
    private void handleAuthvRequest(String authClient) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        sendLog(buildAuthvJson(authClient).toString(), "OPGetAuthv-" + authClient);

        String opType = toOpTypeOrNull(authClient);

        if (opType != null && !TextUtils.isEmpty(opType)) {
            String cachedAuthV = AppPreferences.getAuthV(opType);

            if (!TextUtils.isEmpty(cachedAuthV)) {
                AuthVCase.addRejectAuthV(opType, cachedAuthV);
            }

            loadAuthV(opType, false);
        }
    }

    private void onGetAuthv2(String authClient, String getNew) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetAuthv2");

        if (activity != null) {
            this.post(() -> {
                handleAuthv2Request(authClient, getNew);
            });
        }
    }

    /**
     * get_new "Y" (in any case) rejects the cached value and fetches a new one. Otherwise a cached
     * value is returned at once as "S", and without a cached value a fetch runs. Example: "opMall"
     * with "N" and a cached value answers immediately.
     */
    private void handleAuthv2Request(String authClient, String getNew) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        sendLog(buildAuthv2Json(authClient, getNew).toString(), "OPGetAuthv2-" + authClient);

        String opType = toOpTypeOrNull(authClient);

        if (opType != null && !TextUtils.isEmpty(opType)) {
            String cachedAuthV = AppPreferences.getAuthV(opType);

            if ("Y".equalsIgnoreCase(getNew)) {
                if (!TextUtils.isEmpty(cachedAuthV)) {
                    AuthVCase.addRejectAuthV(opType, cachedAuthV);
                }

                loadAuthV(opType, true);
            } else if (!TextUtils.isEmpty(cachedAuthV)) {
                sendAuthvResult("S", cachedAuthV, true);
            } else {
                loadAuthV(opType, true);
            }
        }
    }

    /**
     * Shows the loading indicator and replaces any running auth task. The result goes to the v1 or
     * v2 response handler, whose callbacks from setupLoaders answer the page.
     */
    private void loadAuthV(String authClient, boolean isV2) {
        try {
            if (activity == null) {
                return;
            }

            activity.setLoading(true);
            cancelTask(authVTask);
            authVTask = new AsyncFetchTask<>(new AuthVCase(authClient), new TaskCallback.ValueCallback2<AuthVResult>() {
                @Override
                public void onSuccess(AuthVResult result) {
                    if (activity == null) {
                        return;
                    }

                    activity.setLoading(false);

                    if (isV2) {
                        authv2Loader.handleResponse(result.getAuthV(), result.getCode());
                    } else {
                        authv1Loader.handleResponse(result.getAuthV(), result.getCode());
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (activity == null) {
                        return;
                    }

                    activity.setLoading(false);

                    if (isV2) {
                        authv2Loader.handleError(error);
                    } else {
                        authv1Loader.handleError(error);
                    }
                }
            });
            authVTask.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the URL gate again because the fetch finishes asynchronously. Each reply is logged
     * before the JavaScript call.
     */
    private void sendAuthvResult(String status, String authV, boolean isV2) {
        if (webView == null || activity == null || !isOpenPointUrl(null)) {
            return;
        }

        if (isV2) {
            sendLog(buildAuthvResultJson(status, authV).toString(), "OPGetAuthv2Result");
            webView.evaluateJavascript("javascript:OPGetAuthv2Result('" + escapeJsString(status) + "', '" + escapeJsString(authV) + "');", null);
        } else {
            sendLog(buildAuthvResultJson(status, authV).toString(), "OPGetAuthvResult");
            webView.evaluateJavascript("javascript:OPGetAuthvResult('" + escapeJsString(status) + "', '" + escapeJsString(authV) + "');", null);
        }
    }

    private void onOnlinePayment(String source, String data) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPOnlinePayment source = " + source + ", data = " + data);

        if (activity != null) {
            this.post(() -> {
                processOnlinePayment(data, source);
            });
        }
    }

    /**
     * CommonUtils.parseOnlinePayment returns the payment data together with the log text. source
     * is never null here, because cleanJsParam maps null to "".
     */
    private void processOnlinePayment(String data, String source) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        Pair pair = CommonUtils.parseOnlinePayment(data, source);
        OnlinePaymentData paymentData = (OnlinePaymentData) pair.first;
        sendLog((String) pair.second, "OPOnlinePayment-" + source);

        boolean isNewController = false;

        // A controller created here has not synced yet. For most sources it syncs cards first and
        // hands the payment to PaymentCallback, while an existing controller pays with the saved
        // default payment.
        if (walletManager == null) {
            walletManager = PaymentController.create(activity, activity, "0", WalletHelper.SyncMode.ONLINE);
            isNewController = true;
        }

        // The source and ONLINE mode are set before every payment, because openPayBarcode and
        // handleVerifyPassword switch the shared controller to OFFLINE.
        walletManager.setSource(source);
        walletManager.getCardSession().setSyncMode(WalletHelper.SyncMode.ONLINE);

        // "DLV" and "OPM" always load the default payment first and then call startOnlinePayment
        // with it.
        if (!source.equals("DLV") && !source.equals("OPM")) {
            if (!isNewController) {
                walletManager.payWith(paymentData, AppPreferences.getDefaultPayment());
            } else {
                walletManager.syncCards(true, true, 1, new PaymentCallback(this, paymentData));
            }
        } else {
            walletManager.loadDefaultPayment(true, true, payment -> {
                startOnlinePayment(paymentData, payment);
            });
        }
    }

    private void onGetWebviewRange(String featureId) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetWebviewRange featureId = " + featureId);

        if (activity != null && !TextUtils.isEmpty(featureId)) {
            this.post(() -> {
                applyWebviewRange(featureId);
            });
        }
    }

    /**
     * Passes the feature id to activity.handleWebPageCode only while the main view is on an
     * accepted page.
     */
    private void applyWebviewRange(String featureId) {
        if (activity != null && isOpenPointUrl(null)) {
            activity.handleWebPageCode(featureId);
        }
    }

    private void onOpenMemberGid() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPOpenMemberGid");

        if (activity != null) {
            this.post(() -> {
                openMemberGid();
            });
        }
    }

    private void openMemberGid() {
        if (activity != null && isOpenPointUrl(null)) {
            Navigator.getInstance().openMemberGid(activity, null);
        }
    }

    private void onGetScvWebviewRange(String title) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetSCVWebviewRange title = " + title);

        if (activity != null) {
            this.post(() -> {
                onSetScvRange(title);
            });
        }
    }

    /**
     * Acts only on the shipping prefix and only when the host listener is a WalletListener.
     */
    private void onSetScvRange(String title) {
        if (activity == null || !isMyShipUrl(null)) {
            return;
        }

        if (listener instanceof WalletListener) {
            ((WalletListener) listener).onOpenPageReport(title);
        }
    }

    private void onGetUploadPrintFile() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpGetUploadPrintFile");

        if (activity != null) {
            this.post(() -> {
                notifyPaymentBack();
            });
        }
    }

    /**
     * Calls listener.onUploadPrintFile, and only while the main view shows an ibon URL.
     */
    private void notifyPaymentBack() {
        if (activity == null || listener == null) {
            return;
        }

        if (!isIbonUrl(null)) {
            return;
        }

        listener.onUploadPrintFile();
    }

    private void onIbonLastUsed(String functionId, String bnm, String eid) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpIbonLastUsed functionId = " + functionId + " ,bnm = " + bnm + " ,eid = " + eid);

        if (activity != null && !TextUtils.isEmpty(functionId)) {
            this.post(() -> {
                recordIbonLastUsed(functionId, bnm, eid);
            });
        }
    }

    /**
     * Requires a non-empty id that isValidFunctionId accepts and an ibon page. It then stores a
     * MenuItem built from the name, id and eid in RecentPlaces.
     */
    private void recordIbonLastUsed(String functionId, String bnm, String eid) {
        if (activity == null || TextUtils.isEmpty(functionId)) {
            return;
        }

        if (!isIbonUrl(null)) {
            return;
        }

        if (!isValidFunctionId(functionId)) {
            return;
        }

        MenuItem item = new MenuItem(bnm, functionId, eid);
        RecentPlaces.addRecent(item);
    }

    /**
     * Runs a script built by the caller in the page, but only while it is an ibon URL. callback
     * then receives the script's result. If the gate fails, neither the script nor the callback
     * runs.
     */
    public void uploadPrintFile(StringBuilder script, ValueCallback<String> callback) {
        if (activity != null) {
            this.post(() -> {
                evaluateUploadPrintFile(script, callback);
            });
        }
    }

    private void evaluateUploadPrintFile(StringBuilder script, ValueCallback<String> callback) {
        if (activity == null || !isIbonUrl(null)) {
            return;
        }

        DebugLog.debug("DEBUG_OP_LOG", "JS, OpUploadPrintFile");

        webView.evaluateJavascript(script.toString(), callback);
    }

    private void onDelegateSendEvent(String eventName, String eventParams) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPDelegateSendEvent eventName = " + eventName + ", eventParams = " + eventParams);

        if (activity != null && !TextUtils.isEmpty(eventName)) {
            this.post(() -> {
                sendDelegateEvent(eventParams, eventName);
            });
        }
    }

    /**
     * eventParams must be a JSON object text. An empty string or malformed JSON throws
     * JSONException, which is swallowed, so the event is not logged.
     */
    private void sendDelegateEvent(String eventParams, String eventName) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        try {
            GlobalApplication.logEvent(eventName, new JSONObject(eventParams));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Builds a result that carries only the status and the merchant identifiers from the request.
     * Pay type, status code, message and trace id are empty.
     */
    private void onOnlinePaymentData(String status, OnlinePaymentData onlinePaymentData) {
        OnlinePaymentResultData onlinePaymentResultData = new OnlinePaymentResultData();
        onlinePaymentResultData.setPaymentStatus(status);
        onlinePaymentResultData.setPayType("");
        onlinePaymentResultData.setOpwStatusCode("");
        onlinePaymentResultData.setOpwStatusMessage("");
        onlinePaymentResultData.setWalletTraceId("");
        onlinePaymentResultData.setTerminalId(onlinePaymentData.getTerminalId());
        onlinePaymentResultData.setMerchantData(onlinePaymentData.getMerchantData());
        onlinePaymentResultData.setIcpMerchantId(onlinePaymentData.getIcpMerchantId());
        onlinePaymentResultData.setMerchantTradeNo(onlinePaymentData.getMerchantTradeNo());
        onOnlinePaymentResult(onlinePaymentResultData);
    }

    /**
     * A status of "L" is sent to the page as "C". The original status is kept in a local variable
     * so sendOnlinePaymentResult can still show the re-login dialog.
     */
    public void onOnlinePaymentResult(OnlinePaymentResultData onlinePaymentResultData) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPOnlinePaymentResult, " + onlinePaymentResultData.getPaymentStatus());

        String status = onlinePaymentResultData.getPaymentStatus();

        if (onlinePaymentResultData.getPaymentStatus().equals("L")) {
            onlinePaymentResultData.setPaymentStatus("C");
        }

        if (activity != null) {
            this.post(() -> {
                sendOnlinePaymentResult(onlinePaymentResultData, status);
            });
        }
    }

    private void sendOnlinePaymentResult(OnlinePaymentResultData onlinePaymentResultData, String status) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        sendLog(new Gson().toJson(onlinePaymentResultData), "OPOnlinePaymentResult-" + walletManager.getAccountId());

        // The page receives the value from CommonUtils.encodePaymentResult together with the
        // possibly rewritten status.
        String value = CommonUtils.encodePaymentResult(onlinePaymentResultData, walletManager.getAccountId());

        String paymentStatus = onlinePaymentResultData.getPaymentStatus();

        webView.evaluateJavascript("javascript:OPOnlinePaymentResult('" + escapeJsString(value) + "','" + escapeJsString(paymentStatus) + "')", null);

        // "L" shows the re-login message kept in AppSession, or a default one, and logs out on
        // confirm. The stored response is cleared, so it is shown once. "M" opens the maintenance
        // screen from AppSession.maintainResponse.
        if (status.equals("L")) {
            if (AppSession.reloginResponse != null) {
                String message;

                if (!TextUtils.isEmpty(AppSession.reloginResponse.getReturnMessage())) {
                    message = AppSession.reloginResponse.getReturnMessage();
                } else {
                    message = "請重新登入會員，以利正常使用服務!(MOB_A05)";
                }

                AppSession.reloginResponse = null;

                activity.showAlertDialog(message, false, (dialog, which) -> {
                    dialog.dismiss();
                    activity.logout();
                });
            }
        } else if (status.equals("M")) {
            if (AppSession.maintainResponse != null) {
                if (AppSession.maintainResponse.getMaintainResult() != null) {
                    activity.showMaintenance(AppSession.maintainResponse.getMaintainResult(), null, null);

                    AppSession.maintainResponse = null;
                }
            }
        }
    }

    private void onGetWalletStatus(boolean isV2) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetWalletStatus, isV2 = " + isV2);

        if (activity != null) {
            this.post(() -> {
                loadWalletStatus(isV2);
            });
        }
    }

    /**
     * The payment data callback is installed on the shared controller before the sync. The card
     * sync result then goes to CardStatusCallback for v1 or v2.
     */
    private void loadWalletStatus(boolean getV2) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        if (walletManager == null) {
            walletManager = PaymentController.create(activity, activity, "0", WalletHelper.SyncMode.ONLINE);
        }

        sendLog("", getV2 ? "GetWalletStatusV2" : "GetWalletStatus");

        walletManager.setPaymentDataCallback((s, onlinePaymentData) -> {
            onOnlinePaymentData(s, onlinePaymentData);
        });

        walletManager.getCardSession().setSyncMode(WalletHelper.SyncMode.ONLINE);
        walletManager.syncCards(true, true, 1, new CardStatusCallback(this, getV2));
    }

    /**
     * icash is "F" when unavailable, "N" when no payment method is selected, and "Y" otherwise.
     * The overall status is "Y" when the wallet flag is anything other than "F" or "N", or when
     * icash is "Y". Example: wallet "N" with icash "Y" gives "Y", while wallet "F" with icash "N"
     * gives "F".
     */
    public void sendWalletStatusResult(String walletIsEnable, boolean getStatusNewVersion) {
        String icashAvailable;

        if (walletManager.isIcashUnavailable()) {
            icashAvailable = "F";
        } else {
            if (WeldeFenHelper.selectedPaymentMethod == null) {
                icashAvailable = "N";
            } else {
                icashAvailable = "Y";
            }
        }

        String opwAvailable;

        if (walletIsEnable.equals("F") || walletIsEnable.equals("N")) {
            if (icashAvailable.equals("F") || icashAvailable.equals("N")) {
                opwAvailable = "F";
            } else {
                opwAvailable = "Y";
            }
        } else {
            opwAvailable = "Y";
        }

        JSONObject opwcardJson;

        // v2 adds a fourth argument: the JSON text of the card issuer list from
        // buildWalletCardJson.
        if (getStatusNewVersion) {
            opwcardJson = buildWalletCardJson(walletIsEnable);
            String opwcardStr = opwcardJson.toString();
            sendLog(buildWalletStatusJson(true, opwAvailable, walletIsEnable, icashAvailable, opwcardJson).toString(), "GetWalletStatusV2Result");
            DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetWalletStatusV2Result " + opwAvailable + "," + walletIsEnable + "," + icashAvailable);
            webView.evaluateJavascript("javascript:OPGetWalletStatusV2Result('" + escapeJsString(opwAvailable) + "','" + escapeJsString(walletIsEnable) + "','" + escapeJsString(icashAvailable) + "','" + escapeJsString(opwcardStr) + "')", null);
        } else {
            sendLog(buildWalletStatusJson(false, opwAvailable, walletIsEnable, icashAvailable, null).toString(), "GetWalletStatusResult");
            DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetWalletStatusResult " + opwAvailable + "," + walletIsEnable + "," + icashAvailable);
            webView.evaluateJavascript("javascript:OPGetWalletStatusResult('" + escapeJsString(opwAvailable) + "','" + escapeJsString(walletIsEnable) + "','" + escapeJsString(icashAvailable) + "')", null);
        }
    }

    private void showPayBarcodeRequest() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPOpenPayBarcode");

        if (activity != null) {
            this.post(() -> {
                openPayBarcode();
            });
        }
    }

    /**
     * Switches the shared controller to OFFLINE mode and syncs cards, with WalletCallback handling
     * the result.
     */
    private void openPayBarcode() {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        if (walletManager == null) {
            walletManager = PaymentController.create(activity, activity, "0", WalletHelper.SyncMode.ONLINE);
        }

        walletManager.getCardSession().setSyncMode(WalletHelper.SyncMode.OFFLINE);
        walletManager.syncCards(true, true, 1, new WalletCallback(this));
    }

    /**
     * Sent without waiting for an answer. Both callbacks are empty, so a failed log call has no
     * effect on the page or the flow.
     */
    private void sendLog(String paramsJson, String methodName) {
        ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getApiService().sendWebLog(paramsJson, methodName).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    private void onVerifyPassword(String source) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPVerifyPassword, source = " + source);

        if (activity != null) {
            this.post(() -> {
                handleVerifyPassword(source);
            });
        }
    }

    /**
     * Only the "SVC" source continues. It switches the controller to OFFLINE and calls
     * verifySvcPassword, and the result comes back through sendVerifyPasswordResult.
     */
    private void handleVerifyPassword(String functionId) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        String svc = toSvcOrNull(functionId);

        if (svc == null || TextUtils.isEmpty(svc)) {
            return;
        }

        if (walletManager == null) {
            walletManager = PaymentController.create(activity, activity, "0", WalletHelper.SyncMode.ONLINE);
        }

        walletManager.getCardSession().setSyncMode(WalletHelper.SyncMode.OFFLINE);

        if (svc.equals("SVC")) {
            walletManager.verifySvcPassword();
        }
    }

    public void sendVerifyPasswordResult(int resultCode, Intent intent) {
        if (activity != null) {
            this.post(() -> {
                evaluateVerifyPasswordResult(resultCode, intent);
            });
        }
    }

    /**
     * The defaults are status "P" and an empty method. They are replaced only by non-empty extras
     * of a RESULT_OK intent. Example: a cancelled verification sends
     * OPVerifyPasswordResult('P','').
     */
    private void evaluateVerifyPasswordResult(int resultCode, Intent intent) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        String status = "P";
        String method = "";

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String inputStatus = intent.getStringExtra("key_result_verify_pass_status");
                String inputMethod = intent.getStringExtra("key_result_verify_pass_method");

                if (!TextUtils.isEmpty(inputStatus)) {
                    status = inputStatus;
                }

                if (!TextUtils.isEmpty(inputMethod)) {
                    method = inputMethod;
                }
            }
        }

        DebugLog.debug("DEBUG_OP_LOG", "JS, OPVerifyPasswordResult, " + status + " , " + method);

        webView.evaluateJavascript("javascript:OPVerifyPasswordResult('" + escapeJsString(status) + "','" + escapeJsString(method) + "')", null);
    }

    private void onOpenRedirectApp(String source, String redirectUrl) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPOpenRedirectApp source = " + source + ", redirectUrl = " + redirectUrl);

        if (activity != null) {
            this.post(() -> {
                openRedirectUrl(redirectUrl);
            });
        }
    }

    /**
     * Only URLs with a non-http scheme open anything, because openSchemeUrl returns early for http
     * and https.
     */
    private void openRedirectUrl(String redirectUrl) {
        if (activity == null || !isOpenPointUrl(null) || TextUtils.isEmpty(redirectUrl)) {
            return;
        }

        openSchemeUrl(redirectUrl);
    }

    public void openSchemeUrl(String url) {
        try {
            if (activity != null && url != null) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                DebugLog.debug("DEBUG_OP_LOG", "scheme = " + scheme);

                if (scheme == null || scheme.equals("http") || scheme.equals("https")) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean handleOpBrowserUrl(String url) {
        try {
            String opBrowser = Uri.parse(url).getQueryParameter("OpBrowser");

            if (opBrowser != null && opBrowser.equals("1") && activity != null) {
                Navigator.getInstance().openBrowser(activity, url);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A non-http scheme with OpScheme=1 is started as an intent. If that fails and DonloURL is
     * present, the external browser opens DonloURL instead.
     */
    private boolean handleSchemeUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String opScheme = uri.getQueryParameter("OpScheme");
            String downloadUrl = uri.getQueryParameter("DonloURL");

            if (activity != null && scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")
                    && opScheme != null && opScheme.equals("1")) {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        Navigator.getInstance().openBrowser(activity, downloadUrl);
                    }
                }

                // Returns true even when both the intent and the fallback fail, so WebView never
                // tries to load the custom scheme itself.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void notifyCameraStatus(boolean isAllow) {
        if (activity != null) {
            this.post(() -> {
                sendCameraResult(isAllow);
            });
        }
    }

    private void sendCameraResult(boolean isAllow) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        String allowStr = isAllow ? "allow" : "disallow";

        DebugLog.debug("DEBUG_OP_LOG", "JS, OpQueryCameraResult " + allowStr);

        // allowStr is one of two fixed words, so it is inserted into the script without escaping.
        webView.evaluateJavascript("javascript:OpQueryCameraResult('" + allowStr + "')", null);
    }

    private void onQueryCameraStatus() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpQueryCameraStatus");

        if (activity != null) {
            this.post(() -> {
                queryCameraStatus();
            });
        }
    }

    /**
     * When the permission is already held, the page hears "allow" immediately. Otherwise
     * cameraPermissionListener2 answers once the user decides.
     */
    private void queryCameraStatus() {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        if (!checkCameraPermission2()) {
            return;
        }

        notifyCameraStatus(true);
    }

    public void notifyContactsStatus(boolean isAllow) {
        if (activity != null) {
            this.post(() -> {
                sendContactsResult(isAllow);
            });
        }
    }

    private void sendContactsResult(boolean isAllow) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        String allowStr = isAllow ? "allow" : "disallow";

        DebugLog.debug("DEBUG_OP_LOG", "JS, OpQueryContactsResult " + allowStr);

        webView.evaluateJavascript("javascript:OpQueryContactsResult('" + allowStr + "')", null);
    }

    private void onQueryContactsStatus() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OpQueryContactsStatus");

        if (activity != null) {
            this.post(() -> {
                queryContactsStatus();
            });
        }
    }

    /**
     * Same flow as the camera query, using the account permission and contactsPermissionListener.
     */
    private void queryContactsStatus() {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        if (!checkContactsPermission()) {
            return;
        }

        notifyContactsStatus(true);
    }

    private void onReloadOpWall() {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPReloadOPWall");

        if (activity != null) {
            this.post(() -> {
                reloadOpWall();
            });
        }
    }

    /**
     * Acts only on offer-wall pages and only when the host listener is a PayBarcodeListener.
     */
    private void reloadOpWall() {
        if (activity == null) {
            return;
        }

        if (!isOpWallUrl(null)) {
            return;
        }

        if (listener instanceof PayBarcodeListener) {
            ((PayBarcodeListener) listener).onPayBarcode();
        }
    }

    private void onGetOtpVerifyCode(String pointTransferToken, String txKey) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetOTPVerifyCode");

        if (activity != null) {
            this.post(() -> {
                handleOtpVerifyCode(pointTransferToken, txKey);
            });
        }
    }

    private void handleOtpVerifyCode(String pointTransferToken, String txKey) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        // A missing token or key answers "99" with empty member and merchant values, without any
        // network call.
        if (TextUtils.isEmpty(pointTransferToken) || TextUtils.isEmpty(txKey)) {
            sendOtpVerifyResult("99", "", "");
        } else {
            fetchTransferOtp(pointTransferToken, txKey);
        }
    }

    private void fetchTransferOtp(String pointTransferToken, String txKey) {
        try {
            if (activity == null) {
                return;
            }

            activity.setLoading(true);
            // The previous call is cancelled before a new one is stored, so only the latest OTP
            // request reaches transferOtpLoader.
            cancelRetryingCall(transferOtpCall);
            transferOtpCall = ServiceRegistry.getInstance(activity).getHttpClient().getApiService().getPointTransferOtp(pointTransferToken, txKey);
            transferOtpCall.enqueue(new Callback<PointTransferOtpResult>() {
                @Override
                public void onResponse(Call<PointTransferOtpResult> call, Response<PointTransferOtpResult> response) {
                    if (activity == null) {
                        return;
                    }

                    activity.setLoading(false);
                    // On an HTTP error the body is null. handleTransferOtpResult then answers
                    // "99".
                    transferOtpLoader.handleResponse(response.body(), response.code());
                }

                @Override
                public void onFailure(Call<PointTransferOtpResult> call, Throwable t) {
                    if (activity == null) {
                        return;
                    }

                    activity.setLoading(false);
                    transferOtpLoader.handleError(t);
                }
            });
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * A return code "F", a null result or a missing inner result all answer "99" with empty
     * values. Otherwise the page receives the status code, member id and merchant name.
     */
    private void handleTransferOtpResult(PointTransferOtpResult result) {
        if (result != null && "F".equals(result.getReturnCode())) {
            sendOtpVerifyResult("99", "", "");
            return;
        }

        if (result == null || result.getResult() == null) {
            sendOtpVerifyResult("99", "", "");
            return;
        }

        PointTransferOtpResult.Result response = result.getResult();
        sendOtpVerifyResult(response.getStatusCode(), response.getMemberId(), response.getMerchantName());
    }

    private void sendOtpVerifyResult(String status, String memberId, String merchantName) {
        if (activity != null) {
            this.post(() -> {
                evaluateOtpVerifyResult(status, memberId, merchantName);
            });
        }
    }

    /**
     * Each value passes through nullToEmpty and is then escaped, so null parts arrive as empty
     * strings.
     */
    private void evaluateOtpVerifyResult(String status, String memberId, String merchantName) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        DebugLog.debug("DEBUG_OP_LOG", "JS, OPGetOTPVerifyResult");

        webView.evaluateJavascript("javascript:OPGetOTPVerifyResult('" + escapeJsString(CommonUtils.nullToEmpty(status)) + "', '" + escapeJsString(CommonUtils.nullToEmpty(memberId)) + "', '" + escapeJsString(CommonUtils.nullToEmpty(merchantName)) + "')", null);
    }

    private void onOpenScanner(String scanType, String scanConfig) {
        DebugLog.debug("DEBUG_OP_LOG", "JS, OPOpenScanner (Common)");

        if (activity != null) {
            this.post(() -> {
                openScannerCommon(scanType, scanConfig);
            });
        }
    }

    private void openScannerCommon(String scanType, String scanConfig) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        sendLog(buildScannerJson(scanType, scanConfig).toString(), "OPOpenScanner");

        // An unknown scan type answers "01" at once, without opening the scanner.
        if (toScanTypeOrNull(scanType) == null) {
            postScannerResult("01", "");

            return;
        }

        // The regular expressions in scanConfig must pass WebScanHolder.checkRegexes for this
        // type; otherwise "01" is answered. The scan screen reports back under request code 26401
        // through onScannerResult.
        if (!WebScanHolder.checkRegexes(scanType, WebScanHolder.parseCodeRegexes(scanConfig))) {
            postScannerResult("01", "");

            return;
        }

        Intent intent = IbonScanBarcodeActivity.createIntentWithArgs(
                activity,
                "scan_web_open_common",
                scanType,
                scanConfig);

        activity.startActivityForResult(intent, 26401);
    }

    private void postScannerResult(String statusCode, String scannerContent) {
        if (activity != null) {
            this.post(() -> {
                evaluateScannerResult(statusCode, scannerContent);
            });
        }
    }

    /**
     * statusCode is always one of the literals "00", "01" or "02" from this class, so only the
     * scanned content needs escaping.
     */
    private void evaluateScannerResult(String statusCode, String scannerContent) {
        if (activity == null || !isOpenPointUrl(null)) {
            return;
        }

        DebugLog.debug("DEBUG_OP_LOG", "JS, OPOpenScannerResult (Common)");

        sendLog(buildPayResultJson(statusCode, scannerContent).toString(), "OPOpenScannerResult");

        webView.evaluateJavascript("javascript:OPOpenScannerResult('" + statusCode + "', '" + escapeJsString(scannerContent) + "')", null);
    }

    /**
     * RESULT_OK with data answers "01" when the scanner flags an error, and "00" with the content
     * otherwise. Without a result, "00" with empty content is sent when the camera permission is
     * held, and "02" when it is not.
     */
    public void onScannerResult(int resultCode, Intent intent) {
        if (activity == null) {
            return;
        }

        boolean cameraGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        if (resultCode == Activity.RESULT_OK && intent != null) {
            String content = CommonUtils.nullToEmpty(intent.getStringExtra("result_key_s_content"));

            if (intent.getBooleanExtra("result_key_p_error", false)) {
                postScannerResult("01", "");
            } else {
                postScannerResult("00", content);
            }
        } else if (cameraGranted) {
            postScannerResult("00", "");
        } else {
            postScannerResult("02", "");
        }
    }

    public String getUserAgentString() {
        if (webView != null) {
            return webView.getSettings().getUserAgentString();
        }

        return null;
    }

    public void setUserAgentString(String userAgentString) {
        if (webView != null) {
            webView.getSettings().setUserAgentString(userAgentString);
        }
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    /**
     * Stored only. The load methods apply it to the main view's settings and onCreateWindow reads
     * popupMode, so call this before loading.
     */
    public void setSupportMultipleWindowsTrue(int popupMode) {
        supportMultipleWindows = true;
        this.popupMode = popupMode;
    }

    public void setJsFeatureId(String featureId) {
        jsFeatureId = featureId;
    }

    /**
     * Enables CommonUtils.reportError for page errors and SSL errors. The same flag lets an ibon
     * URL attach IbonBarcodeJsInterface in setWebView.
     */
    public void setReportInfo(String reportKey, String reportUser) {
        reportEnabled = true;
        this.reportKey = reportKey;
        this.reportUser = reportUser;
    }

    public void onPageResume() {
    }

    /** Pauses the web view (its animations, media and location requests) while its screen is. */
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public boolean isCustomViewShown() {
        return customView != null;
    }

    public boolean isErrorLayoutVisible() {
        return errorLayout != null && errorLayout.getVisibility() == VISIBLE;
    }

    /**
     * The history is cleared after the next page of the main view finishes, so that page becomes
     * the first entry.
     */
    public void clearHistoryOnNextLoad() {
        clearHistoryPending = true;
    }

    public void disableSuggestions() {
        webView.setNoSuggestions(true);
    }

    public void goForward() {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Forwards activity results to the wallet controller. Before any wallet bridge call has
     * created it, results are dropped.
     */
    public void onWalletActivityResult(int requestCode, int resultCode, Intent intent) {
        if (walletManager != null) {
            walletManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Opens currentUrl in an app chooser. Pages reached later by in-page navigation are not
     * reflected in currentUrl.
     */
    public void openInExternalBrowser() {
        if (activity != null && currentUrl != null) {
            Uri uri = Uri.parse(currentUrl);
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "使用其他的瀏覽器開啟");
            activity.startActivity(intent);
        }
    }

    /**
     * Copies name, URL and progress from the given view into the title bar. closeChildWebView uses
     * it so the title matches the view that is on top again.
     */
    private void setTitle(WebView webView) {
        if (activity != null && title != null && webView != null) {
            title.setWebName(webView.getTitle());
            title.setWebUrl(webView.getUrl());

            int progress = webView.getProgress();

            if (progress == 100) {
                title.setWebProgress(false);
            } else {
                title.setWebProgress(true);
                title.setWebProgress(progress);
            }
        }
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initWebView(context);
    }

    /**
     * The query of url is parsed again, sanitized and re-encoded by loadUrlInternal before
     * loading.
     */
    public void loadWebUrl(BaseActivity activity, WebViewListener listener, String url, String webVersion) {
        loadUrlInternal(activity, listener, url, null, null, webVersion);
    }

    /**
     * baseUrl is passed in loadUrlInternal's postData slot, where it serves as the prefix for
     * buildUrlWithPairs.
     */
    public void loadWebUrlWithParams(BaseActivity activity, WebViewListener listener, String baseUrl, List<Pair<String, String>> params, String webVersion) {
        loadUrlInternal(activity, listener, null, baseUrl, params, webVersion);
    }

    private void loadUrlInternal(final BaseActivity activity, WebViewListener listener, String url, String postData, List<Pair<String, String>> params, String webVersion) {
        // An empty url becomes about:blank. With a base and pairs given, the pairs branch below
        // still builds the real URL.
        if (TextUtils.isEmpty(url)) {
            url = "about:blank";
        }

        this.activity = activity;
        this.listener = listener;
        webViewTag = webVersion;

        // The handlers are built again for each load, so they are bound to the activity passed in
        // this call.
        setupLoaders();
        setupTransferOtpLoader();

        if (smsListener != null) {
            smsListener.setActivity(this.activity);
        }

        String finalUrl;

        // The pairs path requires both a base and a list. Otherwise the URL's own query is rebuilt
        // through stripQuery, parseQueryParams and buildUrlWithParams.
        if (!TextUtils.isEmpty(postData) && params != null) {
            finalUrl = buildUrlWithPairs(postData, params);
        } else {
            if (!url.equals("about:blank")) {
                String baseUrl = stripQuery(url);
                HashMap<String, String> queryMap = parseQueryParams(url);

                finalUrl = buildUrlWithParams(baseUrl, queryMap);
            } else {
                finalUrl = "about:blank";
            }
        }

        // A file: result is replaced by about:blank, so local files are never loaded through this
        // path.
        if (!TextUtils.isEmpty(finalUrl) && finalUrl.startsWith("file:")) {
            finalUrl = "about:blank";
        }

        WebSettings settings = webView.getSettings();

        // MyWebView popupMode 和 supportMultipleWindows 不做判斷, 直接套用
        settings.setSupportMultipleWindows(supportMultipleWindows);
        // The page may open windows without a user gesture exactly when multiple windows are
        // enabled.
        settings.setJavaScriptCanOpenWindowsAutomatically(supportMultipleWindows);

        DebugLog.debug("DEBUG_OP_LOG", "Url = " + finalUrl);

        // currentUrl keeps finalUrl even when a non-https URL causes about:blank to be loaded.
        currentUrl = finalUrl;

        // setWebView runs before loadUrl so the bridge that matches the target URL is registered
        // for this page. Any non-https URL removes the bridge and loads about:blank.
        if (finalUrl.startsWith("https://")) {
            setWebView(finalUrl);
            webView.loadUrl(finalUrl);
        } else {
            webView.removeJavascriptInterface("OPJsInterface");
            webView.loadUrl("about:blank");
        }
    }

    /**
     * 顯示 HTML 內容
     */
    public void loadHtmlData(BaseActivity activity, WebViewListener listener, String htmlData, String webVersion) {
        // Loads the given HTML with the bridge removed, so such content cannot call native
        // methods. Like the URL path, it rebuilds the handlers and applies the window settings.
        if (TextUtils.isEmpty(htmlData)) {
            htmlData = "about:blank";
        }

        this.activity = activity;
        this.listener = listener;
        webViewTag = webVersion;

        setupLoaders();
        setupTransferOtpLoader();

        if (smsListener != null) {
            smsListener.setActivity(this.activity);
        }

        WebSettings settings = webView.getSettings();

        // MyWebView popupMode 和 supportMultipleWindows 不做判斷, 直接套用
        settings.setSupportMultipleWindows(supportMultipleWindows);
        settings.setJavaScriptCanOpenWindowsAutomatically(supportMultipleWindows);

        if (!TextUtils.isEmpty(htmlData) && htmlData.startsWith("file:")) {
            htmlData = "about:blank";
        }

        DebugLog.debug("DEBUG_OP_LOG", "data = " + htmlData);

        settingZoomEnable(true);
        webView.removeJavascriptInterface("OPJsInterface");

        webView.loadData(htmlData, "text/html", "UTF-8");
    }

    /**
     * Sends postData to an https URL with the bridge chosen by setWebView. Unlike loadUrlInternal,
     * the URL is used as given, without query sanitizing, and currentUrl is not updated.
     */
    public void postWebUrl(BaseActivity activity, WebViewListener listener, String url, byte[] postData, String webVersion) {
        this.activity = activity;
        this.listener = listener;
        webViewTag = webVersion;

        setupLoaders();
        setupTransferOtpLoader();

        if (smsListener != null) {
            smsListener.setActivity(this.activity);
        }

        WebSettings settings = webView.getSettings();
        settings.setSupportMultipleWindows(supportMultipleWindows);
        settings.setJavaScriptCanOpenWindowsAutomatically(supportMultipleWindows);

        if (url.startsWith("https://")) {
            setWebView(url);
            webView.postUrl(url, postData);
        } else {
            webView.removeJavascriptInterface("OPJsInterface");
            webView.loadUrl("about:blank");
        }
    }

    /**
     * Checks a certificate handshake before selected requests load. It needs
     * ApiUrls.isFeatureEnabled, a GET or empty method, an https URL and a host, plus either an API
     * level below N or a main-frame request to the launch host. A failed handshake blocks the
     * request, and every other outcome returns null so WebView loads normally.
     */
    public WebResourceResponse interceptGroupRequest(WebResourceRequest request) {
        String url = request.getUrl().toString();
        String method = request.getMethod();
        String host = request.getUrl().getHost();

        boolean blocked = true;
        boolean noVersionInfo = false;
        boolean belowN = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        boolean isLaunchMainFrame = request.isForMainFrame() && host != null && !TextUtils.isEmpty(host)
                && host.equals("launch.store.example");

        if ((belowN || isLaunchMainFrame) && ApiUrls.isFeatureEnabled() && (TextUtils.isEmpty(method) || method.equals("GET"))
                && !TextUtils.isEmpty(url) && url.startsWith("https://") && !TextUtils.isEmpty(host)) {
            int[] pins;

            // Each listed host maps to one ServiceRegistry certificate set. Hosts not listed get
            // null and are never probed.
            switch (host) {
                case "jallenex.store.example":
                case "app.store.example":
                case "launch.store.example":
                    pins = ServiceRegistry.cert711Raw;
                    break;
                case "redeem.points.example":
                    pins = ServiceRegistry.certOpenpointRaw;
                    break;
                case "cardquery.example":
                    pins = ServiceRegistry.invoiceCerts;
                    break;
                case "auth.points.example":
                    pins = ServiceRegistry.certOpenpointRaw;
                    break;
                case "walls.offerwall.example":
                    pins = ServiceRegistry.baseCerts;
                    break;
                case "www.store.example":
                    pins = ServiceRegistry.cert711Raw;
                    break;
                default:
                    pins = null;
                    break;
            }

            if (pins != null) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("https://" + host).openConnection();
                    SslTrustConfig trustConfig = new SslTrustConfig("").loadCertificates(GlobalApplication.getAppContext(), pins, true);

                    if (trustConfig.getSocketFactory() != null && connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(trustConfig.getSocketFactory());
                    }

                    connection.connect();
                    blocked = false;
                } catch (SSLHandshakeException e) {
                    e.printStackTrace();

                    // No cached version info gives A51. Otherwise the cached isUpdateRequired flag
                    // picks A17 or A52 in showSslHandshakeError.
                    AppVersionInfo versionInfo = AppVersionCase.getCachedVersionInfo();
                    boolean updateRequired;

                    if (versionInfo != null) {
                        updateRequired = versionInfo.isUpdateRequired();
                    } else {
                        updateRequired = false;
                        noVersionInfo = true;
                    }

                    if (activity != null) {
                        final boolean sslFailed = noVersionInfo;
                        final boolean needUpdate = updateRequired;

                        // shouldInterceptRequest runs off the UI thread, so the dialog is posted
                        // to the view's thread.
                        post(() -> {
                            showSslHandshakeError(sslFailed, needUpdate, url);
                        });
                    }
                } catch (Exception e) {
                    // Failures other than a handshake error clear blocked, so the request loads
                    // normally.
                    e.printStackTrace();
                    blocked = false;
                }

                if (blocked) {
                    // A response with null MIME type, encoding and data gives the page an empty
                    // answer instead of the real resource.
                    return new WebResourceResponse(null, null, null);
                }
            }
        }

        return null;
    }

    public void reloadPage() {
        // A web view that pauseWebView paused runs again as its screen resumes.
        webView.onResume();
        // Nothing reloads while the activity reports a pending result. Only the two wallet URLs
        // are reloaded, and any other page is left as it is.
        if (activity == null || activity.isResultPending()) {
            return;
        }

        String url = webView.getUrl();

        if (url == null) {
            return;
        }

        if (url.startsWith(ApiUrls.getWalletReloadUrl()) || url.startsWith(ApiUrls.getWalletAltUrl())) {
            webView.reload();
        }
    }

    /**
     * Destroys the main view, deletes the camera temp folder, clears the references that handlers
     * test, releases the wallet controller, unregisters SMS listening, and cancels every pending
     * request and handler.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }

        // Removes the folder where createImageFile stores camera photos.
        CommonUtils.deleteStorageDir("pic_web_camera");

        // With activity and listener null, the posted handlers and late network callbacks return
        // early instead of touching the released view.
        activity = null;
        title = null;
        listener = null;

        webView = null;

        errorLayout = null;

        customView = null;
        customViewCallback = null;

        if (walletManager != null) {
            walletManager.release();
        }

        if (smsListener != null) {
            smsListener.unregister();
        }

        cancelTask(authVTask);
        cancelAsyncCallback(authv1Loader);
        cancelAsyncCallback(authv2Loader);
        cancelRetryingCall(transferOtpCall);
        cancelAsyncCallback(transferOtpLoader);
        cancelTask(sslLoader);
    }

    private void cancelAsyncCallback(ApiCallback responseHandler) {
        if (responseHandler != null) {
            responseHandler.reset();
        }
    }

    /**
     * Cancels an async task by calling its onFinish. loadAuthV and onReceivedSslError use this to
     * replace a running task.
     */
    private void cancelTask(TaskCallback task) {
        if (task != null) {
            task.onFinish();
        }
    }

    private void cancelRetryingCall(RetryingCall call) {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Answering null reports the file input as cancelled to the page. fileChooserParams is cleared
     * in every case.
     */
    private void clearFileChooserCallback() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }

        fileChooserParams = null;
    }

    private void clearPendingDownload() {
        pendingDownload = null;
    }

    /**
     * Builds a chooser from the page's file-input parameters. Image inputs get a camera option
     * that writes to a temp file, and the answer comes back under request code 26395 through
     * onFileChooserResult.
     */
    private void openFileChooser() {
        // 不該發生的情況 不當 state 也能接受
        if (filePathCallback == null || fileChooserParams == null) {
            return;
        }

        try {
            if (activity == null) {
                return;
            }

            activity.bindWebTitle(MyWebView.this);

            Intent intent = fileChooserParams.createIntent();
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String goal = CommonUtils.nullToEmpty(intent.getType()).toLowerCase();
            boolean gallery = goal.contains("image");

            if (acceptTypes != null && acceptTypes.length > 1) {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);

                goal = CommonUtils.nullToEmpty(Arrays.toString(acceptTypes)).toLowerCase();

                if (goal.contains("image")) {
                    gallery = true;
                }
            }

            // Multiple selection is allowed only when the page's input asked for
            // MODE_OPEN_MULTIPLE.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);

            Intent cameraIntent = null;

            if (gallery) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Ensure that there's a camera activity to handle the intent
                if (takePictureIntent.resolveActivity(GlobalApplication.getAppContext().getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;

                    Context context = this.getContext();

                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        ex.printStackTrace();
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null && context != null) {
                        // The authority must match the FileProvider declared for the app, and the
                        // read and write grants let the camera app fill the file.
                        cameraImageUri = FileProvider.getUriForFile(context, "tw.net.zalratec.m.openpoint.provider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        cameraIntent = takePictureIntent;
                    }
                }
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "請選擇");
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);

            // Add the camera options.
            if (cameraIntent != null) {
                // An empty array is passed when no camera option could be built, so the chooser
                // shows the content intent alone.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
            } else {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[0]);
            }

            activity.startActivityForResult(chooserIntent, 26395);
        } catch (ActivityNotFoundException e) {
            clearFileChooserCallback();

            Toast.makeText(GlobalApplication.getAppContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The file name is "JPEG_<yyyyMMdd_HHmmss>_" plus a random part, ending in ".jpg", in the
     * pic_web_camera folder. It returns null when that folder is unavailable.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = CommonUtils.getStorageDir("pic_web_camera");
        File image = null;

        if (storageDir != null) {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        }

        return image;
    }

    /**
     * RESULT_OK returns every ClipData item, or else the single data URI, or else the camera photo
     * URI. Any other result code returns null. Example: two picked images give an array of two
     * URIs.
     */
    public void onFileChooserResult(int resultCode, Intent intent) {
        // 不該發生的情況 不當 state 也能接受
        if (filePathCallback == null || fileChooserParams == null) {
            return;
        }

        ClipData clipData;
        String stringData;

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            boolean gotClipData = false;

            if (intent == null) {
                // If there is not data, then we may have taken a photo
            } else {
                stringData = intent.getDataString();
                clipData = intent.getClipData();

                if (clipData != null) {
                    int count = clipData.getItemCount();
                    results = new Uri[count];

                    gotClipData = true;

                    for (int i = 0; i < count; i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                } else if (stringData != null) {
                    results = new Uri[]{Uri.parse(stringData)};
                    gotClipData = true;
                }
            }

            if (!gotClipData) {
                if (cameraImageUri != null) {
                    results = new Uri[]{cameraImageUri};
                }
            }
        }

        // Cleared so that a later chooser cannot return an old photo.
        cameraImageUri = null;

        // The callback is answered once and then dropped, together with the parameters, which ends
        // this chooser session.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
        fileChooserParams = null;
    }

    /**
     * With no popup open, getChildAt(-1) returns null, so the main view is returned.
     */
    private WebView getCurrentWebView() {
        WebView childWebView = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1);

        if (childWebView != null) {
            return childWebView;
        }

        return webView;
    }

    /**
     * Any open popup consumes the back press, going back in its own history or closing. Then the
     * main view's history is used. Returning false leaves the back press to the caller.
     */
    public boolean handleBackPress() {
        WebView childWebView = (WebView) webViewContainer.getChildAt(webViewContainer.getChildCount() - 1);

        if (childWebView != null) {
            if (childWebView.canGoBack()) {
                childWebView.goBack();
            } else {
                closeChildWebView(childWebView);
            }

            return true;
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();

            return true;
        }

        return false;
    }

    private void closeChildWebView(WebView view) {
        webViewContainer.removeView(view);
        view.destroy();
        setTitle(getCurrentWebView());
    }

    /**
     * The callback grants or denies the stored WebView camera request, and the settings dialog
     * uses request code 26302. Without an activity it returns false and nothing is asked.
     */
    private boolean checkScanPermission() {
        if (activity != null) {
            return activity.permissionManager.request(activity,
                    new Permission[]{Permission.Camera},
                    "掃描需要使用相機的權限",
                    new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            if (permissionRequest != null) {
                                permissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                            }
                        }

                        @Override
                        public void onDenied(List<String> denied) {
                            if (permissionRequest != null) {
                                permissionRequest.deny();
                            }
                        }

                        @Override
                        public void onPermanentlyDenied(List<String> permanentlyDenied) {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }

                            new AlertDialog.Builder(activity)
                                    .setMessage("掃描需要使用相機的權限")
                                    .setPositiveButton("前往設定", (dialog, which) -> {
                                        openSettings(dialog, which);
                                    })
                                    .setNegativeButton(R.string.dialog_btn_cancel, (dialog, which) -> {
                                        onDialogCancel(dialog, which);
                                    }).show();
                        }

                        private void openSettings(DialogInterface dialog, int which) {
                            if (activity == null) {
                                return;
                            }

                            //前往权限管理
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.bindWebTitle(MyWebView.this);
                            activity.startActivityForResult(intent, 26302);
                        }

                        private void onDialogCancel(DialogInterface dialog, int which) {
                            if (permissionRequest != null) {
                                permissionRequest.deny();
                            }
                        }
                    });
        }
        return false;
    }

    /**
     * Callers treat a true return as the permission already being held and answer at once.
     * contactsPermissionListener covers the later answer.
     */
    private boolean checkContactsPermission() {
        if (activity == null) {
            return false;
        }

        Permission[] needsPermissions = {Permission.GetAccount};

        return activity.permissionManager.request(activity, needsPermissions,
                "Google Drive需要選擇帳戶(等於聯絡人)",
                contactsPermissionListener);
    }

    /**
     * Used by the camera status query. Without an activity it returns false, and the page then
     * hears nothing.
     */
    private boolean checkCameraPermission2() {
        Permission[] needsPermissions = {Permission.Camera};

        if (activity != null) {
            return activity.permissionManager.request(activity, needsPermissions,
                    "拍照需要使用相機的權限",
                    cameraPermissionListener2);
        }

        return false;
    }

    /**
     * Used by the file chooser. A true return lets onShowFileChooser open the chooser immediately.
     */
    private boolean checkCameraPermission() {
        Permission[] needsPermissions = {Permission.Camera};

        if (activity != null) {
            return activity.permissionManager.request(activity, needsPermissions,
                    "拍照需要使用相機的權限",
                    cameraPermissionListener);
        }

        return false;
    }

    /**
     * Both write and read storage are requested together. storagePermissionListener queues or
     * drops the pending download.
     */
    private boolean checkStoragePermission() {
        Permission[] needsPermissions = {Permission.WriteStorage, Permission.ReadStorage};

        if (activity != null) {
            return activity.permissionManager.request(activity, needsPermissions,
                    "下載需要使用儲存的權限",
                    storagePermissionListener);
        }

        return false;
    }

    /**
     * Reads the actual camera permission state again and reports allow or disallow to the page.
     */
    public void refreshCameraPermission() {
        if (ContextCompat.checkSelfPermission(GlobalApplication.getAppContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            notifyCameraStatus(true);
        } else {
            notifyCameraStatus(false);
        }
    }

    public void refreshContactsPermission() {
        if (ContextCompat.checkSelfPermission(GlobalApplication.getAppContext(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            notifyContactsStatus(true);
        } else {
            notifyContactsStatus(false);
        }
    }

    /**
     * Opens the pending chooser when the camera permission is held. Otherwise it answers the
     * page's file input with null.
     */
    public void onCameraPermissionGrantedForChooser() {
        if (ContextCompat.checkSelfPermission(GlobalApplication.getAppContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openFileChooser();
        } else {
            clearFileChooserCallback();
        }
    }

    /**
     * Answers the stored WebView camera request from the actual permission state, and does nothing
     * if no request is stored.
     */
    public void onCameraPermissionResult() {
        if (ContextCompat.checkSelfPermission(GlobalApplication.getAppContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (this.permissionRequest != null) {
                this.permissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
            }
        } else {
            if (this.permissionRequest != null) {
                this.permissionRequest.deny();
            }
        }
    }

    /**
     * Queues the pending download only when both storage permissions are held. Otherwise the
     * pending download is dropped.
     */
    public void onStoragePermissionResult() {
        if (ContextCompat.checkSelfPermission(GlobalApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(GlobalApplication.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            enqueueDownload();
        } else {
            clearPendingDownload();
        }
    }

    /**
     * The status comes from the READ_CONTACTS permission, not from the result code. Name and phone
     * come from the extras of a RESULT_OK intent. Example: a cancelled pick with the permission
     * held sends ("Y", "", "").
     */
    public void onContactResult(int resultCode, Intent data) {
        if (activity == null) {
            return;
        }

        String contactsAllowTag;

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contactsAllowTag = "Y";
        } else {
            contactsAllowTag = "N";
        }

        String name = "";
        String phone = "";
        if (resultCode == Activity.RESULT_OK && data != null) {
            name = CommonUtils.nullToEmpty(data.getStringExtra("result_key_name"));
            phone = CommonUtils.nullToEmpty(data.getStringExtra("result_key_p"));
        }
        sendPhoneContactResult(contactsAllowTag, name, phone);
    }

    private void sendPhoneContactResult(String allowTag, String name, String phoneNo) {
        if (activity != null) {
            this.post(() -> {
                evaluatePhoneContactResult(allowTag, name, phoneNo);
            });
        }
    }

    /**
     * Log payload of "scanner_type" plus every key of scanConfig when it parses as a JSON object.
     * A "scanner_type" key inside the config would overwrite the first value.
     */
    private JSONObject buildScannerJson(String type, String regexJson) {
        JSONObject json = new JSONObject();

        try {
            json.put("scanner_type", type);
            JSONObject parsed = parseJsonSafe(regexJson);
            if (parsed != null) {
                Iterator<String> iterator = parsed.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    json.put(key, parsed.opt(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Log payloads for contacts and auth requests and results. A failed put is printed, and the
     * partly filled object is still returned.
     */
    private JSONObject buildContactJson(String allowTag, String name, String phone) {
        JSONObject json = new JSONObject();

        try {
            json.put("status", allowTag);
            json.put("name", name);
            json.put("phone_no", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    private JSONObject buildAuthvJson(String type) {
        JSONObject json = new JSONObject();

        try {
            json.put("auth_client", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    private JSONObject buildAuthv2Json(String type, String flag) {
        JSONObject json = new JSONObject();

        try {
            json.put("auth_client", type);
            json.put("get_new", flag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    private JSONObject buildAuthvResultJson(String status, String value) {
        JSONObject json = new JSONObject();

        try {
            json.put("status", status);
            json.put("auth_v", value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The overall status goes to "wallet_status", the wallet flag to "is_opw" and icash to
     * "is_weldefen". The card list is copied only for v2, and an empty array is used when it is
     * missing.
     */
    private JSONObject buildWalletStatusJson(boolean includeCards, String opw, String wallet, String icash, JSONObject opwcardJson) {
        JSONObject json = new JSONObject();

        try {
            json.put("wallet_status", opw);
            json.put("is_opw", wallet);
            json.put("is_weldefen", icash);

            if (includeCards && opwcardJson != null) {
                JSONArray cards = opwcardJson.optJSONArray("opwcard_issuer_list");
                json.put("opwcard_issuer_list", cards == null ? new JSONArray() : cards);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * "status_code" plus the keys of the scanned content when it parses as a JSON object.
     * Plain-text content is left out of the log.
     */
    private JSONObject buildPayResultJson(String statusCode, String resultJson) {
        JSONObject json = new JSONObject();

        try {
            json.put("status_code", statusCode);
            JSONObject parsed = parseJsonOrNull(resultJson);
            if (parsed != null) {
                Iterator<String> iterator = parsed.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    json.put(key, parsed.opt(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The card list is filled only when the wallet flag is "Y" and synced cards exist. Each entry
     * holds the issuer name and PaymentLv1Activity.toBankCode of that name. The key is always
     * present, with an empty array otherwise.
     */
    private JSONObject buildWalletCardJson(String opwEnable) {
        JSONObject json = new JSONObject();

        try {
            JSONArray cards = new JSONArray();
            SSSyncDataVO syncData = WalletHelper.loadSyncData();
            if ("Y".equalsIgnoreCase(opwEnable) && syncData != null && syncData.getCardList() != null && syncData.getCardList().size() > 0) {
                for (SSCardVO card : syncData.getCardList()) {
                    String issuerName = CommonUtils.nullToEmpty(card.getIssuerName());
                    String identify = PaymentLv1Activity.toBankCode(issuerName);
                    JSONObject item = new JSONObject();
                    item.put("identify_Info", identify);
                    item.put("issuer_name", issuerName);
                    cards.put(item);
                }
            }
            json.put("opwcard_issuer_list", cards);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Log payloads for feature-page and web-open requests, holding the arguments the page sent.
     */
    private JSONObject buildOpenFeatureJson(String featureId, String param) {
        JSONObject json = new JSONObject();

        try {
            json.put("feature_id", featureId);
            json.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    private JSONObject buildOpenWebJson(boolean inapp, String url) {
        JSONObject json = new JSONObject();

        try {
            json.put("inapp", inapp);
            json.put("url", url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Holds the onDownloadStart arguments while a storage permission prompt may be pending, so
     * enqueueDownload can build the request later.
     */
    private static class DownloadInfo {
        final String url;
        final String userAgent;
        final String contentDisposition;
        final String mimeType;
        final long contentLength;

        DownloadInfo(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            this.url = url;
            this.userAgent = userAgent;
            this.contentDisposition = contentDisposition;
            this.mimeType = mimeType;
            this.contentLength = contentLength;
        }
    }
}
