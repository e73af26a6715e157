/*
 * Hosts the points-exchange web page in a MyWebView and drives a title bar whose buttons change
 * with the page type the web content reports. Before loading, checkLoginAndLoad needs two stored
 * values: a member vcode and the auth value kept under "opMall". A missing vcode starts
 * loadMemberVcodeRequest and a missing auth value starts loadMallRequest; each success path calls
 * checkLoginAndLoad again, so the chain ends in loadInitialUrl once both are present. Both fetches
 * run as AsyncFetchTask loaders whose results pass through matching ResponseHandler2 objects built
 * in onCreate. Web callbacks come back through WebViewListener: page types relayout the bar, error
 * codes restart the auth or go-page flow, and point refreshes redraw the title.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.AuthVCase;
import app.remote.MemberRequest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.misc.CommonUtils;
import app.misc.DebugLog;

import app.link.Navigator;

import app.network.ApiCallback;
import app.network.DialogButtons;

import app.openpoint.ui.ResponseHandler2;

import app.common.ApiUrls;

import app.preferences.AppPreferences;

import app.task2.TaskCallback;

import mall.api.RequestEncryptor;

import task.async.AsyncFetchTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class WebExchangeActivity extends BaseActivity implements MyWebView.WebViewListener {

    private MyWebView webView;
    private View titleHeightView;
    private ResponseHandler2<GetAuthV> authRequest;
    private AsyncFetchTask<AuthVCase.AuthVResult> authLoader;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberVcode>> vcodeRequest;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberVcode>> vcodeLoader;
    /**
     * Auth value read from AppPreferences under "opMall" on each checkLoginAndLoad; it is encoded
     * into the page URL and marked rejected on error code "97".
     */
    private String marketId;
    /**
     * Barcode from an "ECH00B00" go-page model; when non-empty it is URL-encoded into the params
     * query of the exchange URL.
     */
    private String params;
    private GoPageModel pageModel;
    private boolean isFromGoStraight;

    /**
     * Go by the handler, not the field name, when rewiring a button: for example
     * onFavoriteClickListener calls onBackClick, and onMemberClickListener opens the favorites
     * mall page. The title-bar setup in onCreate and applyPageType relies on this exact mapping.
     */
    public WebExchangeActivity() {
        this.onMemberClickListener = view -> onFavoriteClick(view);
        this.onPointsClickListener = view -> onPointsClick(view);
        this.onRewardClickListener = view -> onBrandClick(view);
        this.onFavoriteClickListener = view -> onBackClick(view);
        this.onCloseClickListener = view -> onCloseClick(view);
        this.onPresaleClickListener = view -> onOnlinePayClick(view);
        this.onOnlinePayClickListener = view -> onRewardClick(view);
        this.onBrandClickListener = view -> onPresaleClick(view);
        this.onDialogClickListener = WebExchangeActivity::ignoreDialogClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.fragment_main_point);
        setStatusBarVisible(false);

        webView = (MyWebView) findViewById(R.id.web);
        titleHeightView = findViewById(R.id.point_title_height_view);
        bindWebTitle(webView);

        readIntent(getIntent());

        // Only launches not marked as go-straight reset MainActivity.launchState to 0; a missing
        // extra counts as not go-straight.
        if (!isFromGoStraight) {
            MainActivity.launchState = 0;
        }

        // Starts with the same bar as the "point_subpage" case in applyPageType: the left button
        // goes back, the right button opens the points page, and the right icon opens the
        // favorites mall page.
        titleBar.setLeftButton(3, null, onFavoriteClickListener);
        titleBar.setLeftText(0, null);
        titleBar.setRightButton(11, null, onPointsClickListener);
        titleBar.setRightIcon(6, onMemberClickListener);
        titleBar.setMyCenterType(1);
        // The title is refreshed at creation only while feature "2" is off; onPointRefresh
        // refreshes it either way.
        if (!CommonUtils.isFeatureEnabled("2")) {
            refreshTitle();
        }

        // Both handlers must exist before handleGoPage runs, because checkLoginAndLoad may start a
        // fetch whose callbacks dispatch through them.
        initAuthRequest();
        initVcodeRequest();

        // Applies any launch go-page model and then always ends in checkLoginAndLoad, which starts
        // the first fetch or page load.
        handleGoPage();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view and cancels both response handlers and both loaders, including any
        // fetch still running from the load chain.
        super.onDestroy();
        webView.releaseWebView();
        cancelRequest(authRequest);
        cancelRequest(vcodeRequest);
        cancelMemberUsage(authLoader);
        cancelMemberUsage(vcodeLoader);
    }

    @Override
    public void onPause() {
        // The web view pauses before the base class pause runs, and onResume reloads it only after
        // the base class resume.
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this, "點數首頁");
        // Reloads on every resume, including the first one right after onCreate has started the
        // load chain.
        webView.reloadPage();
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // Returning false lets the web view load every URL itself.
        return false;
    }

    @Override
    public void onUploadPrintFile() {
    }

    @Override
    public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Resource interception is delegated to MyWebView; a non-null response replaces the
        // network load, and null lets the request proceed normally.
        return this.webView.interceptGroupRequest(webResourceRequest);
    }

    @Override
    public void onPageStartedListener(WebView webView, String url) {
    }

    @Override
    public void onPageFinishedListener(WebView webView, String url) {
    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {
        // The web page reports its page type and title here, which relayouts the title bar.
        applyPageType(pageType, viewTitle);
    }

    @Override
    public void onErrorCode(String code) {
        // Codes "97" and "99" restart parts of the load flow; see handleLinkEvent.
        handleLinkEvent(code);
    }

    @Override
    public void onPointRefresh() {
        refreshTitle();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onPresaleClick(View view) {
        GoPageModel pageModel = new GoPageModel("GIDADB01P3S1", null);
        Navigator.getInstance().openGoPage(this, pageModel);
    }

    private void onOnlinePayClick(View view) {
        GoPageModel pageModel = new GoPageModel("GIDADB01P3S0", null);
        Navigator.getInstance().openGoPage(this, pageModel);
    }

    private void onRewardClick(View view) {
        GoPageModel pageModel = new GoPageModel("GIDADB01P5S0", null);
        Navigator.getInstance().openGoPageStack(this, pageModel);
    }

    private void onBrandClick(View view) {
        GoPageModel pageModel = new GoPageModel("GIDACB02P2S1", null);
        Navigator.getInstance().openGoPage(this, pageModel);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onPointsClick(View view) {
        GoPageModel pageModel = new GoPageModel("IDP01B01P1S0", null);
        Navigator.getInstance().openGoPageStack(this, pageModel);
    }

    private void onFavoriteClick(View view) {
        GlobalApplication.sendEvent("點數首頁_NavigationBar_最愛商品", null);
        Navigator.getInstance().openMallPage(this, "MALL_MY_FAVORITE", null, null, false, 0, false, 0);
    }

    /**
     * Used as both the positive and the negative listener for both handlers' dialogs, so neither
     * button starts any further action.
     */
    private static void ignoreDialogClick(DialogInterface dialogInterface, int i) {
    }

    private final View.OnClickListener onMemberClickListener;
    private final View.OnClickListener onPointsClickListener;
    private final View.OnClickListener onRewardClickListener;
    private final View.OnClickListener onFavoriteClickListener;
    private final View.OnClickListener onCloseClickListener;
    private final View.OnClickListener onPresaleClickListener;
    private final View.OnClickListener onOnlinePayClickListener;
    private final View.OnClickListener onBrandClickListener;
    private final DialogInterface.OnClickListener onDialogClickListener;

    /**
     * Static accessors let the anonymous loader callbacks reach the handlers; they read the field
     * at call time, so the handlers built in onCreate are the ones used.
     */
    static ResponseHandler2 getAuthRequest(WebExchangeActivity webExchangeActivity) {
        return webExchangeActivity.authRequest;
    }

    static ResponseHandler2 getVcodeRequest(WebExchangeActivity webExchangeActivity) {
        return webExchangeActivity.vcodeRequest;
    }

    /**
     * Called from AuthCallback after an auth result so the load check runs again.
     */
    static void refreshAfterAuth(WebExchangeActivity webExchangeActivity) {
        webExchangeActivity.checkLoginAndLoad();
    }

    /**
     * An empty or missing vcode is not stored, and the page is not loaded then.
     */
    private void handleVcodeResponse(OpxasConvertResponse<OPQueryMemberVcode> response, int i) {
        // The vcode is stored before checkLoginAndLoad because that check reads it back from
        // AppPreferences; without it the check would start another vcode fetch.
        if (response.getPayload() != null && !TextUtils.isEmpty(response.getPayload().getVcode())) {
            AppPreferences.setMemberVCode(response.getPayload().getVcode());
            checkLoginAndLoad();
        }
    }

    /**
     * Null or empty codes and any code other than "97" or "99" are ignored, and any exception is
     * printed and swallowed.
     */
    private void handleLinkEvent(String code) {
        try {
            if (!TextUtils.isEmpty(code)) {
                switch (code) {
                    // The current auth value is recorded as rejected for "opMall" before a fresh
                    // one is fetched; an empty marketId skips only the recording, not the fetch.
                    case "97":
                        if (!TextUtils.isEmpty(marketId)) {
                            AuthVCase.addRejectAuthV("opMall", marketId);
                        }
                        loadMallRequest();
                        return;
                    // Reruns the go-page flow, but only when the app check for the "ECH00" page
                    // code passes.
                    case "99":
                        launchEchoPage();
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchEchoPage() {
        if (CommonUtils.checkAppInstalled(this, Navigator.getPageCode("ECH00"))) {
            handleGoPage();
        }
    }

    /**
     * Only codes starting with "ECH" are examined, keyed on head, month and mid joined together.
     * For example head "ECH", month "00" and mid "B00" give "ECH00B00", which stores the barcode
     * as params; "ECH01B03" opens the favorites mall page, and other combinations change nothing.
     */
    private void handleGoPage() {
        try {
            GoPageModel groupModel = pageModel;
            if (groupModel != null) {
                String code = groupModel.getCode();
                String codeHead = pageModel.getCodeHead();
                String codeMonth = pageModel.getCodeMonth();
                String codeMid = pageModel.getCodeMid();
                String barcode = pageModel.getBarcode();
                // A null pageModel skips this block; a null code throws here, the catch swallows
                // it, and loading still goes ahead.
                if (code.startsWith("ECH")) {
                    switch (codeHead + codeMonth + codeMid) {
                        case "ECH00B00":
                            params = barcode;
                            break;
                        case "ECH01B03":
                            Navigator.getInstance().openMallPage(this, "MALL_MY_FAVORITE", null, null, false, 0, false, 0);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether a go-page case matched, matched nothing, or threw.
        checkLoginAndLoad();
    }

    /**
     * Order of checks: no vcode starts the vcode fetch; a vcode without an auth value starts the
     * auth fetch; both present loads the page. marketId is refreshed on each call, so
     * loadInitialUrl and handleLinkEvent see the latest stored value.
     */
    private void checkLoginAndLoad() {
        marketId = AppPreferences.getAuthV("opMall");
        if (!TextUtils.isEmpty(AppPreferences.getMemberVCode())) {
            if (!TextUtils.isEmpty(marketId)) {
                loadInitialUrl();
                return;
            } else {
                loadMallRequest();
                return;
            }
        }
        loadMemberVcodeRequest();
    }

    /**
     * Builds the URL as ApiUrls.getExchangeUrl() + "?mid_v=" + encoded auth value, plus
     * "&params=..." when params is set; the mid_v value from RequestEncryptor.encodeRequest is not
     * URL-encoded here.
     */
    private void loadInitialUrl() {
        String encodeRequest = RequestEncryptor.encodeRequest(marketId);
        DebugLog.log("DEBUG_OP_LOG", "createInitialUrl(): MIDV = " + encodeRequest);
        String paramsQuery = "";
        if (!TextUtils.isEmpty(params)) {
            try {
                // For example, params "A B&C" becomes "&params=A+B%26C". UTF-8 is always
                // supported, so the catch leaves paramsQuery empty only in theory.
                paramsQuery = "&params=" + URLEncoder.encode(params, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String link = ApiUrls.getExchangeUrl() + "?mid_v=" + encodeRequest + paramsQuery;
        if (!TextUtils.isEmpty(link)) {
            webView.setSupportMultipleWindowsTrue(1);
            webView.loadWebUrl(this, this, link, "ECH");
        }
    }

    /**
     * The auth handler gets no success handler here; loadMallRequest attaches a new AuthCallback
     * each time a result arrives, just before dispatching it.
     */
    private void initAuthRequest() {
        DialogButtons dialogButtons = new DialogButtons();
        dialogButtons.setPositiveListener(onDialogClickListener);
        dialogButtons.setNegativeListener(onDialogClickListener);
        authRequest = new ResponseHandler2<>();
        authRequest.setView(this);
        authRequest.setDialogButtons(dialogButtons);
    }

    private void initVcodeRequest() {
        DialogButtons dialogButtons = new DialogButtons();
        dialogButtons.setPositiveListener(onDialogClickListener);
        dialogButtons.setNegativeListener(onDialogClickListener);
        vcodeRequest = new ResponseHandler2<>();
        vcodeRequest.setView(this);
        vcodeRequest.setDialogButtons(dialogButtons);
        // Unlike the auth handler, the vcode handler's success handler is fixed once, here.
        vcodeRequest.setSuccessHandler((data, code) -> handleVcodeResponse(data, code));
    }

    /**
     * Empty or unknown page types leave the bar as it was. Every case that shows the bar also
     * shows titleHeightView, and each right-side control that is not used is cleared with 0 and
     * null.
     */
    private void applyPageType(String pageType, String title) {
        try {
            if (!TextUtils.isEmpty(pageType)) {
                switch (pageType) {
                    // Same as "point_subpage" except that the left button finishes the activity
                    // instead of going back.
                    case "point_home":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(3, null, onCloseClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(11, null, onPointsClickListener);
                        titleBar.setRightIcon(6, onMemberClickListener);
                        titleBar.setMyCenterType(1);
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                    case "point_subpage":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(3, null, onFavoriteClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(11, null, onPointsClickListener);
                        titleBar.setRightIcon(6, onMemberClickListener);
                        titleBar.setMyCenterType(1);
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                    case "point_olpaypage":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(3, null, onFavoriteClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(18, null, onOnlinePayClickListener);
                        titleBar.setRightIcon(0, null);
                        titleBar.setMyCenterType(1);
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                    // Hides both the title bar and its spacer view.
                    case "point_search":
                        titleBar.setVisibility(View.GONE);
                        titleHeightView.setVisibility(View.GONE);
                        break;
                    case "favorite":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(3, null, onFavoriteClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(0, null, null);
                        titleBar.setRightIcon(0, null);
                        titleBar.setMyTitle(getString(R.string.title_my_favorite));
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                    case "reward":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(3, null, onFavoriteClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(11, null, onPointsClickListener);
                        titleBar.setRightIcon(9, onRewardClickListener);
                        titleBar.setMyTitle(title);
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                    case "presale":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(3, null, onFavoriteClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(18, null, onPresaleClickListener);
                        titleBar.setRightIcon(0, null);
                        titleBar.setMyTitle(getString(R.string.title_my_presale_take_any_time));
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                    case "brand":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(3, null, onFavoriteClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(6, null, onMemberClickListener);
                        titleBar.setRightIcon(0, null);
                        titleBar.setMyTitle(getString(R.string.title_brand));
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                    // These four types share one layout: a back button, no right-side controls,
                    // and the title passed by the page.
                    case "reward_subpage":
                    case "member_badge":
                    case "presale_subpage":
                    case "public_page_type1":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(3, null, onFavoriteClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(0, null, null);
                        titleBar.setRightIcon(0, null);
                        titleBar.setMyTitle(title);
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                    // The only case with this left button type, and it finishes the activity
                    // instead of going back.
                    case "public_page_type2":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(2, null, onCloseClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(0, null, null);
                        titleBar.setRightIcon(0, null);
                        titleBar.setMyTitle(title);
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                    case "presale_page_type1":
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setLeftButton(3, null, onFavoriteClickListener);
                        titleBar.setLeftText(0, null);
                        titleBar.setRightButton(22, null, onBrandClickListener);
                        titleBar.setRightIcon(18, onPresaleClickListener);
                        titleBar.setMyTitle(title);
                        titleHeightView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier auth loader is cancelled and replaced before a new one starts, and the loading
     * indicator is cleared on both success and error.
     */
    private void loadMallRequest() {
        setLoading(true);
        cancelMemberUsage(authLoader);
        authLoader = new AsyncFetchTask<>(new AuthVCase("opMall"), new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
            @Override
            public void onSuccess(AuthVCase.AuthVResult value) {
                setLoading(false);
                // The success handler is attached just before dispatch, so the AuthCallback sees
                // this result and reruns checkLoginAndLoad.
                getAuthRequest(WebExchangeActivity.this)
                        .setSuccessHandler(new AuthCallback());
                getAuthRequest(WebExchangeActivity.this)
                        .dispatchResult(value.getAuthV(), value.getCode());
            }

            @Override
            public void onError(Throwable throwable) {
                setLoading(false);
                // Errors go to the handler, whose dialog buttons both use ignoreDialogClick.
                getAuthRequest(WebExchangeActivity.this).dispatchError(throwable);
            }
        });
        authLoader.execute();
    }

    /**
     * Follows the same pattern as loadMallRequest for the member vcode; a success reaches
     * handleVcodeResponse through vcodeRequest.
     */
    private void loadMemberVcodeRequest() {
        setLoading(true);
        cancelMemberUsage(vcodeLoader);
        vcodeLoader = new AsyncFetchTask<>(MemberRequest.newQueryMemberVcode(), new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryMemberVcode>>() {
            @Override
            public void onSuccess(MemberRequest.MemberResult<OPQueryMemberVcode> value) {
                setLoading(false);
                getVcodeRequest(WebExchangeActivity.this)
                        .dispatchResult(value.getData(), value.getCode());
            }

            @Override
            public void onError(Throwable throwable) {
                setLoading(false);
                getVcodeRequest(WebExchangeActivity.this).dispatchError(throwable);
            }
        });
        vcodeLoader.execute();
    }

    /**
     * Missing extras give a null pageModel, so handleGoPage skips straight to the load check, and
     * isFromGoStraight false.
     */
    private void readIntent(Intent intent) {
        pageModel = intent.getParcelableExtra("key_go");
        isFromGoStraight = intent.getBooleanExtra("key_is_from_go_straight", false);
    }

    /**
     * Ignores the auth payload and code and only reruns the load check, which reads the auth value
     * back from AppPreferences.
     */
    private class AuthCallback implements ApiCallback.ResultListener<GetAuthV> {
        @Override
        public void onResult(GetAuthV getAuthV, int code) {
            refreshAfterAuth(WebExchangeActivity.this);
        }
    }
}
