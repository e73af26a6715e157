/*
 * Hosts a web page in a fragment and loads either a member overview page by GET or a campaign page
 * by POST, chosen from the fragment arguments through a WebStrategy subclass. On view creation the
 * arguments pick the strategy, the response handlers are built, and the web view is attached. For
 * a logged-in member, refreshAuth then reads the stored auth value and member vCode, fetches
 * whichever is missing, and only then lets loadUrl build the request. Each fetch result comes back
 * through a ResponseHandler2 success handler that calls refreshAuth again. Page error codes and
 * intercepted campaign-failure URLs can reject the current auth value and restart that fetch.
 */
package notify;

import misc.CipherUtil;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.remote.AuthVCase;
import app.remote.MemberRequest;
import app.common.ApiUrls;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.network.DialogButtons;
import app.link.Navigator;
import app.openpoint.ui.ResponseHandler2;
import app.task2.TaskCallback;
import mall.api.RequestEncryptor;
import task.async.AsyncFetchTask;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

// Web container for the member-good page.
// It loads the mall overview page or the lottery page depending on the type argument.
public class MemberGoodWebFragment extends BaseFragment implements MyWebView.WebViewListener {

    /**
     * Optional callback for the host activity; onSetViewRange forwards the page's method and
     * message to it only when the attached activity implements this interface.
     */
    public interface WebEventListener {
        void onWebEvent(String method, String message);
    }

    /**
     * Keys written by newInstance and read back by readArguments.
     */
    private static final String ARG_TYPE = "key_type";
    private static final String ARG_GROUP_BRAND_ID = "key_group_brand_id";

    // Activity host reference.
    private BaseActivity activity;
    // WebView wrapper.
    private MyWebView webView;
    // Web behavior strategy.
    private WebStrategy strategy;

    // Page type.
    private int type;
    /**
     * Optional brand filter appended as GroupBrandID to the mall overview URL; null or empty
     * leaves the parameter out.
     */
    private String groupBrandId;

    // Auth v used by URL.
    private String token;
    /**
     * Cached strategy type check, read by refreshAuth to decide whether a member vCode must be
     * stored before the page can load.
     */
    private boolean isOpMall;
    /**
     * Becomes true once loadUrl has handed a URL or POST body to the web view; attachWebView
     * starts the login check only while it is false.
     */
    private boolean urlLoaded;

    // Calls.
    private ResponseHandler2<GetAuthV> authCall;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberVcode>> convertCall;

    /**
     * Running fetch tasks are kept so each new request can pass the previous one to cancelCall,
     * and onDestroyView can do the same.
     */
    private AsyncFetchTask<AuthVCase.AuthVResult> authTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberVcode>> convertTask;

    // Create fragment instance.
    public static MemberGoodWebFragment newInstance(int type, String groupBrandId) {
        // Type 0 selects the mall page and 1 the campaign page; readArguments turns any other
        // value into 1.
        MemberGoodWebFragment fragment = new MemberGoodWebFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        bundle.putString(ARG_GROUP_BRAND_ID, groupBrandId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host makes this line throw
        // ClassCastException.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_good_web, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Step 1. initialize basic references.
        webView = view.findViewById(R.id.webView);
        urlLoaded = false;

        // Step 2. read page strategy from arguments.
        readArguments();

        // Step 3. initialize API callbacks and response handlers.
        requestAuth();
        // Both handlers must exist before attachWebView runs, because the login check can start a
        // fetch immediately and its callbacks dispatch into these handlers.
        requestConvert();

        // Computed after readArguments has set the strategy and before attachWebView, since
        // refreshAuth reads this flag during the first load.
        isOpMall = strategy.getType().equals("opMall");

        // Step 4. attach and setup webview.
        attachWebView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Step 1. release web resources.
        webView.releaseWebView();

        // Step 2. cancel async tasks and calls.
        cancelCall(authTask);
        cancelCall(convertTask);
        cancelAction(authCall);
        cancelAction(convertCall);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Step 1. clean context references.
        activity = null;
    }

    // Notify the web view before the fragment is paused.
    @Override
    public void onPause() {
        webView.pauseWebView();
        super.onPause();
    }

    // Notify the web view after the fragment is resumed.
    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one after view creation, calls reloadPage on the web
        // view.
        webView.reloadPage();
    }

