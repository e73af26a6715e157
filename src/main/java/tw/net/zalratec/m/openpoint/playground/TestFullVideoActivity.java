/*
 * Hosts a MyWebView that loads one fixed video player page, with the activity itself as the web
 * view listener. Every listener callback is empty or returns a constant. The lifecycle methods
 * pause the web view before onPause, reload the page on every onResume and release it in
 * onDestroy.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class TestFullVideoActivity extends BaseActivity implements MyWebView.WebViewListener {

    private MyWebView webView28;

    /**
     * 載入影片播放頁，videoUrl 為 YouTube 嵌入網址
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_full_video);
        String url = "http://redeemtest.example/FrontProd/VideoPlayer?videoUrl=http%3A%2F%2Fwww.youtube.com%2Fembed%2FpMok3qhEOdk";
        webView28 = (MyWebView) findViewById(R.id.webView);
        // Attached before loadWebUrl, so the activity is linked to the view before the first load.
        attachWebView(webView28);
        webView28.loadWebUrl(this, this, url, "MOB");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        webView28.releaseWebView();
    }

    @Override
    public void onPause() {
        // Pauses the web view before the activity's own pause handling.
        webView28.pauseWebView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the page is requested again straight after the first
        // load.
        webView28.reloadPage();
    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {

    }

    @Override
    public void onPageStartedListener(WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {

        // Always returns false, for every URL.
        return false;
    }

    @Override
    public void onUploadPrintFile() {

    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {

        // Returns null for every request.
        return null;
    }

    @Override
    public void onErrorCode(String returnCode) {

    }

    @Override
    public void onPointRefresh() {

    }

    @Override
    public void onSetViewRange(String openRange, String url) {

    }
}
