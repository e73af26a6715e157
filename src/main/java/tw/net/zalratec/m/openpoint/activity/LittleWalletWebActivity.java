/*
 * Shows a wallet web page in a MyWebView by posting form data built from a decrypted cached key, a
 * stored "opSVC" authV and a chosen entry page. onCreate uses the cached key and cached wallet
 * setting when both exist; otherwise it fetches the setting first. Either path then reaches
 * continueWithAuthV, which posts at once if a stored authV exists, or else fetches one and checks
 * again. Each fetch runs as an AsyncFetchTask whose callbacks clear the loading state and pass the
 * result to a ResponseHandler2, which routes success to onSettingResult or onAuthResult. The
 * fields authV and walletSetting are set before any post, because both the post body and
 * resolveEntryPage read them.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.AuthVCase;
import app.remote.LittleWalletSettingTask;
import app.remote.WalletKeyLoader;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import api.opxas.CryptoUtil2;
import app.common.ApiUrls;
import app.misc.CommonUtils;
import app.network.DialogButtons;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.AppPreferences;
import app.task2.TaskCallback;
import java.nio.charset.StandardCharsets;
import task.async.AsyncFetchTask;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class LittleWalletWebActivity extends BaseActivity implements MyWebView.WebViewListener {

    /**
     * Extra keys written by newIntent and read back by readIntent; both extras may be absent,
     * leaving the fields null.
     */
    private final static String KEY_ENTRY_PAGE = "key_entry_page";
    private final static String KEY_PARAM = "key_param";

    private MyWebView myWebView;

    private AsyncFetchTask<AuthVCase.AuthVResult> authVTask;
    private ResponseHandler2<GetAuthV> authHandler;
    private AsyncFetchTask<LittleWalletSettingTask.LittleWalletSettingOutput> settingTask;
    private ResponseHandler2<GetLittleWalletSetting> settingHandler;

    private String entryPage;
    private String extraParam;
    /**
     * Holds the decrypted cached key, not the "opSVC" preference value; postData sends both of
     * them.
     */
    private String authV;
    private GetLittleWalletSetting.Result walletSetting;

    /**
     * Makes the title and layout change in onPageFinishedListener happen once, even though
     * onResume reloads the page each time.
     */
    private boolean pageFinished = false;

    /**
     * Both dialog buttons share finishClickListener, so either choice has the same effect. Unlike
     * the setting handler, no maintenance callback is set here.
     */
    private void setupAuthHandler() {
        DialogButtons btns = new DialogButtons();
        btns.setPositiveListener(finishClickListener);
        btns.setNegativeListener(finishClickListener);

        authHandler = new ResponseHandler2<>();
        authHandler.setView(this);
        authHandler.setDialogButtons(btns);
        authHandler.setSuccessHandler((res, code) -> onAuthResult(res, code));
    }

    private void fetchAuthV() {
        setLoading(true);
        // Any earlier auth task is cancelled before the field is replaced, so the activity holds
        // at most one.
        cancelMemberUsage(authVTask);
        authVTask = new AsyncFetchTask<>(
                new AuthVCase("opSVC"),
                new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
                    @Override
                    public void onSuccess(AuthVCase.AuthVResult result) {
                        setLoading(false);
                        // The handler decides from the result and code whether onAuthResult runs
                        // or an error is shown.
                        authHandler.dispatchResult(result.getAuthV(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable err) {
                        setLoading(false);
                        authHandler.dispatchError(err);
                    }
                }
        );
        authVTask.execute();
    }

    private void fetchSetting() {
        setLoading(true);
        // This works like fetchAuthV: any earlier setting task is cancelled, and loading is
        // cleared in both callbacks.
        cancelMemberUsage(settingTask);
        settingTask = new AsyncFetchTask<>(
                new LittleWalletSettingTask(false),
                new TaskCallback.ValueCallback2<LittleWalletSettingTask.LittleWalletSettingOutput>() {
                    @Override
                    public void onSuccess(LittleWalletSettingTask.LittleWalletSettingOutput result) {
                        setLoading(false);
                        settingHandler.dispatchResult(result.getSetting(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable err) {
                        setLoading(false);
                        settingHandler.dispatchError(err);
                    }
                }
        );
        settingTask.execute();
    }

    private void readIntent(Intent intent) {
        entryPage = intent.getStringExtra(KEY_ENTRY_PAGE);
        extraParam = intent.getStringExtra(KEY_PARAM);
    }

    // The explicit param wins; otherwise the entry page is adjusted by the wallet account status.
    private String resolveEntryPage() {
        if (extraParam != null && !TextUtils.isEmpty(extraParam)) return extraParam;
        // With no setting or no entry page, this falls back to "1".
        if (walletSetting == null || entryPage == null) return "1";
        String wAcntStatus = walletSetting.getWalletAccountStatus();
        // Traced cases: status "A" or "I" with entry "0" falls through to "1", and any other entry
        // is returned unchanged. Status "D" with entry "1" returns "0". An unknown status returns
        // the entry page as given.
        if ("A".equals(wAcntStatus)) {
            if (!entryPage.equals("0")) return entryPage;
        } else if ("D".equals(wAcntStatus)) {
            if (entryPage.equals("1")) return "0";
            return entryPage;
        } else if ("I".equals(wAcntStatus)) {
            if (!entryPage.equals("0")) return entryPage;
        } else return entryPage;

        return "1";
    }

    public static Intent newIntent(Context ctx, String entryPage, String param) {
        Intent i = new Intent(ctx, LittleWalletWebActivity.class);
        i.putExtra(KEY_ENTRY_PAGE, entryPage);
        i.putExtra(KEY_PARAM, param);

        return i;
    }

    private void onSettingResult(final GetLittleWalletSetting res, int code) {
        // The code argument is ignored. A page is posted only when the decrypted key is non-empty
        // and the result is non-null; otherwise the method returns and nothing more is loaded.
        String realKey = CryptoUtil2.decryptFirstKey(WalletKeyLoader.cachedKey);
        GetLittleWalletSetting.Result result = res.getResult();
        if (!TextUtils.isEmpty(realKey) && result != null) {
            authV = realKey;
            walletSetting = result;
            continueWithAuthV();
        }
    }

    private void postData(String authV) {
        // The argument is the stored "opSVC" value; the third value is the decrypted key held in
        // the field of the same name.
        String postData = CommonUtils.buildPostData(authV, resolveEntryPage(), this.authV);
        // The encoded value is sent as one form field named "data", as UTF-8 bytes to the op
        // service entry URL.
        postData = "data=" + postData;

        myWebView.setSupportMultipleWindowsTrue(1);

        String cmnCode = ApiUrls.getOpSvcEntryUrl();
        myWebView.postWebUrl(this, this, cmnCode, postData.getBytes(StandardCharsets.UTF_8), "LMW");
    }

    private void continueWithAuthV() {
        String opSVC = AppPreferences.getAuthV("opSVC");
        if (!TextUtils.isEmpty(opSVC)) {
            postData(opSVC);
        } else {
            // onAuthResult calls back into this method, which reads the preference again. A post
            // happens only if the value is non-empty by then; otherwise another fetch starts.
            fetchAuthV();
        }
    }

    private void setupSettingHandler() {
        DialogButtons btns = new DialogButtons();
        btns.setPositiveListener(finishClickListener);
        btns.setNegativeListener(finishClickListener);

        settingHandler = new ResponseHandler2<>();
        settingHandler.setView(this);
        settingHandler.setDialogButtons(btns);
        settingHandler.setMaintainInfo(ml -> onMaintainResult(ml));
        settingHandler.setSuccessHandler((res, code) -> onSettingResult(res, code));
    }

    @Override
    public void onPageStartedListener(WebView webView, String url) {

    }

    @Override
    public void onPageFinishedListener(WebView webView, String url) {
        // Ignored while a custom view is shown. Only the first finished load hides the title and
        // changes the content layout.
        if (!myWebView.isCustomViewShown()) {
            if (!pageFinished) {
                pageFinished = true;
                setTitleVisible(false);
                setContentBelow(false);
            }
        }
    }

    @Override
    public void onPointRefresh() {

    }

    @Override
    public void onErrorCode(String code) {

    }

    @Override
    public void onUploadPrintFile() {

    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {

    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest req) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent(getIntent());
        inflateContent(R.layout.activity_web_little_wallet);
        titleBar.setState(5);

        myWebView = findViewById(R.id.web_view);
        myWebView.setJsFeatureId("IDP01LITWALT");
        attachWebView(myWebView);

        // Both handlers must exist before any fetch starts, because the task callbacks dispatch
        // straight to them.
        setupSettingHandler();
        setupAuthHandler();
        // This repeats the check in onSettingResult, using the cached setting instead, so a fresh
        // fetch is skipped when both values are already available.
        String realKey = CryptoUtil2.decryptFirstKey(WalletKeyLoader.cachedKey);
        final GetLittleWalletSetting.Result res = LittleWalletSettingTask.cachedResult;
        if (!TextUtils.isEmpty(realKey) && res != null) {
            authV = realKey;
            walletSetting = res;
            continueWithAuthV();
        } else {
            fetchSetting();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView, then cancels both tasks and both handlers created by this
        // activity.
        myWebView.releaseWebView();
        cancelMemberUsage(settingTask);
        cancelMemberUsage(authVTask);
        cancelRequest(settingHandler);
        cancelRequest(authHandler);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the superclass call, in the reverse order of onResume.
        myWebView.pauseWebView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        myWebView.reloadPage();
    }

    /**
     * Any maintenance info closes the activity, whatever its content.
     */
    private boolean onMaintainResult(final MaintainResult ml) {
        finish();
        return true;
    }

    /**
     * The response and code are not read. Progress depends only on the stored "opSVC" value
     * checked in continueWithAuthV.
     */
    private void onAuthResult(final GetAuthV av, int code) {
        continueWithAuthV();
    }
}