    @Override
    public void onSetViewRange(String method, String message) {
        // The field is copied to a local so the instanceof check and the cast use the same
        // reference.
        BaseActivity baseActivity = activity;
        if (baseActivity instanceof WebEventListener) {
            ((WebEventListener) baseActivity).onWebEvent(method, message);
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        DebugLog.log("DEBUG_OP_LOG", "shouldOverrideUrlLoading = " + url);
        // Decided by the strategy: the mall strategy never overrides, while the lottery strategy
        // consumes campaign-failure URLs.
        return strategy.shouldOverrideUrl(view, url);
    }

    @Override
    public void onErrorCode(String errorCode) {
        // Page error codes are acted on only in mall mode; the lottery strategy handles its
        // failures in shouldOverrideUrl instead.
        if (strategy.getType().equals("opMall")) {
            handleResultCode(errorCode);
        }
    }

    @Override
    public void onPointRefresh() {

    }

    @Override
    public void onUploadPrintFile() {

    }

    @Override
    public void onPageStartedListener(WebView view, String url) {
        // Both strategies leave onPageLoaded empty, so page starts trigger nothing beyond this
        // call.
        strategy.onPageLoaded(view, url);
    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {

    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        // Request interception is done by the web view wrapper itself and does not depend on the
        // strategy.
        return webView.interceptGroupRequest(request);
    }

    // Create the response handler for the auth code.
    private void requestAuth() {
        // The positive and negative error-dialog buttons both use the inherited dismissListener.
        DialogButtons buttons = new DialogButtons();
        buttons.setPositiveListener(dismissListener);
        buttons.setNegativeListener(dismissListener);
        authCall = new ResponseHandler2<>();
        authCall.setView(this);
        authCall.setDialogButtons(buttons);
        authCall.setSuccessHandler((r, c) -> handleAuthV(r, c));
    }

    // Store the auth code, then continue loading the page.
    private void handleAuthV(GetAuthV response, int code) {
        // refreshAuth reassigns token from AppPreferences right after this, so the page is built
        // from the value stored for the strategy type, not from this field.
        token = response.getResult().getAuthV();
        refreshAuth();
    }

    // Create request callback for member vCode conversion.
    private void requestConvert() {
        DialogButtons buttons = new DialogButtons();
        buttons.setPositiveListener(dismissListener);
        buttons.setNegativeListener(dismissListener);
        convertCall = new ResponseHandler2<>();
        convertCall.setView(this);
        convertCall.setDialogButtons(buttons);
        convertCall.setSuccessHandler((r, c) -> handleConvertResult(r, c));
    }

    // Save vCode if returned, then continue building the page.
    private void handleConvertResult(OpxasConvertResponse<OPQueryMemberVcode> response, int code) {
        // Nothing is stored when the payload or its vCode is empty, and the page is not loaded
        // then.
        if (response.getPayload() != null && !TextUtils.isEmpty(response.getPayload().getVcode())) {
            // Storing the vCode first lets the following refreshAuth pass the mall vCode check
            // instead of starting another fetch.
            AppPreferences.setMemberVCode(response.getPayload().getVcode());
            refreshAuth();
        }
    }

    // Attach the web view to the activity and start loading if nothing was loaded yet.
    private void attachWebView() {
        // Without an attached activity nothing is attached or loaded; loadUrl checks the activity
        // again before loading.
        if (activity != null) {
            activity.attachWebView(webView);
            if (!urlLoaded) {
                checkLogin();
            }
        }
    }

    // Require a logged-in member before loading the authenticated page.
    private void checkLogin() {
        if (UserSession.isLoggedIn()) {
            refreshAuth();
        } else {
            // When the member is not logged in, no page loads; the dialog's button runs
            // onReloginClicked, which logs out.
            showAlertById(R.string.dialog_relogin, false, (d, w) -> {
                onReloginClicked(d, w);
            });
        }
    }

    // Handle backend business result code (mall mode only).
    private void handleResultCode(String resultCode) {
        try {
            // Codes are ignored when empty or after onDetach has cleared the activity; codes other
            // than 97 and 99 pass through the switch with no effect.
            if (!TextUtils.isEmpty(resultCode) && activity != null) {
                switch (resultCode) {
                    case "97":
                        // authV invalid: add reject, then refresh authV.
                        if (!TextUtils.isEmpty(token)) {
                            // The rejection is filed under the mall type; requestAuthInfo then
                            // fetches with the current strategy type, which is also the mall type,
                            // because onErrorCode only reaches here in mall mode.
                            AuthVCase.addRejectAuthV("opMall", token);
                        }
                        requestAuthInfo();
                        break;
                    case "99":
                        // Close the page.
                        activity.finish();
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception from rejecting, fetching or finishing is printed and swallowed, so a
            // bad code does not escape the web callback.
            e.printStackTrace();
        }
    }

    // Build url and load for corresponding strategy.
    private void loadUrl(String token) {
        // The parameter shadows the token field; the publisher is the strategy channel, ECH for
        // mall and ACT for lottery, and is passed with every load.
        String finalToken = token;
        String publisher = strategy.getChannel();
        if (activity != null) {
            // readArguments pairs type 1 only with LotteryStrategy, so this branch always posts a
            // lottery body and never gets the mall strategy's null.
            if (type == 1) {
                String data = strategy.buildPostData(finalToken);
                webView.setJsFeatureId("GIDADB06P4S0");
                // buildPostData returns an empty string on failure, and that is posted as a
                // zero-length body.
                webView.postWebUrl(activity, this, "https://event.host.example/enrollcampaign/api/campaignCKLogin.aspx", data.getBytes(StandardCharsets.UTF_8), publisher);
                urlLoaded = true;
            } else {
                String url = strategy.buildUrl(finalToken);
                // A null or empty URL loads nothing and leaves urlLoaded false.
                if (!TextUtils.isEmpty(url)) {
                    webView.loadWebUrl(activity, this, url, publisher);
                    urlLoaded = true;
                }
            }
        }
    }

    // Template for web strategy.
    private abstract static class WebStrategy {
        /**
         * Each strategy supplies the auth type key, the load channel, the navigation rule and
         * either a GET URL or a POST body; the form it does not use returns null.
         */
        abstract String getType();
        abstract String getChannel();
        abstract boolean shouldOverrideUrl(WebView webView, String url);
        abstract String buildUrl(String token);
        abstract String buildPostData(String token);
        abstract void onPageLoaded(WebView webView, String url);
    }

    // Strategy for the mall page.
    private class MallStrategy extends WebStrategy {

        @Override
        String getType() {
            // Also the key for the stored auth value and for rejecting it in handleResultCode.
            return "opMall";
        }

        @Override
        String getChannel() {
            return "ECH";
        }

        @Override
        boolean shouldOverrideUrl(WebView webView, String url) {
            // Mall pages never intercept navigation; the web view loads every URL itself.
            return false;
        }

        @Override
        String buildUrl(String token) {
            String overviewUrl;
            if (groupBrandId != null && !TextUtils.isEmpty(groupBrandId)) {
                // Example: groupBrandId "12" gives <overview URL>?mid_v=<encoded
                // token>&GroupBrandID=12; a null or empty id gives only the mid_v parameter.
                overviewUrl = ApiUrls.getMemberOverviewUrl() + "?mid_v=" + RequestEncryptor.encodeRequest(token) + "&GroupBrandID=" + groupBrandId;
            } else {
                overviewUrl = ApiUrls.getMemberOverviewUrl() + "?mid_v=" + RequestEncryptor.encodeRequest(token);
            }
            return overviewUrl;
        }

        @Override
        String buildPostData(String token) {
            return null;
        }

        @Override
        void onPageLoaded(WebView webView, String url) {

        }
    }

    // Strategy for lottery page (POST payload + error code redirect logic).
    private class LotteryStrategy extends WebStrategy {

        @Override
        String getType() {
            // Used as the auth type key, so the campaign page keeps its stored auth value apart
            // from the mall one.
            return "OPLottery";
        }

        @Override
        String getChannel() {
            return "ACT";
        }

        @Override
        boolean shouldOverrideUrl(WebView webView, String url) {
            // Only campaign-failure URLs are inspected; any other URL, or one without an ErrCode,
            // returns false and loads normally.
            if (url.startsWith("https://event.host.example/enrollcampaign/api/campaignfail.aspx?")) {
                String errCode = Uri.parse(url).getQueryParameter("ErrCode");
                if (!TextUtils.isEmpty(errCode)) {
                    switch (errCode) {
                        case "000":
                            // Reject the current authV, then request a new one.
                            if (!TextUtils.isEmpty(token)) {
                                // strategy is this same instance here, so the rejection is filed
                                // under OPLottery before a new value is fetched.
                                AuthVCase.addRejectAuthV(strategy.getType(), token);
                            }
                            requestAuthInfo();
                            break;
                        case "001":
                            // Code 001 reruns refreshAuth, which loads with the stored value or
                            // fetches one if none is stored.
                            refreshAuth();
                            break;
                        case "002":
                        case "003":
                            // Codes 002 and 003 show a non-cancelable retry dialog tagged with the
                            // code, for example ACT-002; its OK button opens the home page and
                            // closes this activity.
                            createDialog().setCancelable(false)
                                    .setMessage(String.format(Locale.US, "請稍候，再試試看！(ACT-%s)", errCode))
                                    .setPositiveText(R.string.dialog_btn_ok)
                                    .setPositiveListener((d, which) -> {
                                        openHome(d, which);
                                    }).show();
                           break;
                        default:
                            // Unknown codes return false so the web view loads the failure page;
                            // the handled codes break out to return true and the URL is consumed
                            // here.
                            return false;
                    }
                    return true;
                }
            }
            return false;
        }

        private void openHome(DialogInterface dialog, int which) {
            // Uses getActivity rather than the field and does nothing once the fragment is
            // detached.
            Activity activity = getActivity();
            if (activity != null) {
                GoPageModel goPageModel = new GoPageModel("HOMAA", null);
                Navigator.getInstance().goPage(activity, goPageModel);
                activity.finish();
            }
        }

        @Override
        String buildUrl(String token) {
            return null;
        }

        @Override
        String buildPostData(String token) {
            // Example: card C1 and token T give the plain record C1||<appVersion>|T|ACT; the
            // doubled bar leaves the second field empty.
            String memberCard = CommonUtils.getMemberCard();
            String channel = getChannel();
            String appVersion = "5.49.0";

            String data = String.format(Locale.US, "%s||%s|%s|%s", memberCard, appVersion, token, channel );
            // A fresh IV is drawn on every call and capped at 16 characters after sanitize; it is
            // sent alongside the ciphertext in the iv field.
            String ivKey = CommonUtils.sanitize(CipherUtil.randomString(16));
            if (ivKey.length() > 16) {
                ivKey = ivKey.substring(0, 16);
            }
            String encryptedData = CipherUtil.encrypt(data, "REPLACE_WITH_32_CHAR_SECRET_KEY!", ivKey);

            // Both values are URL-encoded into the form body v=<ciphertext>&iv=<iv>; a null
            // ciphertext or an encoding exception yields an empty string.
            if (encryptedData != null) {
                try {
                    return "v=" + CommonUtils.sanitize(URLEncoder.encode(encryptedData, "utf-8"))
                            + "&iv=" + URLEncoder.encode(ivKey, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        void onPageLoaded(WebView webView, String url) {

        }
    }

    // Read start arguments to decide page type and strategy.
    private void readArguments() {
        // Type 0 maps to MallStrategy and 1 to LotteryStrategy; missing arguments or any other
        // type leave strategy unset for the fallback below. Example: type 7 ends as
        // LotteryStrategy with type reset to 1.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(ARG_TYPE, 0);
            switch (type) {
                case 0:
                    strategy = new MallStrategy();
                    break;

                case 1:
                    strategy = new LotteryStrategy();
                    break;
            }
            groupBrandId = args.getString(ARG_GROUP_BRAND_ID);
        }
        // The fallback keeps type and strategy consistent, which loadUrl relies on when it chooses
        // a POST for type 1.
        if (strategy == null) {
            strategy = new LotteryStrategy();
            type = 1;
        }
    }

    // Request the auth code for the current strategy.
    private void requestAuthInfo() {
        // Loading stays on until the task calls back; success and error both turn it off before
        // dispatching to authCall.
        setLoading(true);
        // The previous task is passed to cancelCall before the field is replaced, so only one auth
        // fetch is tracked at a time.
        cancelCall(authTask);
        authTask = new AsyncFetchTask<>(
                new AuthVCase(strategy.getType()),
                new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
                    @Override
                    public void onSuccess(AuthVCase.AuthVResult result) {
                        setLoading(false);
                        // authCall's success handler then runs handleAuthV with this response and
                        // code.
                        authCall.dispatchResult(result.getAuthV(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable error) {
                        setLoading(false);
                        authCall.dispatchError(error);
                    }
                }
        );
        authTask.onStart();
    }

    // Request member vCode.
    private void requestVcode() {
        setLoading(true);
        cancelCall(convertTask);
        convertTask = new AsyncFetchTask<>(
                MemberRequest.newQueryMemberVcode(),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryMemberVcode>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPQueryMemberVcode> result) {
                        setLoading(false);
                        // convertCall's success handler then runs handleConvertResult, which
                        // stores the vCode and resumes refreshAuth.
                        convertCall.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable error) {
                        setLoading(false);
                        convertCall.dispatchError(error);
                    }
                }
        );
        convertTask.onStart();
    }

    // Refresh token or vCode depending on page type.
    private void refreshAuth() {
        // Re-reads the stored auth value for the current strategy type on every pass, overwriting
        // token.
        token = AppPreferences.getAuthV(strategy.getType());
        DebugLog.log("DEBUG_OP_LOG", "authV client = " + strategy.getType());

        String vcode = AppPreferences.getMemberVCode();

        // Mall pages need a member vCode first, and the vCode fetch returns here through
        // handleConvertResult; the lottery page skips this check.
        if (isOpMall && TextUtils.isEmpty(vcode)) {
            requestVcode();
            return;
        }

        // With a stored value the page loads; otherwise requestAuthInfo fetches one, and
        // handleAuthV calls back into this method.
        if (!TextUtils.isEmpty(token)) {
            loadUrl(token);
        } else {
            requestAuthInfo();
        }
    }

    // Re-login action.
    private void onReloginClicked(DialogInterface dialogInterface, int which) {
        // Both dialog arguments are ignored; the inherited logout does all the work.
        logout();
    }
}
