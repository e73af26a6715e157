/*
 * Shows the cloud card order web page once an auth token for "cloudCard" is available. Nothing
 * loads until a caller invokes showOrderWeb. It first opens the web view under the "CLC" tag, then
 * either builds the order URL from the stored token or requests a token. A token result passes
 * through authLoader to onAuthResult, which repeats the stored-token check, so the page loads on
 * that next pass. Apart from request interception, the web event callbacks do nothing.
 */
package notify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.openpoint.ui.ResponseHandler2;
import app.task2.TaskCallback;
import app.preferences.AppPreferences;
import app.remote.AuthVCase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class OrderWebCloudCardFragment extends BaseFragment implements
        MyWebView.WebViewListener
{
    // --- Requests and Callbacks
    private AsyncFetchTask<AuthVCase.AuthVResult> authRequest;

    // --- ViewModels
    private ResponseHandler2<GetAuthV> authLoader;

    // --- Views
    private MyWebView webView;

    // --- Variables
    private BaseActivity hostActivity;


    public static OrderWebCloudCardFragment newInstance() {
        return new OrderWebCloudCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_web_cloud_card, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the web view and cancels both the handler and the pending token request.
        webView.releaseWebView();
        cancelAction(authLoader);
        cancelCall(authRequest);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that showOrderWeb and the load methods, which each check hostActivity, stop
        // once detached.
        hostActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including before showOrderWeb has loaded any page.
        webView.reloadPage();
    }

    @Override
    public void onPause() {
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        webView.setJsFeatureId("GIDADB0110S0");

        // The handler must exist before showOrderWeb can request a token, since the request
        // callbacks dispatch into it.
        setUpLoaders();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (BaseActivity) context;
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

    }

    @Override
    public void onPointRefresh() {

    }

    @Override
    public void onSetViewRange(String type, String param) {

    }

    // --- [Load Page]
    public void showOrderWeb() {
        // Does nothing unless attached; the web view is first loaded with a null URL under "CLC"
        // and attached to the host, then the token step supplies the real URL.
        if (hostActivity == null) return;

        webView.setSupportMultipleWindowsTrue(0);
        webView.loadWebUrl(hostActivity, this, null, "CLC");
        hostActivity.attachWebView(webView);
        webView.setVisibility(View.VISIBLE);

        // Get AuthV
        loadAuthenticatedPage();
    }

    // --- [Load URL]
    private void loadAuthenticatedPage() {
        if (hostActivity == null) return;
        // A non-empty stored token loads the page at once; otherwise a token is requested and
        // onAuthResult runs this check again.
        final String authV = AppPreferences.getAuthV("cloudCard");

        if (!TextUtils.isEmpty(authV)) {
            // Load Page Directly
            loadOrderUrl(authV);
        } else {
            // Request AuthV
            requestAuthToken();
        }
    }

    // --- [Request] GetAuthV
    private void requestAuthToken() {
        setLoading(true);
        // Cancelling first leaves only the newest request able to dispatch into authLoader.
        cancelCall(authRequest);
        authRequest = new AsyncFetchTask<>(new AuthVCase("cloudCard"), new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
            @Override
            public void onSuccess(AuthVCase.AuthVResult result) {
                setLoading(false);
                getAuthLoader().dispatchResult(result.getAuthV(), result.getCode());
            }

            @Override
            public void onError(Throwable e){
                setLoading(false);
                getAuthLoader().dispatchError(e);
            }
        });
        authRequest.execute();
    }

    // --- [Load URL] with AuthV
    private void loadOrderUrl(final String authToken) {
        if (hostActivity == null) return;
        String url = "";
        try {
            // The token is URL-encoded as UTF-8, and Redirect=order is appended after it.
            url = "https://cards.example/auth/v1?appver=5.49.0" + "&token=" + URLEncoder.encode(authToken, "UTF-8");
            url += "&Redirect=order";

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        webView.setSupportMultipleWindowsTrue(0);
        webView.loadWebUrl(hostActivity, this, url, "CLC");
    }

    // --- [ViewModel] Setup Loaders
    private void setUpLoaders() {
        authLoader = new ResponseHandler2<GetAuthV>(); // AuthV
        authLoader.setView(OrderWebCloudCardFragment.this);
        authLoader.setSuccessHandler(this::onAuthResult);
        // Maintenance results are always accepted, and the dialog callback below always returns
        // true; ResponseHandler2 decides what those values mean.
        authLoader.setMaintainInfo(OrderWebCloudCardFragment::isMaintainOk);
        authLoader.setDialogCallback(OrderWebCloudCardFragment::onLoaderEmpty);
    }

    // --- [UI Binding] Load Page
    private void onAuthResult(GetAuthV response, int code) {
        // Response and code are not read here; the handler only triggers a fresh stored-token
        // check.
        loadAuthenticatedPage();
    }

    // --- Getters
    private ResponseHandler2<GetAuthV> getAuthLoader() {
        return authLoader;
    }

    private static boolean isMaintainOk(MaintainResult maintainResult) {
        return true;
    }

    private static boolean onLoaderEmpty() {
        return true;
    }
}
