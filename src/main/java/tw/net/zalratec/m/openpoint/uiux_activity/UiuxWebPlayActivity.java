/*
 * Hosts a web page chosen by the "key_type" extra, either the game site or the exclusive-offer
 * site, each described by a UrlProvider. When the user is logged in, onCreate loads the page with
 * an authV cached per type. If none is cached, it fetches one through AuthVCase, and
 * collaborationApi's success listener builds the URL. Each provider encrypts a pipe-delimited
 * payload into the URL's v parameter. The provider also reacts to page loads and to ErrCode
 * redirects, which can clear the cached authV and fetch again. The page can restyle the title bar,
 * and some styles load the unread notification count.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import app.misc.UrlUtils;
import app.network.DialogButtons;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.remote.AuthVCase;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import tw.net.zalratec.openpoint.uiux_task.usecase.UnreadCountUseCase;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import tw.net.zalratec.mobile.openpoint.util.Logger;
import app.link.Navigator;
import tw.net.zalratec.m.openpoint.view.MemberBarcodeDialog;
import tw.net.zalratec.m.openpoint.view.MyWebView;
import tw.net.zalratec.m.openpoint.view.Title;

public class UiuxWebPlayActivity extends BaseActivity implements MyWebView.WebViewListener {
    /**
     * pageTask fetches an authV, unreadCountTask fetches the notification count, and unreadLoaded
     * records whether a usable count has been shown yet.
     */
    private TaskRunner<AuthVCase.AuthVResult> pageTask;
    private MyWebView webView;
    private UrlProvider urlProvider;
    private ApiResponseHandler<GetAuthV> collaborationApi;
    private boolean unreadLoaded;
    private TaskRunner<UnreadCountUseCase.UnreadCountResult> unreadCountTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_activity_web);

        webView = findViewById(R.id.webView);
        String type = getIntent().getStringExtra("key_type");
        // An empty, missing or unknown type falls back to the game provider, so urlProvider is
        // never null after this line.
        urlProvider = createUrlProvider(type);

        urlProvider.configureTitleBar();
        // collaborationApi must exist before loadPageUrl, because fetchPageUrl hands its result to
        // it.
        setupCollaborationAuth();

        if (UserSession.isLoggedIn()) {
            loadPageUrl();
        } else {
            // Without a login no URL is loaded; the only way on from the alert is logout.
            showAlert(R.string.dialog_relogin, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    logout();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The conditions are checked in order: a provider that handles back, or a missing web
        // view, goes straight to the default back action. Otherwise the default runs only when the
        // web view does not report that it consumed the press, which is the case for the offer
        // provider.
        if (urlProvider.handlesBack() || webView == null || !webView.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.releaseWebView();
        cancelTask(pageTask);
        cancelTask(unreadCountTask);
        releaseApi(collaborationApi);
    }


    /**
     * The unread task is cancelled before leaving, because a fresh count is requested when the
     * notify center returns under request code 4276.
     */
    private final View.OnClickListener notifyCenterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelTask(unreadCountTask);
            startActivityForResult(new Intent(UiuxWebPlayActivity.this, UiuxNotifyCenterActivity.class), 4276);
        }
    };
    private final View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Navigator.getInstance().goPage(UiuxWebPlayActivity.this, "MALL_MY_FAVORITE", null, false, 0, false, 0);
        }
    };
    private final View.OnClickListener barcodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MemberBarcodeDialog.newInstance().show(getSupportFragmentManager(), null);
        }
    };
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // returning from the notify center
            case 4276:
                // The count is refreshed without a progress indicator on return from the notify
                // center, whatever the resultCode.
                loadUnreadCount(false);
                break;
            default:
                break;
        }
    }

    /**
     * For example, "opFreeArea" selects FreeAreaUrlProvider, while null, "" or "other" all reach
     * the final return and select GameUrlProvider.
     */
    private UrlProvider createUrlProvider(String type) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "opGame":
                    return new GameUrlProvider();
                case "opFreeArea":
                    return new FreeAreaUrlProvider();
                default:
                    break;
            }
        }

        return new GameUrlProvider();
    }

    private void loadUnreadCount(boolean showProgress) {
        cancelTask(unreadCountTask);

        // showProgress is passed to the use case; title styles pass true on first load, and the
        // notify-center return passes false.
        unreadCountTask = new TaskRunner<>(new UnreadCountUseCase(showProgress, true), new TaskCallbacks.TaskCallback<UnreadCountUseCase.UnreadCountResult>() {
            @Override
            public void onSuccess(UnreadCountUseCase.UnreadCountResult data) {
                if (titleBar != null) {
                    int count = data.getUnreadCount();
                    // Only a count of 0 or more marks the count as loaded; a negative count leaves
                    // unreadLoaded false, so a later style 0 or 6 asks again.
                    if (count > -1) {
                        unreadLoaded = true;
                        titleBar.setMyUnreadCount(count);
                    }
                }
            }

            // Errors are ignored and unreadLoaded stays as it was.
            @Override
            public void onError(Throwable error) {
            }
        });
        unreadCountTask.execute();
    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {
        urlProvider.onPageLoaded(view, url);
    }

    @Override
    public void onPageStartedListener(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        Logger.debug("DEBUG_OP_LOG", "shouldOverrideUrlLoading = " + url);
        // Each provider decides which URLs it takes over; false lets the web view continue.
        return urlProvider.handleUrlOverride(view, url);
    }

    public WebResourceResponse interceptRequest(WebView view, String url) {
        return null;
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public void onTitleStyleChanged(String type, int state) {
        applyTitleStyle(titleBar, type, state);
    }


    @Override
    public void onPointRefresh() {
        refreshTitle();
    }

    public void onRedirect(String type, String url) {
        handleErrorRedirect(type, url);
    }

    @Override
    public void onErrorCode(String code) {
        // Error codes from the page are routed through the same redirect handling with no URL.
        onRedirect(code, null);
    }

    @Override
    public void onUploadPrintFile() {
    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {
    }


    /**
     * Only the codes "97" and "98" finish the activity; "07", "10", other codes and an empty type
     * do nothing.
     */
    private void handleErrorRedirect(String type, String url) {
        try {
            Logger.debug("DEBUG_OP_LOG", "url = " + url);
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "97":
                        finish();
                        break;
                    case "98":
                        finish();
                        break;
                    case "07":
                    case "10":
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // maps the page type and state reported by the web page to a title bar layout
    private void applyTitleStyle(Title title, String type, int state) {
        // style starts at 0, so "exchange1", which sets nothing in its case, keeps 0 and gets the
        // notify-center and favorite buttons.
        int style = 0;
        try {
            if (!TextUtils.isEmpty(type)) {
                // State 3 hides the title bar for any non-empty type, and the second switch is
                // skipped.
                if (state == 3) {
                    if (title != null) {
                        title.setVisibility(View.GONE);
                    }
                } else {
                    // The key joins type and state, for example "reward" with state 2 becomes
                    // "reward2", which gives style 10. An unlisted pair such as "add3" gives -1,
                    // and the second switch leaves the title unchanged.
                    switch (type + state) {
                        case "add1":
                            style = 3;
                            break;
                        case "add2":
                            style = 4;
                            break;
                        case "add4":
                            style = 5;
                            break;
                        case "reward1":
                            style = 9;
                            break;
                        case "reward2":
                            style = 10;
                            break;
                        case "reward4":
                            style = 11;
                            break;
                        case "exchange1":
                            break;
                        case "exchange2":
                            style = 1;
                            break;
                        case "exchange4":
                            style = 2;
                            break;
                        case "search1":
                            style = 6;
                            break;
                        case "search2":
                            style = 7;
                            break;
                        case "search4":
                            style = 8;
                            break;
                        default:
                            style = -1;
                            break;
                    }
                    switch (style) {
                        case 0:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(1, null, notifyCenterClickListener);
                                title.setRightButton(7, null, favoriteClickListener);
                                title.setMyCenterType(1);
                                // Styles 0 and 6 show the notify-center button, so they load the
                                // count unless a usable count was already shown.
                                if (!unreadLoaded) {
                                    loadUnreadCount(true);
                                }
                            }
                            break;
                        case 1:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(3, null, backClickListener);
                                title.setRightButton(7, null, favoriteClickListener);
                                title.setMyCenterType(1);
                            }
                            break;
                        case 2:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(3, null, backClickListener);
                                title.setRightButton(0, null, null);
                                title.setMyCenterType(1);
                            }
                            break;
                        case 3:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(1, null, notifyCenterClickListener);
                                title.setRightButton(6, null, barcodeClickListener);
                                title.setMyCenterType(1);
                            }
                            break;
                        case 4:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(3, null, backClickListener);
                                title.setRightButton(0, null, null);
                                title.setMyCenterType(1);
                            }
                            break;
                        case 5:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(3, null, backClickListener);
                                title.setRightButton(0, null, null);
                                title.setMyCenterType(1);
                            }
                            break;
                        case 6:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(1, null, notifyCenterClickListener);
                                title.setRightButton(7, null, favoriteClickListener);
                                title.setMyCenterType(1);
                                if (!unreadLoaded) {
                                    loadUnreadCount(true);
                                }
                            }
                            break;
                        case 7:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(3, null, backClickListener);
                                title.setRightButton(7, null, favoriteClickListener);
                                title.setMyCenterType(1);
                            }
                            break;
                        case 8:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(3, null, backClickListener);
                                title.setRightButton(0, null, null);
                                title.setMyCenterType(1);
                            }
                            break;
                        case 9:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(3, null, backClickListener);
                                title.setRightButton(7, null, favoriteClickListener);
                                // Styles 9 to 11 switch to a text center and show the fixed "OPEN
                                // REWARDS" title; the other styles set center type 1.
                                title.setMyCenterType(0);
                                title.setMyTitle("OPEN REWARDS");
                            }
                            break;
                        case 10:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(3, null, backClickListener);
                                title.setRightButton(7, null, favoriteClickListener);
                                title.setMyCenterType(0);
                                title.setMyTitle("OPEN REWARDS");
                            }
                            break;
                        case 11:
                            if (title != null) {
                                title.setVisibility(View.VISIBLE);
                                title.setLeftButton(3, null, backClickListener);
                                title.setRightButton(0, null, null);
                                title.setMyCenterType(0);
                                title.setMyTitle("OPEN REWARDS");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupCollaborationAuth() {
        // The same dialogListener is used for both buttons of any error dialog the handler shows.
        DialogButtons config = new DialogButtons();
        config.setPositiveListener(dialogListener);
        config.setNegativeListener(dialogListener);

        collaborationApi = new ApiResponseHandler<>();
        collaborationApi.attach(this);
        collaborationApi.setDialogButtons(config);
        collaborationApi.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<GetAuthV>() {
            @Override
            public void onResponse(GetAuthV data, int code) {
                // The authV from the response is used directly to build and load the URL.
                String authV = data.getResult().getAuthV();
                loadUrl(authV);
            }
        });
    }

    private void loadPageUrl() {
        // The cache is keyed by the provider's type, so game and offer pages keep separate authV
        // values.
        String authV = AppPreferences.getAuthV(urlProvider.getType());
        if (TextUtils.isEmpty(authV)) {
            fetchPageUrl();
        } else {
            loadUrl(authV);
        }
    }

    private void loadUrl(String authV) {
        // buildUrl returns "" when encryption or encoding fails, and then nothing is loaded.
        String url = urlProvider.buildUrl(authV);
        if (!TextUtils.isEmpty(url)) {
            webView.loadWebUrl(this, this, url, "MOB");
        }
    }

    /**
     * Shows loading, replaces any earlier pageTask and passes the result or error to
     * collaborationApi, whose success listener loads the page.
     */
    private void fetchPageUrl() {
        showLoading(true);
        cancelTask(pageTask);
        pageTask = new TaskRunner<>(new AuthVCase(urlProvider.getType()), new TaskCallbacks.TaskCallback<AuthVCase.AuthVResult>() {
            @Override
            public void onSuccess(AuthVCase.AuthVResult result) {
                showLoading(false);
                collaborationApi.handleResponse(result.getAuthV(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                showLoading(false);
                collaborationApi.handleError(error);
            }
        });
        pageTask.execute();
    }

    /**
     * Each subclass supplies the type key for the authV cache and AuthVCase, the URL built from an
     * authV, its title bar setup, its back-press choice, and its reaction to page loads and
     * redirects.
     */
    private static abstract class UrlProvider {
        abstract String getType();

        abstract String buildUrl(String authV);

        abstract void onPageLoaded(WebView view, String url);

        abstract void configureTitleBar();

        abstract boolean handleUrlOverride(WebView view, String url);

        abstract boolean handlesBack();
    }

    private class GameUrlProvider extends UrlProvider {
        private GameUrlProvider() {
        }

        @Override
        String getType() {
            return "opGame";
        }

        @Override
        String buildUrl(String authV) {
            String url = "";
            String sAppCode = AppUtils.getAppCode();
            String sPlatform = AppUtils.getPlatform();
            String sDeviceID = AppUtils.getDeviceId();

            // The leading "|" gives an empty first field; app code A, platform P, authV X and
            // device D become "|A|P|X|D".
            String encData = String.format(Locale.US, "|%s|%s|%s|%s", sAppCode, sPlatform, authV, sDeviceID);
            String realkey = "GAME_LOGIN_KEY_PLACEHOLDER";
            // A null result leaves url as "".
            String strEnData = UrlUtils.encryptPayload(encData, realkey);
            if (strEnData != null) {
                // Newlines are removed before URL-encoding, and the result is then also passed
                // through AppUtils.encodeParam before it becomes the v parameter.
                strEnData = strEnData.replace("\n", "");
                try {
                    strEnData = URLEncoder.encode(strEnData, "utf-8");
                    String strUrl = "https://www.store.example/opapp_play/storeapp/OPAPPLogin.aspx?v=" + AppUtils.encodeParam(strEnData);
                    url = strUrl;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return url;

        }

        @Override
        void configureTitleBar() {
            titleBar.setMyCenterType(1);
            titleBar.setMyBackground(R.drawable.bg_red_96);
            // The left button finishes the activity instead of walking back through the web
            // history.
            titleBar.setLeftButton(2, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        @Override
        boolean handlesBack() {
            // With true, onBackPressed always runs the default back action for game pages.
            return true;
        }

        @Override
        void onPageLoaded(WebView view, String url) {
            // The title, and with it the point display, is refreshed after a page whose URL
            // contains both "/opapp_play/" and "changepoint.aspx" finishes loading.
            if (url.contains("/opapp_play/") && url.contains("changepoint.aspx")) {
                refreshTitle();
            }
        }

        @Override
        boolean handleUrlOverride(WebView view, String url) {
            boolean handled = false;
            // Only the login-error page with a non-empty ErrCode can be taken over; any other URL
            // returns false.
            if (url.startsWith("https://www.store.example/opapp_play/storeapp/loginErr.html?")) {
                Uri uri = Uri.parse(url);
                String errCode = uri.getQueryParameter("ErrCode");
                if (!TextUtils.isEmpty(errCode)) {
                    switch (errCode) {
                        case "000":
                            // cached auth is no longer valid: drop it and request a new one
                            AppPreferences.clearAuthV(urlProvider.getType());
                            // Clearing the cache first ensures that later visits fetch a new
                            // authV.
                            fetchPageUrl();
                            break;
                        case "001":
                            // Unlike "000", the cache is kept, so a cached authV is reused and a
                            // fresh one is fetched only when none is stored.
                            loadPageUrl();
                            break;
                        case "002":
                        case "003":
                            // The dialog cannot be cancelled, and the code is embedded after
                            // "EG0", so "002" is shown as "(EG0002)".
                            newDialog().setCancelable(false)
                                    .setMessage(String.format(Locale.US, "系統忙碌中，請稍後再試。(EG0%s)", errCode))
                                    .setPositiveButtonRes(R.string.dialog_btn_ok)
                                    .setPositiveListener(dialogListener).show();
                            break;
                        default:
                            // Unknown codes return false, so the web view loads the error page
                            // itself.
                            return handled;
                    }
                    handled = true;
                }
            }
            return handled;
        }
    }

    private class FreeAreaUrlProvider extends UrlProvider {
        private FreeAreaUrlProvider() {
        }

        @Override
        String getType() {
            return "opFreeArea";
        }

        @Override
        String buildUrl(String authV) {
            String url = "";
            String sAppCode = AppUtils.getAppCode();
            String sDeviceID = AppUtils.getDeviceId();

            // The second field is left empty and the literal "ExclusiveOffer" is appended, so A, X
            // and D become "A||X|D|ExclusiveOffer".
            String encData = String.format(Locale.US, "%s||%s|%s|ExclusiveOffer", sAppCode, authV, sDeviceID);
            String realkey = "EXCLUSIVE_OFFER_KEY_PLACEHOLDER";
            String strEnData = UrlUtils.encryptPayload(encData, realkey);
            if (strEnData != null) {
                strEnData = strEnData.replace("\n", "");
                try {
                    strEnData = URLEncoder.encode(strEnData, "utf-8");
                    String strUrl = "https://www.store.example/opapp/offer/ExclusiveOffer.aspx?v=" + AppUtils.encodeParam(strEnData);
                    url = strUrl;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return url;
        }

        @Override
        void configureTitleBar() {
            // This title uses center type 0 with a fixed string and sets no left button here.
            titleBar.setMyCenterType(0);
            titleBar.setMyBackground(R.drawable.bg_green_64);
            titleBar.setMyTitle(getString(R.string.member_exclusive_offer));
        }

        @Override
        boolean handlesBack() {
            // Back presses first go to the web view here.
            return false;
        }

        @Override
        void onPageLoaded(WebView view, String url) {
        }

        @Override
        boolean handleUrlOverride(WebView view, String url) {
            // Both https and http offer URLs are checked, but only ones carrying an ErrCode are
            // taken over.
            if (url.startsWith("https://www.store.example/opapp/offer/")
                    || url.startsWith("http://www.store.example/opapp/offer/")) {
                Uri uri = Uri.parse(url);
                String errCode = uri.getQueryParameter("ErrCode");
                if (!TextUtils.isEmpty(errCode)) {
                    switch (errCode) {
                        case "100":
                            // "100" fetches a new authV without clearing the cached one.
                            fetchPageUrl();
                            return true;
                        default:
                            // Any other code is taken over and shown in a non-cancelable dialog,
                            // so "205" is shown as "(EG0205)".
                            newDialog().setCancelable(false)
                                    .setMessage(String.format(Locale.US, "系統忙碌中，請稍後再試。(EG0%s)", errCode))
                                    .setPositiveButtonRes(R.string.dialog_btn_ok)
                                    .setPositiveListener(dialogListener).show();
                            return true;
                    }
                }
            }
            return false;
        }
    }

}
