/*
 * Shows a fee-collection page inside a MyWebView hosted by a BaseActivity. onAttach keeps the
 * host, and onCreateView and onViewCreated inflate the layout and find the web view. An outside
 * call to reload then attaches the view to the host and POSTs a body from
 * CommonUtils.buildTransactionBody to a fixed Transaction URL. Pause, resume and destroy are
 * forwarded to the web view, and onDetach clears the host so later reload calls do nothing. Of the
 * listener callbacks, only interceptRequest does work: it hands each request to the web view's
 * interceptGroupRequest.
 */
package notify;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.misc.CommonUtils;

import java.nio.charset.StandardCharsets;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class CollectionOfFeesWebFragment extends BaseFragment implements MyWebView.WebViewListener {

    private MyWebView webView;

    private BaseActivity activity;

    public CollectionOfFeesWebFragment() {
    }

    /**
     * Needs onViewCreated to have run first, since webView is set only there; the null check
     * covers only the host. The first loadWebUrl passes no URL, and the POST that follows supplies
     * the page.
     */
    public void reload() {
        if (activity != null) {
            webView.setSupportMultipleWindowsTrue(0);
            webView.loadWebUrl(activity, this, null, null);
            activity.attachWebView(webView);
            loadTransactionPage();
            webView.setVisibility(View.VISIBLE);
        }
    }

    public static CollectionOfFeesWebFragment newInstance() {
        return new CollectionOfFeesWebFragment();
    }

    /**
     * Encodes the body as UTF-8 bytes because postWebUrl takes a byte array, and does nothing once
     * the fragment is detached.
     */
    private void loadTransactionPage() {
        if (activity != null) {
            String url = "https://fees.service.example/Transaction";
            String body = CommonUtils.buildTransactionBody();
            webView.setSupportMultipleWindowsTrue(0);
            webView.postWebUrl(activity, this, url, body.getBytes(StandardCharsets.UTF_8), null);
        }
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
        // Runs after super on every resume, including the first, and asks the web view to reload
        // its page.
        super.onResume();
        webView.reloadPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (MyWebView) view.findViewById(R.id.web_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_online_collection_of_fees, container, false);
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return webView.interceptGroupRequest(request);
    }

    @Override
    public void onErrorCode(String code) {
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void onSetViewRange(String first, String second) {
    }

    @Override
    public void onUploadPrintFile() {
    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {
    }

    @Override
    public void onPointRefresh() {
    }

    @Override
    public void onPageStartedListener(WebView view, String url) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity is a BaseActivity.
        activity = (BaseActivity) context;
    }
}
