/*
 * Shows one of several order-management web pages, picked by a type argument, once the member is
 * logged in and has both a stored member vCode and a mall auth value. Nothing loads until a caller
 * invokes loadPage, which attaches the web view and starts checkLogin. loadAuthPage then fetches
 * whichever value is missing, and each result returns through its ResponseHandler2 success handler
 * to loadAuthPage again. When both values are present, presaleOrder builds and loads the URL for
 * the type. Error codes from the page can reject the auth value and fetch a new one, or close the
 * host activity.
 */
package notify;

import app.remote.AuthVCase;
import app.remote.MemberRequest;
import app.common.ApiUrls;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.openpoint.ui.ResponseHandler2;
import app.task2.TaskCallback;
import mall.api.RequestEncryptor;
import task.async.AsyncFetchTask;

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

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MyOrderActivity;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.view.MyWebView;

// Embedded WebView page wrapper for order-related web pages:
// presale order, presale subscribe detail, exchange order, reward order.
public class OrderWebFragment extends BaseFragment implements MyWebView.WebViewListener {

    /**
     * The success callbacks of these handlers lead to handleAuthV and handleConvertResult; both
     * are built in onViewCreated, before any fetch can start.
     */
    private ResponseHandler2<GetAuthV> authCall;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberVcode>> convertCall;

    /**
     * Running fetch tasks are passed to cancelCall before being replaced, and again in
     * onDestroyView.
     */
    private AsyncFetchTask<AuthVCase.AuthVResult> authTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberVcode>> convertTask;

    private BaseActivity activity;
    private MyWebView webView;

    /**
     * One of TYPE_PRESALE, TYPE_EXCHANGE or TYPE_REWARD; any other value builds no URL.
     */
    private int type;
    /**
     * Transaction ID for the exchange page, normalized to an empty string when absent.
     */
    private String param;
    /**
     * Transaction ID for the presale subscribe detail page, used only when the host is on its card
     * tab.
     */
    private String presaleDetail;
    private String token;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host makes this line throw
        // ClassCastException.
        this.activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_web, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Step 1. read page type and optional web params from arguments.
        this.type = (getArguments() != null) ? getArguments().getInt(ArgKey.KEY_TYPE) : TYPE_PRESALE;
        // Without arguments the type defaults to TYPE_PRESALE; with arguments that lack the key,
        // getInt returns 0, which matches no page type, so presaleOrder loads nothing.
        this.param = (getArguments() != null) ? getArguments().getString(ArgKey.KEY_PARAM) : null;
        this.presaleDetail = (getArguments() != null) ? getArguments().getString(ArgKey.KEY_PARAM_PRESALE_SUBSCRIBE_DETAIL) : null;

        // Null values become empty strings so that the concatenation in presaleOrder never appends
        // the literal text null.
        if (this.param == null) {
            this.param = "";
        }
        if (this.presaleDetail == null) {
            this.presaleDetail = "";
        }

        // Step 2. initialize response handlers and api calls.
        initAuthCall();
        initConvertCall();

        // Step 3. bind webview view.
        this.webView = view.findViewById(R.id.webView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Step 1. release web resources.
        this.webView.releaseWebView();

        // Step 2. cancel async tasks and calls.
        cancelCall(this.authTask);
        cancelCall(this.convertTask);
        cancelAction(this.authCall);
        cancelAction(this.convertCall);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Step 1. clean context references.
        this.activity = null;
    }

