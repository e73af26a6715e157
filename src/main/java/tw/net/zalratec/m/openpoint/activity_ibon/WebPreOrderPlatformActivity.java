/*
 * Opens a pre-order web platform by POSTing the caller's barcode to its app login page in
 * MyWebView. createIntent carries a GoPageModel. onCreate sets the title bar and a JS feature id
 * on the web view, reads the model, then calls loadLoginPage. shouldOverrideUrl restyles the
 * status bar for each URL and sends login-failure or login URLs back through loadLoginPage, so the
 * user is logged in again with the same barcode instead of seeing that page.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.misc.CommonUtils;

import java.nio.charset.StandardCharsets;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class WebPreOrderPlatformActivity extends BaseActivity implements MyWebView.WebViewListener {

    private MyWebView webView;
    private GoPageModel goPageModel;

    public static Intent createIntent(Context context, GoPageModel goPageModel) {
        Intent intent = new Intent(context, WebPreOrderPlatformActivity.class);
        intent.putExtra("key_go", goPageModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web_pre_order_platform);

        titleBar.setMyTitle(getString(R.string.ibon_buy_preOrderPlatform_one_line));
        titleBar.setLeftButton(0, null, null);
        // The right title button closes the activity directly, without asking the web view to go
        // back first.
        titleBar.setRightButton(2, null, this::onBackClick);
        webView = findViewById(R.id.web_view);
        webView.setJsFeatureId("IBO08B02P0S0");
        // The model must be read before loadLoginPage, which takes the barcode from it.
        readIntentExtras(getIntent());
        bindWebTitle(webView);
        loadLoginPage();
    }

    @Override
    public void onBackPressed() {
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
        webView.reloadPage();
    }

    private void onBackClick(View v) {finish();}

    private void readIntentExtras(Intent intent) {goPageModel = intent.getParcelableExtra("key_go");}

    private void loadLoginPage() {
        // The form body is "data=" plus the encoded barcode, or an encoded empty string when no
        // model was passed, and it is sent as UTF-8 bytes.
        String postData = "data=" + CommonUtils.encodeValue(goPageModel != null ? goPageModel.getBarcode() : "");
        webView.setSupportMultipleWindowsTrue(1);
        webView.postWebUrl(
                this,
                this,
                "https://preorder.example/Home/AppLogin?gid=OPAPP&gidsource=OPAPP",
                postData.getBytes(StandardCharsets.UTF_8),
                "POP"
        );
    }

    private void applyStatusBarTheme(boolean isListPage) {
        // The PIN code page gets one status bar style, and every other URL checked here gets the
        // other.
        int color = isListPage ? 255 : -1;
        CommonUtils.setStatusBarStyle(color, this);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (url.contains("/PhonePrintPinCode")) {
            applyStatusBarTheme(true);
        } else {
            applyStatusBarTheme(false);
        }

        // Returning true stops the WebView's own navigation to these pages; the login POST is sent
        // again instead.
        if (url.contains("/Home/LoginFail") ||
                url.contains("/auth/service/login") ||
                url.contains("/Home/OPLogin")) {

            loadLoginPage();
            return true;
        }
        return false;

    }

    @Override public void onPageStartedListener(WebView view, String url) {}

    @Override public void onPageFinishedListener(WebView view, String url) {}

    @Override public WebResourceResponse interceptRequest(WebView view, WebResourceRequest req) { return null; }

    @Override public void onErrorCode(String code) {}

    @Override public void onSetViewRange(String pageType, String viewTitle) {}

    @Override public void onPointRefresh() {}

    @Override public void onUploadPrintFile() {}

}
