/*
 * Shows the points exchange web page in a web view and works through what it needs before that
 * page can open. After the view is created, it checks that the ECH00 page is enabled and consumes
 * any pending GoPageModel from the host. Then loadPointContent chains up to three steps: fetch the
 * member vcode if none is stored, fetch an "opMall" token if none is stored, and finally load the
 * exchange URL carrying the encoded token. Each asynchronous step returns through a
 * ResponseHandler2 whose success path re-enters loadPointContent, so the checks rerun against
 * whatever is stored by then. Page-type and error-code events from the web page then drive the
 * host's title bar and token retries.
 */
package notify;

import app.openpoint.ui.ResponseHandler2;
import app.task2.TaskCallback;
import app.common.ApiUrls;
import mall.api.RequestEncryptor;
import home.BannerListener;
import home.HomeCallback;
import app.link.Navigator;
import app.network.ApiCallback;
import app.network.DialogButtons;
import app.preferences.AppPreferences;
import app.remote.AuthVCase;
import app.remote.MemberRequest;
import app.remote.WebMaintainStatusTask;
import app.misc.CommonUtils;
import app.misc.DebugLog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

/**
 * Receives web page events through MyWebView.WebViewListener and answers the banner logic, through
 * BannerListener, on whether the banner may show.
 */
