/*
 * Shows a refund-information web page that has to be opened with a POST body. onCreate reads an
 * optional GoPageModel, attaches a MyWebView and posts a JSON body whose "data" field is the
 * encrypted pair of the member Gid and the model's barcode. As the web view's listener, the
 * activity intercepts POSTs to that page and performs them itself with a fresh body, handing the
 * response stream back to the web view. Closing or going back in the page opens a fixed refund
 * go-page and finishes, and the web view is paused, reloaded and released in step with the
 * activity lifecycle.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.common.ServerSetting;
import app.misc.CommonUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.link.Navigator;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.preferences.AppPreferences;
import api.opxas.CryptoUtil2;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class PresaleRefundInfoActivity extends BaseActivity implements MyWebView.WebViewListener {

    public static Intent createIntent(Context context, GoPageModel model) {
        Intent intent = new Intent(context, PresaleRefundInfoActivity.class);
        intent.putExtra("key_go_page", model);
        return intent;
    }

    /**
     * Null when the intent carries no extra, in which case SendId is sent as an empty string.
     */
    private GoPageModel model;

    private MyWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_presale_refund_info);

        readModelFromIntent(getIntent());

        titleBar.setState(5);
        webView = findViewById(R.id.web_view);
        attachWebView(webView);

        loadRefundPage();
    }

    private void readModelFromIntent(Intent intent) {
        model = intent.getParcelableExtra("key_go_page");
    }

    /**
     * Example: barcode "X" yields a Gid/SendId JSON string for "X", which is encrypted with
     * encryptThirdKey and placed under "data". If building or encrypting throws, the stack trace
     * is printed and the returned object is still empty, because "data" is the only key put into
     * it.
     */
    private JSONObject buildRequestBody() {
        String sendId = model != null ? model.getBarcode() : "";
        JSONObject requestBody = new JSONObject();

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("Gid", CommonUtils.safeString(AppPreferences.getMemberGid()));
            requestData.put("SendId", CommonUtils.safeString(sendId));
            requestBody.put("data", CryptoUtil2.encryptThirdKey(requestData.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestBody;
    }

    private void openRefundHome() {
        GoPageModel refundModel = new GoPageModel("GIDADB01P3S0", null);
        Navigator.getInstance().goPage(this, refundModel);
        // Finishing right after navigating removes this web page from the back stack.
        finish();
    }

    private void loadRefundPage() {
        String postDataString = buildRequestBody().toString();
        webView.clearHistoryOnNextLoad();
        // The body is encoded as UTF-8 bytes and posted to the same address that interceptRequest
        // matches; "PRE" is passed through as is.
        webView.postWebUrl(this, this, "https://refund-info.example/RefundInfo", postDataString.getBytes(StandardCharsets.UTF_8), "PRE");
    }

    @Override
    public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest request) {
        // Returning null lets the WebView load the request itself. That is the result for anything
        // other than a POST to the refund address, and after any exception.
        WebResourceResponse res = null;
        HttpURLConnection connection = null;

        try {
            String urlStr = request.getUrl().toString();
            String requestMethod = request.getMethod();

            // POSTs to the refund page are sent again here with a freshly built JSON body
            if (urlStr.equals("https://refund-info.example/RefundInfo")) {
                if (!TextUtils.isEmpty(requestMethod) && requestMethod.equals("POST")) {
                    // The address goes through ServerSetting.url before connecting, and the
                    // connection is wrapped with performance instrumentation.
                    URL url = new URL(ServerSetting.url(urlStr));
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setRequestMethod("POST");
                    // URLConnection writes a body only with doOutput set (Android's own
                    // connection also takes it without).
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-type", "application/json");
                    String postDataString = buildRequestBody().toString();
                    try (OutputStream outputStream = connection.getOutputStream()) {
                        outputStream.write(postDataString.getBytes());
                    }
                    // The response stream goes back to the web view as text/html, with the
                    // encoding taken from an "encoding" header, which is null when that header is
                    // absent. The connection is left open because the web view reads the stream
                    // after this method returns.
                    res = new WebResourceResponse("text/html", connection.getHeaderField("encoding"), connection.getInputStream());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the connection is dropped and null is returned, so the web view falls
            // back to its own load.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return res;
    }

    @Override
    public void onPageStartedListener(WebView webView, String url) {
    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // Returning false lets the web view handle every URL itself.
        return false;
    }

    @Override
    public void onUploadPrintFile() {
    }

    @Override
    public void onErrorCode(String error) {
    }

    @Override
    public void onWebClose() {
        // Closing the page and going back (onWebBack) both lead to openRefundHome.
        openRefundHome();
    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {
    }

    @Override
    public void onPointRefresh() {
    }

    @Override
    public void onWebBack() {
        openRefundHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.releaseWebView();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the superclass pause.
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reloaded on every resume, so returning to this screen shows fresh refund
        // data.
        webView.reloadPage();
        GlobalApplication.setCurrentScreen(this, "隨時取退貨簡訊Ｗebview");
    }

}
