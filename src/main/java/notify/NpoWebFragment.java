/*
 * Shows the NPO page in a MyWebView for a logged-in member. newInstance stores an optional relay
 * value in the arguments, which onViewCreated reads back as relayParam, turning null into an empty
 * string. reload attaches the web view to the host and calls checkLoginAndLoad. That method either
 * builds the encrypted, URL-encoded param and loads the page, or shows a relogin alert whose
 * handler logs out. Lifecycle calls are forwarded to the web view, and onDetach clears the host so
 * that loads are skipped afterwards.
 */
package notify;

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

import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.preferences.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class NpoWebFragment extends BaseFragment implements MyWebView.WebViewListener {

    private static final String KEY_PARAM = "key_param";

    private MyWebView webView;

    private String relayParam;

    private BaseActivity activity;

    public NpoWebFragment() {
    }

    public static NpoWebFragment newInstance(String relayParam) {
        NpoWebFragment fragment = new NpoWebFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM, relayParam);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 組裝 param 後開啟 NPO 網頁。
     */
    private void loadNpoPage() {
        // Joins the fields with "|": member gid "G1" and relay "R" give "G1|android|5.49.0|R", and
        // an empty relay gives "G1|android|5.49.0" with no trailing separator.
        String param = AppPreferences.getMemberGid() +
                "|android|" +
                "5.49.0";
        if (!TextUtils.isEmpty(relayParam)) {
            param += "|" + relayParam;
        }
        String url = null;
        // The encrypted text is URL-encoded so it fits in the query string; if encoding throws,
        // url stays null and the load below is skipped.
        try {
            url = "https://npo.service.example/npo_app/initApp001.action?param="
                    + URLEncoder.encode(CommonUtils.encryptParam(param), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (activity != null && url != null) {
            webView.setSupportMultipleWindowsTrue(0);
            webView.loadWebUrl(activity, this, url, "NPO");
        }
    }

    /**
     * 若已登入則載入網頁，否則提示重新登入。
     */
    public void checkLoginAndLoad() {
        // Login is checked before any request; when the user is not logged in, the page is not
        // loaded and the alert handler onReloginConfirmed calls logout.
        if (UserSession.isLoggedIn()) {
            loadNpoPage();
        } else {
            showAlertById(R.string.dialog_relogin, false,
                    this::onReloginConfirmed);
        }
    }

    /**
     * Needs onViewCreated to have run first, since webView and relayParam are set there; the first
     * loadWebUrl passes no URL, and checkLoginAndLoad supplies the real one.
     */
    public void reload() {
        if (activity != null) {
            webView.setSupportMultipleWindowsTrue(0);
            webView.loadWebUrl(activity, this, null, "NPO");
            activity.attachWebView(webView);
            checkLoginAndLoad();
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores the dialog and button arguments; any invocation logs out.
     */
    private void onReloginConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.releaseWebView();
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
        // Turns a missing argument into an empty string, which loadNpoPage treats as no relay
        // value.
        relayParam = getArguments() != null ? getArguments().getString(KEY_PARAM) : null;
        if (relayParam == null) {
            relayParam = "";
        }
        webView = (MyWebView) view.findViewById(R.id.webView);
        webView.setJsFeatureId("GIDADB01P9S0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_web_store_pre_order, container, false);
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
        // Delegates interception of each request to the web view's interceptGroupRequest.
        return webView.interceptGroupRequest(request);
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
        // Throws ClassCastException unless the host is a BaseActivity; reload and loadNpoPage test
        // this field for null.
        activity = (BaseActivity) context;
    }
}