    /**
     * Requires onViewCreated to have run, since it uses webView; while detached (activity null) it
     * does nothing.
     */
    public void loadPage() {
        if (this.activity != null) {
            // Step 1. configure multi-window & attach empty web page.
            this.webView.setSupportMultipleWindowsTrue(0);
            // Loads with a null URL and the ECH channel before attaching; the real order URL is
            // loaded later into the same web view by presaleOrder.
            this.webView.loadWebUrl(this.activity, this, null, "ECH");
            this.activity.attachWebView(this.webView);

            // Step 2. check login and load page after auth token ready.
            checkLogin();

            // Step 3. show webview.
            this.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // Navigation is never intercepted; the web view loads every URL itself.
        return false;
    }

    @Override
    public void onErrorCode(String errorCode) {
        // Error codes reach handleResultCode for every page type.
        handleResultCode(errorCode);
    }

    @Override
    public void onPointRefresh() {
        // no-op
    }

    @Override
    public void onSetViewRange(String method, String message) {
        // no-op
    }

    @Override
    public void onUploadPrintFile() {
        // no-op
    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {
        // no-op
    }

    @Override
    public void onPageStartedListener(WebView view, String url) {
        // no-op
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        // Request interception is done by the web view wrapper itself.
        return this.webView.interceptGroupRequest(request);
    }

    @Override
    public void onPause() {
        this.webView.pauseWebView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one, calls reloadPage on the web view.
        this.webView.reloadPage();
    }

    // Check whether order page is opened from MyOrderActivity card tab.
    // If the host is MyOrderActivity, clear its special tab.
    private boolean checkOrderActivity() {
        // Called only on the TYPE_PRESALE path of presaleOrder; besides answering, it calls
        // clearSpecialTab on a MyOrderActivity host each time it runs.
        boolean result = false;

        if (this.activity instanceof MyOrderActivity) {
            MyOrderActivity activity = (MyOrderActivity) this.activity;
            result = activity.isCardTab();
            activity.clearSpecialTab();
        }

        return result;
    }

    // Init auth code request callback.
    private void initAuthCall() {
        this.authCall = new ResponseHandler2<>();
        this.authCall.setView(this);

        // Success goes to handleAuthV; the maintenance and dialog hooks get functions that return
        // true for every input.
        this.authCall.setSuccessHandler((r, c) -> handleAuthV(r, c));
        this.authCall.setMaintainInfo(r -> isMaintainPassed(r));
        this.authCall.setDialogCallback(() -> isCallbackPassed());
    }

    private static boolean isMaintainPassed(MaintainResult result) {
        return true;
    }

    private static boolean isCallbackPassed() {
        return true;
    }

    // Parse auth token and continue loading page with token.
    private void handleAuthV(GetAuthV response, int code) {
        // loadAuthPage reassigns token from the stored opMall value right after this, so the URL
        // uses the stored value, not this field.
        this.token = response.getResult().getAuthV();
        loadAuthPage();
    }

    // Init vCode conversion callback.
    private void initConvertCall() {
        this.convertCall = new ResponseHandler2<>();
        this.convertCall.setView(this);

        this.convertCall.setSuccessHandler((r, c) -> handleConvertResult(r, c));
        // Same wiring as initAuthCall: success goes to handleConvertResult, and both hooks return
        // true for every input.
        this.convertCall.setMaintainInfo(r -> isMaintainRetryPassed(r));
        this.convertCall.setDialogCallback(() -> isRetryPassed());
    }

    private static boolean isMaintainRetryPassed(MaintainResult result) {
        return true;
    }

    private static boolean isRetryPassed() {
        return true;
    }

    // Save member vCode if response has one, then continue auth page loading.
    private void handleConvertResult(OpxasConvertResponse<OPQueryMemberVcode> response, int code) {
        // Nothing is stored when the payload or its vCode is empty, and the page is not loaded
        // then.
        if (response.getPayload() != null && !TextUtils.isEmpty(response.getPayload().getVcode())) {
            // Storing first lets the next loadAuthPage pass its vCode check instead of starting
            // another fetch.
            AppPreferences.setMemberVCode(response.getPayload().getVcode());
            loadAuthPage();
        }
    }

    // Handle business result code from page flow.
    private void handleResultCode(String code) {
        try {
            // Empty codes are ignored; 97 and 99 act only while an activity is attached, and any
            // other code does nothing.
            if (!TextUtils.isEmpty(code)) {
                switch (code) {
                    case "97":
                        // Old token is invalid: add to reject list, then refresh token.
                        if (this.activity != null) {
                            if (!TextUtils.isEmpty(token)) {
                                // The current value is rejected under opMall before
                                // requestMemberInfo fetches a replacement, whose result returns
                                // through handleAuthV.
                                AuthVCase.addRejectAuthV("opMall", token);
                            }
                            requestMemberInfo();
                        }
                        break;

                    case "99":
                        if (this.activity != null) {
                            this.activity.finish();
                        }
                        break;

                    default:
                        // no-op
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a bad code does not escape the web
            // callback.
            e.printStackTrace();
        }
    }

    // Build the order page url for the page type and load it.
    private void presaleOrder(String token) {
        String url = null;

        switch (type) {
            case TYPE_PRESALE:
                // Presale opens the subscribe detail for presaleDetail when the MyOrderActivity
                // host reports its card tab, and the presale order management URL otherwise.
                if (checkOrderActivity()) {
                    url = ApiUrls.getPresaleSubscribeDetailUrl() + "?mid_v=" + RequestEncryptor.encodeRequest(token) + "&TransactionID=" + this.presaleDetail;
                } else {
                    url = ApiUrls.getPresaleOrderManageUrl() + "?mid_v=" + RequestEncryptor.encodeRequest(token);
                }
                break;

            case TYPE_EXCHANGE:
                // Example: type 2 with param T9 gives <exchange URL>?mid_v=<encoded
                // token>&TransactionID=T9.
                url = ApiUrls.getExchangeOrderManageUrl() + "?mid_v=" + RequestEncryptor.encodeRequest(token) + "&TransactionID=" + this.param;
                break;

            case TYPE_REWARD:
                url = ApiUrls.getRewardOrderManageUrl() + "?mid_v=" + RequestEncryptor.encodeRequest(token);
                break;

            default:
                break;
        }

        // A null URL from an unknown type, or a detached fragment, loads nothing.
        if (!TextUtils.isEmpty(url) && this.activity != null) {
            this.webView.setSupportMultipleWindowsTrue(0);
            this.webView.loadWebUrl(this.activity, this, url, "ECH");
        }
    }

    // Create fragment with one param.
    public static OrderWebFragment newInstance(int type, String param) {
        // Without a detail argument, presaleDetail becomes an empty string in onViewCreated.
        OrderWebFragment fragment = new OrderWebFragment();
        Bundle args = new Bundle();
        args.putInt(ArgKey.KEY_TYPE, type);
        args.putString(ArgKey.KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    // Create fragment with two params (for presale subscribe detail).
    public static OrderWebFragment newInstanceWithDetail(int type, String param, String presaleDetail) {
        // presaleDetail is read only on the TYPE_PRESALE card-tab path of presaleOrder.
        OrderWebFragment fragment = new OrderWebFragment();
        Bundle args = new Bundle();
        args.putInt(ArgKey.KEY_TYPE, type);
        args.putString(ArgKey.KEY_PARAM, param);
        args.putString(ArgKey.KEY_PARAM_PRESALE_SUBSCRIBE_DETAIL, presaleDetail);
        fragment.setArguments(args);
        return fragment;
    }

    // Request the mall auth token.
    private void requestMemberInfo() {
        // Always fetches the opMall auth value; both callbacks clear loading before dispatching to
        // authCall.
        this.setLoading(true);
        cancelCall(this.authTask);
        this.authTask = new AsyncFetchTask<>(
                new AuthVCase("opMall"),
                new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
                    @Override
                    public void onSuccess(AuthVCase.AuthVResult value) {
                        setLoading(false);
                        authCall.dispatchResult(value.getAuthV(), value.getCode());

                    }

                    @Override
                    public void onError(Throwable error) {
                        setLoading(false);
                        authCall.dispatchError(error);
                    }
                }
        );
        this.authTask.onStart();
    }

    // Request member vCode.
    private void requestVcode() {
        this.setLoading(true);
        cancelCall(this.convertTask);
        // The vCode fetch result goes to convertCall, whose success handler is
        // handleConvertResult.
        this.convertTask = new AsyncFetchTask<>(
                MemberRequest.newQueryMemberVcode(),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryMemberVcode>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPQueryMemberVcode> value) {
                        setLoading(false);
                        convertCall.dispatchResult(value.getData(), value.getCode());
                    }

                    @Override
                    public void onError(Throwable error) {
                        setLoading(false);
                        convertCall.dispatchError(error);
                    }
                }
        );
        this.convertTask.onStart();
    }

    // Ensure login before loading authenticated page.
    private void checkLogin() {
        // Without a login, the relogin dialog is shown and no fetch or load starts; its button
        // logs out.
        if (!UserSession.isLoggedIn()) {
            this.showAlertById(R.string.dialog_relogin, false, (d, w) -> {
                onReloginClicked(d, w);
            });
            return;
        }

        loadAuthPage();
    }

    // Load auth page. If token or vCode missing, request first, otherwise load directly.
    private void loadAuthPage() {
        // Reads the stored opMall value on every pass, replacing whatever token held.
        this.token = AppPreferences.getAuthV("opMall");

        String vcode = AppPreferences.getMemberVCode();
        // The vCode is checked before the auth value. Example: with both missing, requestVcode
        // runs, handleConvertResult calls back here, then requestMemberInfo runs, handleAuthV
        // calls back here, and presaleOrder finally loads.
        if (TextUtils.isEmpty(vcode)) {
            requestVcode();
        } else {
            if (!TextUtils.isEmpty(token)) {
                presaleOrder(token);
            } else {
                requestMemberInfo();
            }
        }
    }

    // Handle re-login action.
    private void onReloginClicked(DialogInterface dialogInterface, int which) {
        logout();
    }

    // Page type.
    private static final int TYPE_PRESALE = 1;
    /**
     * Callers pass these values to the factories; 0 is not a page type.
     */
    private static final int TYPE_EXCHANGE = 2;
    private static final int TYPE_REWARD = 3;

    // Fragment arguments key.
    private static class ArgKey {
        /**
         * Written by both newInstance factories and read in onViewCreated.
         */
        private static final String KEY_TYPE = "key_type";
        private static final String KEY_PARAM = "key_param";
        private static final String KEY_PARAM_PRESALE_SUBSCRIBE_DETAIL = "key_param_presale_subscribe_detail";
    }
}
