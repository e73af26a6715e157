/*
 * Opens a wallet page in a MyWebView by POSTing data encrypted from two values: a wallet key kept
 * in token and an "opSVC" auth value. reload leads to loadTokenFromStore, which uses the decrypted
 * cached key or else runs a WalletKeyLoader task whose outcome passes through walletKeyRequest to
 * onWalletKeyResult. loadWithToken then takes the stored auth value or runs an AuthVCase task,
 * whose success reaches onAuthResult and comes back to loadWithToken. Each step that lacks its
 * value fetches it and re-enters the chain, so the POST happens only once both values are
 * available. The handlers are built in onViewCreated, and the tasks and handlers are cancelled in
 * onDestroyView.
 */
package notify;

import app.common.ApiUrls;
import app.misc.CommonUtils;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.AppPreferences;
import app.remote.AuthVCase;
import app.remote.WalletKeyLoader;
import app.task2.TaskCallback;
import api.opxas.CryptoUtil2;
import task.async.AsyncFetchTask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW000_get_little_wallet_key.GetLittleWalletKey;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class LittleWalletWebFragment extends BaseFragment implements MyWebView.WebViewListener {

    private MyWebView webView;

    private BaseActivity activity;

    private AsyncFetchTask<AuthVCase.AuthVResult> opSvcTask;

    private ResponseHandler2<GetLittleWalletKey> walletKeyRequest;

    private ResponseHandler2<GetAuthV> authRequest;

    private AsyncFetchTask<WalletKeyLoader.WalletKeyResult> transactionTask;

    /**
     * Decrypted wallet key, set only when a non-empty key was read from WalletKeyLoader.cachedKey,
     * and passed to encryptData in postToWebView.
     */
    private String token;

    private static boolean isWalletKeyValid() {
        return true;
    }

    private static boolean isTransactionValid() {
        return true;
    }

    public static LittleWalletWebFragment newInstance() {
        return new LittleWalletWebFragment();
    }

    /**
     * Requires onViewCreated to have run, since both webView and the response handlers used by the
     * fetch callbacks are created there.
     */
    public void reload() {
        if (activity != null) {
            webView.setSupportMultipleWindowsTrue(0);
            webView.loadWebUrl(activity, this, null, "LMW");
            activity.attachWebView(webView);
            loadTokenFromStore();
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 已有金鑰時直接使用，否則先向伺服器取得金鑰。
     */
    private void loadTokenFromStore() {
        // Reads the key written by WalletKeyLoader; an empty result, for example before any fetch,
        // sends control to fetchTransactionAuth instead.
        String key = CryptoUtil2.decryptFirstKey(WalletKeyLoader.cachedKey);
        if (!TextUtils.isEmpty(key)) {
            token = key;
            loadWithToken();
        } else {
            fetchTransactionAuth();
        }
    }

    private void fetchTransactionAuth() {
        if (activity == null) {
            return;
        }
        // Shows loading before the request; both callbacks clear it, so a success or an error each
        // leaves the indicator off.
        setLoading(true);
        // Cancels any earlier wallet-key task so that only the newest one can deliver a result to
        // walletKeyRequest.
        cancelCall(transactionTask);
        transactionTask = new AsyncFetchTask<>(new WalletKeyLoader(), new TaskCallback.ValueCallback2<WalletKeyLoader.WalletKeyResult>() {
            @Override
            public void onSuccess(WalletKeyLoader.WalletKeyResult result) {
                setLoading(false);
                // Passes the key and code to walletKeyRequest, whose success handler is
                // onWalletKeyResult.
                getTransactionRequest(LittleWalletWebFragment.this).dispatchResult(result.getKey(), result.getCode());
            }

            @Override
            public void onError(Throwable ex) {
                setLoading(false);
                getTransactionRequest(LittleWalletWebFragment.this).dispatchError(ex);
            }
        });
        transactionTask.execute();
    }

    private void fetchOpSvcAuth() {
        if (activity == null) {
            return;
        }
        setLoading(true);
        cancelCall(opSvcTask);
        opSvcTask = new AsyncFetchTask<>(new AuthVCase("opSVC"), new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
            @Override
            public void onSuccess(AuthVCase.AuthVResult result) {
                setLoading(false);
                // Routes the auth value and code to authRequest, whose success handler is
                // onAuthResult.
                getAuthRequest(LittleWalletWebFragment.this).dispatchResult(result.getAuthV(), result.getCode());
            }

            @Override
            public void onError(Throwable ex) {
                setLoading(false);
                getAuthRequest(LittleWalletWebFragment.this).dispatchError(ex);
            }
        });
        opSvcTask.execute();
    }

    /**
     * Returns the raw ResponseHandler2 field; the anonymous callbacks use it to reach this
     * fragment's handlers.
     */
    static ResponseHandler2 getTransactionRequest(LittleWalletWebFragment self) {
        return self.walletKeyRequest;
    }

    static ResponseHandler2 getAuthRequest(LittleWalletWebFragment self) {
        return self.authRequest;
    }

    /**
     * Ignores response and code and re-reads WalletKeyLoader.cachedKey, relying on the loader to
     * have stored the new key there; if the key is still empty, nothing further loads.
     */
    private void onWalletKeyResult(GetLittleWalletKey response, int code) {
        String key = CryptoUtil2.decryptFirstKey(WalletKeyLoader.cachedKey);
        if (!TextUtils.isEmpty(key)) {
            token = key;
            loadWithToken();
        }
    }

    /**
     * Does not use the response; loadWithToken re-reads the "opSVC" value from AppPreferences,
     * posts if it is now stored and otherwise starts another fetch.
     */
    private void onAuthResult(GetAuthV response, int code) {
        loadWithToken();
    }

    private void loadWithToken() {
        // A non-empty stored auth value skips the network; otherwise fetchOpSvcAuth runs and the
        // chain comes back here through onAuthResult.
        String cached = AppPreferences.getAuthV("opSVC");
        if (!TextUtils.isEmpty(cached)) {
            postToWebView(cached);
        } else {
            fetchOpSvcAuth();
        }
    }

    private void postToWebView(String authV) {
        if (activity != null) {
            // The body is form-style: "data=" followed by CommonUtils.encryptData of the auth
            // value with token as the last argument, sent as UTF-8 bytes to
            // ApiUrls.getOpSvcEntryUrl().
            String data = "data=" + CommonUtils.encryptData(authV, "4", token);
            webView.setSupportMultipleWindowsTrue(0);
            webView.postWebUrl(activity, this, ApiUrls.getOpSvcEntryUrl(), data.getBytes(StandardCharsets.UTF_8), "LMW");
        }
    }

    /**
     * Wires the wallet-key handler to this fragment: a successful result calls onWalletKeyResult,
     * and the maintenance and dialog checks both evaluate to true.
     */
    private void setUpWalletKeyRequest() {
        walletKeyRequest = new ResponseHandler2<>();
        walletKeyRequest.setView(this);
        walletKeyRequest.setSuccessHandler(this::onWalletKeyResult);
        walletKeyRequest.setMaintainInfo(data -> isMaintainValid(data));
        walletKeyRequest.setDialogCallback(() -> isWalletKeyValid());
    }

    /**
     * Same wiring for the auth handler, with onAuthResult as the success handler.
     */
    private void setUpAuthRequest() {
        authRequest = new ResponseHandler2<>();
        authRequest.setView(this);
        authRequest.setSuccessHandler(this::onAuthResult);
        authRequest.setMaintainInfo(data -> isAuthValid(data));
        authRequest.setDialogCallback(() -> isTransactionValid());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.releaseWebView();
        // Teardown mirrors onViewCreated: the handlers built there and any tasks started since
        // then are cancelled here.
        cancelCall(transactionTask);
        cancelCall(opSvcTask);
        cancelAction(walletKeyRequest);
        cancelAction(authRequest);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onPause() {
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.reloadPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (MyWebView) view.findViewById(R.id.web_view);
        webView.setJsFeatureId("IDP01LITWALT");
        // Handlers must exist before reload, because the fetch callbacks dereference
        // walletKeyRequest and authRequest.
        setUpWalletKeyRequest();
        setUpAuthRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_web_little_wallet, container, false);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {

    }

    @Override
    public void onUploadPrintFile() {

    }

    @Override
    public void onPageStartedListener(WebView view, String url) {

    }

    @Override
    public void onErrorCode(String code) {

    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public void onPointRefresh() {

    }

    @Override
    public void onSetViewRange(String first, String second) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    private static boolean isMaintainValid(MaintainResult result) {
        return true;
    }

    private static boolean isAuthValid(MaintainResult result) {
        return true;
    }
}
