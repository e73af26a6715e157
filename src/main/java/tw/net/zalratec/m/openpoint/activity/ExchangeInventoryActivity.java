/*
 * Shows a store-inventory web page for one item inside a MyWebView. Callers build the intent with
 * createIntent, and onCreate reads the business number, item name and item code back from it.
 * loadWebPage then builds the page URL from those fields and loads it. The activity is also the
 * web view's listener, but only onPageFinishedListener does anything: after the first finished
 * load it hides the native title and turns off web back handling. The web view is paused, reloaded
 * and released in step with the activity lifecycle.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.common.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import mall.api.RequestEncryptor;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class ExchangeInventoryActivity extends BaseActivity implements MyWebView.WebViewListener {

    private static final String KEY_BUSINESS_NO = "key_business_no";
    private static final String KEY_ITEM_NAME = "key_item_name";
    private static final String KEY_ITEM_CODE = "key_item_code";
    private MyWebView webView;
    private String businessNo;
    private String itemName;
    private String itemCode;
    /**
     * Set after the first page load finishes, so later loads, including reloads from onResume,
     * leave the title state unchanged.
     */
    private boolean hasLoaded;

    public ExchangeInventoryActivity() {
        hasLoaded = false;
    }

    private void readExtras(Intent data) {
        businessNo = data.getStringExtra(KEY_BUSINESS_NO);
        itemName = data.getStringExtra(KEY_ITEM_NAME);
        itemCode = data.getStringExtra(KEY_ITEM_CODE);
    }

    public static Intent createIntent(Context context, String businessNo, String itemName, String itemCode) {
        Intent intent = new Intent(context, ExchangeInventoryActivity.class);
        intent.putExtra(KEY_BUSINESS_NO, businessNo);
        intent.putExtra(KEY_ITEM_NAME, itemName);
        intent.putExtra(KEY_ITEM_CODE, itemCode);
        return intent;
    }

    /**
     * Only the item name is URL-encoded; the other fields are inserted unchanged. Example:
     * business number 123, name "a b" and code X9 give
     * ...iMap/pages/home?businessno=123&itemname=a+b&itemcode=X9&mid_v=...&appver=5.49.0. An empty
     * or null name leaves itemname= blank.
     */
    private void loadWebPage() {
        String encodedName = "";
        try {
            if (!TextUtils.isEmpty(itemName)) {
                encodedName = URLEncoder.encode(itemName, "UTF-8");
            }
        } catch (UnsupportedEncodingException ignore) {
            ignore.printStackTrace();
        }

        String pageUrl = ApiUrls.getLoveFoodUrl() +
                "iMap/pages/home" + '?' +
                "businessno=" + this.businessNo + '&' +
                "itemname=" + encodedName + '&' +
                "itemcode=" + this.itemCode + '&' +
                "mid_v=" + RequestEncryptor.encodeEmptyRequest() + '&' +
                "appver=" + "5.49.0";

        this.webView.setSupportMultipleWindowsTrue(1);
        this.webView.loadWebUrl(this, this, pageUrl, "ECH");
    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {
        // Skips while a custom view is displayed, so that view's load does not use up the one-time
        // change.
        if (webView.isCustomViewShown() || hasLoaded) {
            return;
        }
        hasLoaded = true;
        setTitleVisible(false);
        setWebBackEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web_exchange_inventory);
        titleBar.setState(5);
        webView = findViewById(R.id.web_view);
        webView.setJsFeatureId("IDP01EXCINVE");
        // The extras must be read before loadWebPage, which concatenates these fields into the
        // URL.
        readExtras(getIntent());
        bindWebTitle(webView);
        loadWebPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.releaseWebView();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the superclass call, as the activity leaves the
        // foreground.
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page reloads each time the activity returns to the foreground, including right after
        // the first load in onCreate.
        webView.reloadPage();
    }

    @Override
    public void onPointRefresh() {
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStartedListener(WebView view, String url) {

    }

    @Override
    public void onErrorCode(String action) {
    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {

    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public void onUploadPrintFile() {
    }
}