public class MainPointFragment extends BaseFragment implements
        MyWebView.WebViewListener,
        BannerListener
{
    // --- Requests and Callbacks
    private AsyncFetchTask<AuthVCase.AuthVResult> opMallLoader;
    /**
     * These task fields, with opMallLoader above, hold the pending background requests; each load
     * method cancels its earlier task before starting a new one.
     */
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberVcode>> memberVcodeLoader;
    private AsyncFetchTask<WebMaintainStatusTask.Result2> loader;

    // --- ViewModel
    private ResponseHandler2<GetAuthV> authLoader;
    /**
     * authLoader receives the opMall token result and vcodeLoader the member vcode result; each is
     * created in onViewCreated before any request can dispatch into it.
     */
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberVcode>> vcodeLoader;

    // --- Variables
    final private DialogInterface.OnClickListener dialogListener = (dialog, which) -> ignoreDialog(dialog, which);
    // --- Params
    private HomeCallback pointPageHost;
    /**
     * Both host references are set in onAttach and cleared in onDetach, so code that may run after
     * detach checks them for null first.
     */
    private BaseActivity baseActivity;
    /**
     * Token read by the latest loadPointContent; on web error code 97 handleMessageCode reports
     * this value as rejected before fetching another.
     */
    private String mallToken;
    /**
     * Makes applyTabTitle(1) run once per instance; it stays false, and is retried on the next
     * resume, while no host is attached.
     */
    private boolean pointLoaded = false;
    private String pageParams;  // 來自GoPageModel的參數
    private String currentPage = "point_home"; // 當下顯示頁面

    private MyWebView webView;
    private View titleHeightView;


    public static MainPointFragment newInstance() {
        return new MainPointFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_point, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the web view and cancels the handlers and tasks here, because their callbacks
        // can lead back into loadMainPageUrl, which uses the web view from this layout.
        webView.releaseWebView();
        cancelAction(authLoader);
        cancelAction(vcodeLoader);
        cancelCall(opMallLoader);
        cancelCall(loader);
        cancelCall(memberVcodeLoader);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pointPageHost = null;
        baseActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(getActivity(), "點數首頁");

        // The page is reloaded on every resume, not only the first one.
        webView.reloadPage();
        if (!pointLoaded) {

            if (pointPageHost != null) {
                pointLoaded = true;
                pointPageHost.applyTabTitle(1);
            }
        }
    }

    @Override
    public void onPause() {
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.web);
        titleHeightView = view.findViewById(R.id.point_title_height_view);

        // Handlers must exist before redirectToMall runs, since the requests it may start dispatch
        // their results into them.
        setUpAuthLoader();
        setUpConvertLoader();

        if (baseActivity != null) {
            baseActivity.attachWebView(webView);
            if (!CommonUtils.hasFlag("2")) {
                baseActivity.refreshTitle();
            }
        }

        // Starts the load chain on the non-banner path, so ECH00 is not first opened through the
        // activity.
        redirectToMall(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of both casts, the host must be a BaseActivity that also implements
        // HomeCallback; any other host makes attach throw ClassCastException.
        pointPageHost = (HomeCallback) context;
        baseActivity = (BaseActivity) context;
    }

    /**
     * && binds before ||: with a web view present, handleBackPress runs first and a true result
     * wins; a null web view or a false result falls through to super.isCancelable().
     */
    @Override
    public boolean isCancelable() {
        // 網頁可返回時由網頁處理, 否則交給上層
        return webView != null && webView.handleBackPress() || super.isCancelable();
    }

    /**
     * Only "point_home" allows the banner; currentPage starts there and changes only in
     * openPageByType.
     */
    @Override
    public boolean isBannerShown() {
        return currentPage.equals("point_home");
    }

    // --- [Interfaces] Web Events
    @Override
    public void onPageStartedListener(WebView view, String url) {

    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return webView.interceptGroupRequest(request);
    }

    @Override
    public void onUploadPrintFile() {

    }

    @Override
    public void onErrorCode(String resultCode) {
        handleMessageCode(resultCode); // 處理網頁錯誤訊息
    }

    @Override
    public void onPointRefresh() {
        if (baseActivity != null) baseActivity.refreshTitle();
    }

    @Override
    public void onSetViewRange(String type, String param) {
        openPageByType(type, param);
    }

    // --- [Interfaces] BannerListener
    @Override
    public void onBottomInsetChanged(int position) {

    }

    // --- Goto Pages: 根據openRange的頁面類型
    private void openPageByType(final String type, final String param) {
        try {
            if (TextUtils.isEmpty(type)) return;
            // currentPage is set before the switch, so even an unknown type turns isBannerShown
            // false although no title changes.
            currentPage = type;
            // Each case picks one host title; only "point_search" hides the title spacer, every
            // other case shows it. Example: type "reward" with param "X" shows the ticket title
            // for "X" and makes the spacer visible.
            switch (type) {
                case "point_home":
                    pointPageHost.showExchangeTitle();
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "point_subpage":
                    pointPageHost.showExchangeSubTitle();
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "point_search":
                    pointPageHost.hideTitle();
                    titleHeightView.setVisibility(View.GONE);
                    break;

                case "favorite":
                    pointPageHost.showFavoriteTitle();
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "reward":
                    pointPageHost.showTicketTitle(param);
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "presale":
                    pointPageHost.showPresaleTitle();
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "brand":
                    pointPageHost.showBrandTitle();
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "reward_subpage":
                    pointPageHost.showSimpleTitle(param);
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "member_badge":
                    pointPageHost.showListTitle(param);
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "point_olpaypage":
                    pointPageHost.showPresaleTabTitle();
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "presale_subpage":
                    pointPageHost.showPresaleDetailTitle(param);
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "public_page_type1":
                    pointPageHost.showWebTitle(param);
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "public_page_type2":
                    pointPageHost.showCloseTitle(param);
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;

                case "presale_page_type1":
                    pointPageHost.showDetailTitle(param);
                    titleHeightView.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            // Exceptions from the host or view calls are printed and swallowed; currentPage has
            // already changed by then.
            e.printStackTrace();
        }
    }

    // --- [UI Binding] Main Goto
    private void redirectToMall(boolean isBannerClick) {
        final FragmentActivity activity = getActivity();
        // Returns quietly when the fragment is detached or the host is not a BaseActivity.
        if (!(activity instanceof BaseActivity)) return;

        // When the ECH00 page code is disabled for this activity, nothing loads at all.
        boolean echOpen = CommonUtils.isPageEnabled(((BaseActivity) activity), Navigator.findPageCode("ECH00"));
        if (!echOpen) return;
        // Banner path: opens ECH00 through the activity first, and onEchPageLoaded then continues
        // with handleGoPage.
        if (isBannerClick) {
            requestEchPage(); // 直接到ECH00
        } else {
            handleGoPage();
        }
    }

    // --- [UI Binding] Open Mall
    private void onEchPageLoaded(GoPageModel goPageModel) {
        handleGoPage();
    }

    // --- [UI Binding] 轉換Token後
    private void onConvertResult(OpxasConvertResponse<OPQueryMemberVcode> response, int code) {
        // Save MemberVCode
        if (response.getPayload() != null && !TextUtils.isEmpty(response.getPayload().getVcode())) {
            // Only a non-empty vcode is saved; loadPointContent then finds it stored and moves on
            // to the token step.
            AppPreferences.setMemberVCode(response.getPayload().getVcode());
            loadPointContent();
        }
    }

    // --- Goto Pages: 根據錯誤代碼(resultCode)
    private void handleMessageCode(String resultCode) {
        try {
            if (TextUtils.isEmpty(resultCode)) return;

            switch (resultCode) {
                case "97":
                    // 退回目前的token並重新取得
                    if (baseActivity != null) {
                        // An empty token is not reported as rejected, but a new one is still
                        // requested, and AuthCallback reruns loadPointContent when it arrives.
                        if (!TextUtils.isEmpty(mallToken)) {
                            AuthVCase.addRejectAuthV("opMall", mallToken);
                        }
                        loadOpMall();
                    }
                    break;

                // Code 99 reruns the whole non-banner sequence from the ECH00 check; any other
                // code is ignored.
                case "99":
                    if (baseActivity != null) {
                        redirectToMall(false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // --- [UI Binding] 依GoPageModel的ECH代碼切換頁面, 之後載入內容
    private void handleGoPage() {
        try {
            final FragmentActivity activity = getActivity();
            // Without a host or activity the routing is skipped, but loadPointContent at the end
            // still runs.
            if (pointPageHost != null && activity != null) {
                final GoPageModel goPageModel = pointPageHost.getGoPageModel();
                if (goPageModel != null) {
                    final String code = goPageModel.getCode();
                    final String codeHead = goPageModel.getCodeHead();
                    final String codeMonth = goPageModel.getCodeMonth();
                    final String codeMid = goPageModel.getCodeMid();
                    final String barcode = goPageModel.getBarcode();

                    // The host's model is cleared as soon as its code starts with "ECH", so a
                    // later redirect does not route it again.
                    if (code.startsWith("ECH")) {
                        pointPageHost.clearGoPageModel();
                        // The key is the three parts joined together; ECH00B00 keeps the barcode
                        // as pageParams for the exchange URL, ECH01B03 opens the favorites page,
                        // and any other combination changes nothing before loading.
                        switch (codeHead + codeMonth + codeMid) {
                            case "ECH00B00":
                                pageParams = barcode;
                                break;

                            case "ECH01B03":
                                Navigator.getInstance().goPageWithOptions(activity, "MALL_MY_FAVORITE", null, null, false, 0, false, 0);
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try block, so content loads even when the routing step threw.
        loadPointContent();
    }

    // --- [UI Binding] 載入點數頁內容
    private void loadPointContent() {
        // The stored token is read again on every call, so each re-entry from a loader sees
        // whatever is stored at that moment.
        mallToken = AppPreferences.getAuthV("opMall");

        // Reload Data
        if (!TextUtils.isEmpty(AppPreferences.getMemberVCode())) {
            // Has MemberVcode
            if (!TextUtils.isEmpty(mallToken)) {
                // The web page loads only when both vcode and token are stored; a missing token
                // fetches one, and a missing vcode is fetched first whatever the token.
                loadMainPageUrl();
            } else {
                loadOpMall();
            }
        } else {
            // Missing MemberVcode
            loadMemberVcode();
        }
    }

    // --- [UI Binding] 取得opMall的token
    private void loadOpMall() {
        setLoading(true);
        // Cancelling first leaves only the newest token request able to dispatch into authLoader.
        cancelCall(opMallLoader);

        opMallLoader = new AsyncFetchTask<>(new AuthVCase("opMall"), new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
            @Override
            public void onSuccess(AuthVCase.AuthVResult result) {
                setLoading(false);
                // The success handler is attached when a result arrives; AuthCallback reruns
                // loadPointContent only while the host is still attached.
                getOpMallLoader().setSuccessHandler(new AuthCallback());
                getOpMallLoader().dispatchResult(result.getAuthV(), result.getCode());
            }

            @Override
            public void onError(Throwable e){
                setLoading(false);
                getOpMallLoader().dispatchError(e);
            }
        });
        opMallLoader.execute();
    }

    // --- [Request] EchPage
    private void requestEchPage() {
        if (baseActivity == null) return;
        // Builds a fresh ECH00 model with no extra data for the activity to open; onEchPageLoaded
        // continues afterward.
        final GoPageModel goPageModel = new GoPageModel(Navigator.findPageCode("ECH00"), null);
        baseActivity.goPageNormal(goPageModel, this::onEchPageLoaded);
    }

    // --- [Request] GetMemberVcode
    private void loadMemberVcode() {
        setLoading(true);
        cancelCall(memberVcodeLoader);

        memberVcodeLoader = new AsyncFetchTask<>(MemberRequest.newQueryMemberVcode(), new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryMemberVcode>>() {
            @Override
            public void onSuccess(MemberRequest.MemberResult<OPQueryMemberVcode> memberResult) {
                setLoading(false);
                // Results go to vcodeLoader, whose success handler onConvertResult saves the vcode
                // and continues the chain.
                getVcodeLoader().dispatchResult(memberResult.getData(), memberResult.getCode());
            }

            @Override
            public void onError(Throwable e){
                setLoading(false);
                getVcodeLoader().dispatchError(e);
            }
        });
        memberVcodeLoader.execute();
    }

    // --- [Load URL] 帶mid_v及參數
    private void loadMainPageUrl() {
        final String token = mallToken;
        final String midV = RequestEncryptor.encodeRequest(token);
        DebugLog.log("DEBUG_OP_LOG", "createInitialUrl(): MIDV created");

        String encodedParam = "";
        // pageParams is URL-encoded as UTF-8; if encoding throws, the params part is left out and
        // the URL loads without it.
        if (!TextUtils.isEmpty(pageParams)) {
            try {
                // Encode Url Param
                encodedParam = "&params=" + URLEncoder.encode(pageParams, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // With pageParams "123", the URL ends in "?mid_v=" followed by the encoded token and
        // "&params=123". Without params, it ends right after mid_v.
        final String url = ApiUrls.getExchangeUrl() + "?mid_v=" + midV + encodedParam;
        if (!TextUtils.isEmpty(url)) {
            webView.setSupportMultipleWindowsTrue(0);
            // Loads under the "ECH" tag with this fragment as listener, which routes page events
            // such as onErrorCode and onSetViewRange back here.
            webView.loadWebUrl(baseActivity, this, url, "ECH");
        }
    }

    // --- [ViewModel] Setup Loaders
    private void setUpAuthLoader() {
        // Auth Dialog
        final DialogButtons authDialogButtons = new DialogButtons();
        // Both buttons run the shared dialogListener, and no success handler is set here;
        // loadOpMall attaches AuthCallback once a result arrives.
        authDialogButtons.setPositiveListener(dialogListener);
        authDialogButtons.setNegativeListener(dialogListener);

        authLoader = new ResponseHandler2<GetAuthV>();
        authLoader.setView(MainPointFragment.this);
        authLoader.setDialogButtons(authDialogButtons);
    }

    private void setUpConvertLoader() {
        // Convert Dialog
        final DialogButtons authDialogButtons = new DialogButtons();
        authDialogButtons.setPositiveListener(dialogListener);
        authDialogButtons.setNegativeListener(dialogListener);

        vcodeLoader = new ResponseHandler2<OpxasConvertResponse<OPQueryMemberVcode>>();
        vcodeLoader.setView(MainPointFragment.this);
        vcodeLoader.setDialogButtons(authDialogButtons);
        // This is the only handler given a success handler at setup, which connects vcode results
        // to onConvertResult.
        vcodeLoader.setSuccessHandler(this::onConvertResult);
    }

    // --- Getters
    private BaseActivity getActivityOf() {
        return baseActivity;
    }

    private ResponseHandler2<GetAuthV> getOpMallLoader() {
        return authLoader;
    }

    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberVcode>> getVcodeLoader() {
        return vcodeLoader;
    }

    /**
     * Empty body: the dialog buttons get a listener, but clicking runs nothing further.
     */
    private static void ignoreDialog(DialogInterface dialog, int which) {}


    // -------------------- Sub-Classes --------------------
    private class AuthCallback implements ApiCallback.ResultListener<GetAuthV> {

        @Override
        public void onResult(GetAuthV response, int code) {
            // Skips reloading when the fragment was detached before the token result arrived.
            if (getActivityOf() != null) {
                loadPointContent();
            }
        }
    }
}
