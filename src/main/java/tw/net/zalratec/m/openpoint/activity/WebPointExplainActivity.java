/*
 * Shows a fixed notice page in a MyWebView and, once a page under the CDN prefix finishes loading,
 * injects a script that removes the page header and the main area's top padding. onCreate binds
 * the title and starts the load with this activity as the WebViewListener, so page-finished
 * callbacks come back here and go to hideHeaderOnCdnPage. Back presses are offered to the web view
 * first. Pause, resume and destroy are forwarded to it.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class WebPointExplainActivity extends BaseActivity implements MyWebView.WebViewListener {

    private MyWebView myWebView;

    // Strips the site header only on pages served from the CDN path
    private void hideHeaderOnCdnPage(WebView webView, String url) {
        // A null view, an empty URL or any URL outside the CDN prefix returns early, so pages
        // reached outside that path keep their header.
        if (webView == null || TextUtils.isEmpty(url) || !url.startsWith("https://portal.example/cdn")) {
            return;
        }
        webView.evaluateJavascript(getHideHeaderScript(), null);
    }

    @Override
    public void onBackPressed() {
        // handleBackPress returning true means the web view consumed the press, so the activity
        // stays open; otherwise default back handling runs.
        if (myWebView != null && myWebView.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.fragment_main_web);
        titleBar.setState(5);
        myWebView = (MyWebView) findViewById(R.id.web);
        bindWebTitle(myWebView);
        myWebView.loadWebUrl(this, this, "https://portal.example/cdn/point_notice.html", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myWebView.releaseWebView();
    }

    @Override
    protected void onPause() {
        myWebView.pauseWebView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume reloads the page each time, including the first resume right after onCreate
        // started the load.
        myWebView.reloadPage();
    }

    private String getHideHeaderScript() {
        // The injected function calls the page's own $ selector function, so it only has an effect
        // on pages that define it.
        return "javascript:(function(){" +
                "$('header').remove();" +
                "$('.main').css('padding-top', 0);" +
                "})()";
    }

    @Override
    public void onPageFinishedListener(WebView webView, String url) {
        hideHeaderOnCdnPage(webView, url);
    }

    @Override
    public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return null;
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    public void onPageStartedListener(WebView webView, String url) {}

    @Override
    public void onErrorCode(String errorCode) {}

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {}

    @Override
    public void onPointRefresh() {}

    @Override
    public void onUploadPrintFile() {}
}
