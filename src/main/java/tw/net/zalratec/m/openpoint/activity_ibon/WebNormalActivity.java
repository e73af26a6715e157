/*
 * Shows a web page in MyWebView, with the title bar state chosen from a function code passed in
 * the intent. createIntent packs the URL, function code and share flag. onCreate reads them, sets
 * the title bar, binds the page title and loads the URL with this activity as the WebViewListener.
 * The web view follows the activity lifecycle: it is paused on pause, reloaded on every resume and
 * released on destroy.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.MyWebView;

/**
 *   This page will load the url address
 */

public class WebNormalActivity extends BaseActivity implements MyWebView.WebViewListener {

    //web view
    private MyWebView webView;

    private String url;
    private String funCode;
    private boolean isShare;

    /**
     * isShare defaults to true when the extra is absent. A function code of eight or more
     * characters is cut to its first eight, so "WEB01B02X1" becomes "WEB01B02" and still matches
     * the switch in onCreate.
     */
    private void readIntentExtras(Intent intent) {
        url = intent.getStringExtra("key_url");
        funCode = CommonUtils.safeString(intent.getStringExtra("key_fun"));
        isShare = intent.getBooleanExtra("key_is_share", true);
        if (funCode != null && funCode.length() >= 8){
            funCode = funCode.substring(0, 8);
        }
    }

    public static Intent createIntent(Context context, String url, String funCode, boolean isShare) {
        Intent intent = new Intent(context, WebNormalActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_fun", funCode);
        intent.putExtra("key_is_share", isShare);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.fragment_main_web);
        readIntentExtras(getIntent());

        // Each known code maps to its own title bar state. Only "WEB01B02" also depends on
        // isShare, and any other code, including an empty one, gets the same state as a shareable
        // "WEB01B02".
        switch (funCode) {
            case "WEB01B02":
                if (isShare){
                    titleBar.setState(4);
                } else {
                    titleBar.setState(5);
                }
                break;

            case "WEB01B01":
                titleBar.setState(6);
                break;

            case "WEB01B04":
                titleBar.setState(7);
                break;

            case "WEB01B05":
                titleBar.setState(5);
                break;

            case "WEB01B06":
                titleBar.setState(9);
                break;
            default:
                titleBar.setState(4);
                break;
        }
        webView = this.findViewById(R.id.web);
        bindWebTitle(webView);
        webView.loadWebUrl(this, this, url, null);
    }

    @Override
    public void onBackPressed() {
        // A back press goes to the web view first; the activity handles it only when
        // handleBackPress returns false.
        if (webView != null && webView.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.releaseWebView();
    }

    @Override
    protected void onPause() {
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reloaded on every resume, including the first one right after onCreate has
        // started loading it.
        webView.reloadPage();
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        //false lets the web view load the url itself
        return false;
    }

    @Override
    public void onPageStartedListener(WebView view, String url) {

    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {
        // For "WEB01B05", once a page finishes the title bar is hidden and content is no longer
        // placed below it, unless the web view is showing a custom view.
        if(!TextUtils.isEmpty(funCode) && funCode.equals("WEB01B05")){
            if(!webView.isCustomViewShown()) {
                setTitleVisible(false);
                setContentBelow(false);
            }
        }
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        // Requests are passed to the web view's own interceptor rather than answered here.
        return webView.interceptGroupRequest(request);
    }

    @Override
    public void onErrorCode(String errorCode) {

    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {
    }

    @Override
    public void onPointRefresh() {
    }

    @Override
    public void onUploadPrintFile() {
    }
}
