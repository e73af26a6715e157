/*
 * Loads one of two fee-collection pages in a MyWebView, passing a security token to postWebUrl;
 * the page is chosen by the int extra "key_type". The web view is paused, reloaded and released
 * with the activity lifecycle, and the title bar is hidden after a page finishes unless a custom
 * view is showing.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.misc.CommonUtils;

import java.nio.charset.StandardCharsets;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class WebOnlineCollectionOfFeesActivity extends BaseActivity implements MyWebView.WebViewListener {

    private MyWebView webView;
    private int feeType = 0;

    /**
     * Type 0 opens the item page and 1 the transaction page; see loadFeesPage.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, WebOnlineCollectionOfFeesActivity.class);
        intent.putExtra("key_type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web_online_collection_of_fees);
        readIntent(getIntent());
        titleBar.setState(5);
        webView = (MyWebView) findViewById(R.id.web_view);
        bindWebTitle(webView);
        loadFeesPage();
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
        webView.reloadPage();
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    public void onUploadPrintFile() {
    }

    @Override
    public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return null;
    }

    @Override
    public void onPageStartedListener(WebView webView, String url) {
    }

    @Override
    public void onPageFinishedListener(WebView webView, String url) {
        // The title stays visible while MyWebView reports a custom view as shown.
        if (!this.webView.isCustomViewShown()) {
            setTitleVisible(false);
        }
    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {
    }

    @Override
    public void onErrorCode(String code) {
    }

    @Override
    public void onPointRefresh() {
    }

    /**
     * Any feeType other than 0 or 1 leaves link empty, and postWebUrl is still called with it. The
     * token from CommonUtils is passed on as its UTF-8 bytes.
     */
    private void loadFeesPage() {
        String link = "";
        if (feeType == 0) {
            link = "https://collection.example/ItemMain";
        } else if (feeType == 1) {
            link = "https://collection.example/Transaction";
        }
        String accessToken = CommonUtils.getSecurityToken();
        webView.setSupportMultipleWindowsTrue(1);
        webView.postWebUrl(this, this, link, accessToken.getBytes(StandardCharsets.UTF_8), null);
    }

    private void readIntent(Intent intent) {
        // A missing extra defaults to 0, which selects the item page.
        feeType = intent.getIntExtra("key_type", 0);
    }
}
