/*
 * Opens a web page that binds the member's barcode carrier. It first fetches config records to
 * find the card type, then builds a form body from the stored member GID and the device ID and
 * posts it into MyWebView. The activity is also the web view's listener; most of those callbacks
 * only log or do nothing. Web view pause, reload and release follow the activity's pause, resume
 * and destroy.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.GidConfigTask;
import app.misc.DebugLog;
import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import task.async.AsyncFetchTask;
import app.task2.TaskCallback;
import ui.GidRecord;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class BarcodeCarrierWebActivity extends BaseActivity implements MyWebView.WebViewListener {

    private MyWebView webView;
    private AsyncFetchTask<GidConfigTask.GidConfigOutput> requestTask;
    private String cardType;

    public BarcodeCarrierWebActivity() {
    }

    private void requestCardInfo() {
        setLoading(true);
        cancelMemberUsage(requestTask);

        requestTask = new AsyncFetchTask<>(new GidConfigTask(),
            new TaskCallback.ValueCallback2<GidConfigTask.GidConfigOutput>() {
            @Override
            public void onSuccess(GidConfigTask.GidConfigOutput output) {
                setLoading(false);
                // The last record with this name sets cardType; if none matches, cardType keeps
                // its earlier value, null on a first load, and the post is sent either way.
                for (GidRecord record : output.getRecords()) {
                    if (record.getName().equals("GIDADB12P2S0D01")) {
                        cardType = record.getValue();
                    }
                }

                submitBindRequest();
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                // On failure the alert uses finishClickListener and the error is reported;
                // submitBindRequest is not called.
                showAlertDialog("請稍候，再試試看！(MOB_A41)", false, finishClickListener);
                CommonUtils.reportError();
            }
        });
        requestTask.execute();
    }

    private void submitBindRequest() {
        String memberGid = AppPreferences.getMemberGid();

        // NO_WRAP keeps the Base64 text on one line so it fits inside one form field; the GID
        // bytes come from the platform default charset.
        String memberGidBase64 = Base64.encodeToString(memberGid.getBytes(), Base64.NO_WRAP);

        // The token joins GID and device ID with a hyphen before encoding, so GID "A1" and device
        // "D9" give "A1-D9" and then its Base64 text.
        String tokenKey = memberGid + "-" + CommonUtils.getDeviceId();
        String tokenBase64 = Base64.encodeToString(tokenKey.getBytes(), Base64.NO_WRAP);

        // Fields are joined as name=value pairs separated by '&'; back_url is sent with an empty
        // value.
        String data = "card_ban=" + "YOUR_CARD_BAN" +
            "&card_no1=" + memberGidBase64 +
            "&card_no2=" + memberGidBase64 +
            "&back_url=" +
            "&card_type=" + cardType +
            "&token=" + tokenBase64;

        String url = "https://www-bindapi.einvoice.nat.gov.tw/btc/cloud/bind/btc103i";
        // This activity serves both as the context and as the WebViewListener that gets page
        // callbacks; the body goes out as UTF-8 bytes.
        webView.postWebUrl(this,
            this,
            url,
            data.getBytes(StandardCharsets.UTF_8),
            "FIN");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_barcode_carrier_web);
        titleBar.setMyTitle(getString(R.string.member_barcode_carrier_item2));
        titleBar.setLeftButton(3, null, this::onBackClick);

        webView = findViewById(R.id.view_webview);
        bindWebTitle(webView);

        requestCardInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.releaseWebView();
        cancelMemberUsage(requestTask);
    }

    @Override
    protected void onPause() {
        // The web view is paused before super.onPause, and onResume calls reloadPage after
        // super.onResume on every resume, including the first one after onCreate.
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.reloadPage();
    }

    @Override
    public void onPageStartedListener(WebView webView, String url) {
        DebugLog.log("DEBUG_OP_LOG", "onPageStared, url = " + url);
    }

    @Override
    public void onPageFinishedListener(WebView webView, String url) {
        DebugLog.log("DEBUG_OP_LOG", "onPageFinished, url = " + url);
    }

    @Override
    public void onUploadPrintFile() {
        /* no-op */
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        DebugLog.log("DEBUG_OP_LOG", "shouldOverrideUrlLoading, url = " + url);
        // Returning false leaves each navigation to the web view; the URL is only logged.
        return false;
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public void onErrorCode(String code) {

    }

    @Override
    public void onPointRefresh() {

    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {}

    private void onBackClick(View view) {
        finish();
    }
}
