/*
 * Shows a fixed cooperation web page in MyWebView, with this activity as its listener. The web
 * view is paused in onPause and released in onDestroy. Back presses go to web history first. When
 * that exact page finishes loading, a script removes its header.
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

public class WebCooperateCompanyActivity extends BaseActivity implements MyWebView.WebViewListener {
    private MyWebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.fragment_main_web);
        this.titleBar.setState(5);
        // The view is bound to the title bar before the URL loads.
        bindWebTitle(webView = (MyWebView) findViewById(R.id.web));
        webView.loadWebUrl(this, this, "https://www.portal.example/cdn/cooperate.html", null);
    }

    protected void onDestroy() {
        super.onDestroy();
        webView.releaseWebView();
    }

    protected void onPause() {
        webView.pauseWebView();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // Reloads on each resume, including the first, which follows onCreate's load.
        webView.reloadPage();
    }

    public void onBackPressed() {
        // The activity closes only when the web view has no history to go back through.
        if (webView == null || !webView.handleBackPress()) {
            super.onBackPressed();
        }
    }

    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    public void onErrorCode(String code) {
    }

    public void onSetViewRange(String pageType, String viewTitle) {
    }

    public void onPointRefresh() {
    }

    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public void onPageStartedListener(WebView view, String url) {
    }

    private String buildPageScript() {
        // Relies on the page's jQuery `$` to drop the header and its top padding.
        return "javascript:(function(){" + "$('header').remove();" + "$('.main').css('padding-top', 0);" + "})()";
    }

    private void injectPageStyle(WebView view, String url) {
        // Only the exact cooperation URL is restyled; other pages opened in the view load
        // unchanged.
        if (view != null && !TextUtils.isEmpty(url) && url.equals("https://www.portal.example/cdn/cooperate.html")) {
            view.evaluateJavascript(buildPageScript(), null);
        }
    }

    public void onPageFinishedListener(WebView view, String url) {
        injectPageStyle(view, url);
    }

    public void onUploadPrintFile() {
    }
}
