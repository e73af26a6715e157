/*
 * Hosts the invoice web app in a WebView and sends some of its navigation to native screens.
 * onCreate picks the base URL from an intent extra and then either loads the page with GID, os and
 * version query parameters or opens the scan screen straight away. The WebViewClient watches
 * resource loads and history updates. Certain URL fragments start the scan screen, the NFC binding
 * screen or a separate browser screen for listed sites. When those screens return,
 * onActivityResult reloads the web app at a path built from AppConfig and openRequest. Page
 * JavaScript calls back through a bridge, which hands presale data to the static listener only
 * while the current page is on the base URL's host.
 */
package com.zentetec.invoicelib.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.common.ServerSetting;

import common.AppConfig;
import common.InvoiceListener;
import common.LayoutIds;
import common.StringIds;
import common.ViewIds;

import util.AppUtils;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoicePageActivity extends FragmentActivity {

    private String tag = InvoicePageActivity.class.getSimpleName();
    private WebView webView;
    private long lastBackTime = 0;
    /**
     * Taken from the "openRequest" extra and copied into AppConfig.openRequest so that other
     * screens can read it. It is appended unescaped after GID= or after the configured paths.
     */
    private String openRequest;
    /**
     * Volatile because onPageStarted writes it on the UI thread, while JavascriptInterface methods
     * read it on the WebView's own background thread.
     */
    private volatile String currentPageUrl;

    /**
     * Set from outside this class; while it is null, presale callbacks and custom URL interception
     * are both skipped.
     */
    public static InvoiceListener listener;
    private boolean nfcSupported;
    private Activity activity;

    /**
     * Each entry is matched as a substring of the visited URL, so a URL that only extends an
     * entry, for example with extra query parameters, also counts as listed.
     */
    private String[] blockedUrls = {"https://b2cinv.tradevan.com.tw/pinvc/Default.asp", "https://oaccount.carrefour.com.tw//C4TDMC/oauth/v2/authorization?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://www.carrefour.com.tw&state=C4&scope=read&device=1",
            "https://www.einvoice.nat.gov.tw/index", "https://www.einvoice.nat.gov.tw/", "https://b2cinv.tradevan.com.tw/pinvc/Default.aspx", "https://m.tw.buy.yahoo.com/",
            "https://eci.tradevan.com.tw/APSSIC/gov/gov001!toQueryPage.action?qry.companyun=24941832", "https://shopping.pchome.com.tw/", "https://store.line.me/zh-Hant", "https://www.momoshop.com.tw/main/Main.jsp",
            "https://tw.yahoo.com/"};
    /**
     * Once a blocked URL is seen, this stays true and no further URL is treated as blocked until
     * request 533 returns.
     */
    private boolean blocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.invoicePage);
        openRequest = getIntent().getStringExtra("openRequest");
        // NFCBaseActivity reads this shared copy when it loads the captcha image and posts the
        // binding.
        AppConfig.openRequest = openRequest;

        if (getIntent().getBooleanExtra(" isTestServer", false)) {
            AppConfig.baseUrl = ServerSetting.url("https://test.invoice-host.example/e-invoice/");
        } else {
            AppConfig.baseUrl = ServerSetting.url("https://invoice-host.example/e-invoice/");
        }

        // init must run first because it assigns webView; loading comes last so the clients and
        // the bridge are installed before the first request.
        init();
        setupWebView();
        loadInvoicePage();
    }

    private void init() {
        activity = this;
        // Captured once; when false, "/einv-nfc-two" URLs are left to load in the page instead of
        // opening the NFC screen.
        nfcSupported = AppUtils.isNfcSupported(this);
        webView = findViewById(ViewIds.webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadInvoicePage() {
        if (AppUtils.isNetworkAvailable(this)) {
            // With goScanPage the web page is not loaded here; it is loaded only when the scan
            // screen returns RESULT_OK for request 800.
            if (getIntent().getBooleanExtra("goScanPage", false)) {
                openScanPage();
            } else {
                String versionName = getResources().getString(StringIds.versionName);
                if (AppConfig.baseUrl.contains("?")) {
                    String url = AppConfig.baseUrl + "&GID=" + openRequest + "&os=Android" + "&ver=" + versionName;
                    webView.loadUrl(url);
                } else {
                    String url = AppConfig.baseUrl + "?GID=" + openRequest + "&os=Android" + "&ver=" + versionName;
                    webView.loadUrl(url);
                }
            }
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("系統訊息");
            dialogBuilder.setMessage("無網路連線，請開啟網路再重試");
            dialogBuilder.setPositiveButton("重試", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Retry re-enters this method and checks the network again, so the dialog
                    // keeps coming back until a connection exists or the user leaves.
                    loadInvoicePage();
                }
            });
            dialogBuilder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialogBuilder.create().show();
        }
    }

    private void openScanPage() {
        try {
            Intent intent = new Intent(InvoicePageActivity.this, ScanActivity.class);
            if (AppConfig.debug) {
                Log.i(tag, openRequest);
            }
            intent.putExtra("openRequest", openRequest);
            // Request code 800 is handled in onActivityResult, which loads the invoice path on
            // RESULT_OK.
            startActivityForResult(intent, 800);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "無法開啟發票掃描頁", Toast.LENGTH_SHORT).show();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private boolean isInvoiceHostUrl(String url) {
        if (url == null || AppConfig.baseUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(AppConfig.baseUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    /**
     * The first listed match sets blocked and returns true; after that, every URL returns false
     * until request 533 comes back. As a result, onLoadResource and doUpdateVisitedHistory
     * together start at most one browser screen at a time. url must not be null.
     */
    private boolean isBlockedUrl(String url) {
        if (blocked == false) {
            if (blockedUrls != null) {
                for (String blockedUrl : blockedUrls) {
                    if (url.contains(blockedUrl)) {
                        blocked = true;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void setupWebView() {
        if (AppConfig.debug) {
            // Allows remote inspection of WebView contents in debug builds only.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(new InvoiceWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Get the information about the link the user has tapped on
                Message href = view.getHandler().obtainMessage();
                // Fills the message's data with the href of the link that currently has focus,
                // under the key "url".
                view.requestFocusNodeHref(href);
                String url = href.getData().getString("url");
                if (url == null) {
                    return false;
                }

                // Ask Android to open the link in a new browser
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                // Returning false means the WebView creates no child window, so a window.open link
                // is shown only by the external ACTION_VIEW activity.
                return false;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with multiple-window support, this makes script-opened windows reach
        // onCreateWindow.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Each load goes to the network and skips the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Page scripts reach the bridge under this global name; only the methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsBridge(this), "CWInvoiceJSInterface");
        // Consuming long clicks suppresses the WebView's default selection and context behaviour.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * 與javascript互動
     */
    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onRedirectPresale(final String data) {
            // Data is accepted only when the last started page is on the base URL's scheme, host
            // and port.
            if (data != null && isInvoiceHostUrl(currentPageUrl)) {
                if (AppConfig.debug)
                    Log.e(tag, data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException if any of the three keys is missing, so the
                    // listener is called only with complete data.
                    String appId = jsonObject.getString("APP_ID");
                    String marketId = jsonObject.getString("MARKET_ID");
                    String invoiceNo = jsonObject.getString("INV_NO");
                    if (listener != null) {
                        listener.onPresale(appId, marketId, invoiceNo, activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class InvoiceWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before anything else, so the bridge checks the host of the page that is
            // currently loading.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
            if (AppConfig.debug) {
                Log.e(tag, view.getUrl());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (AppConfig.debug) {
                Log.e(tag, url);
                Log.e(tag, view.getUrl());
            }
            // Catches listed URLs at history level, including navigations whose resources
            // onLoadResource might not see first.
            if (InvoicePageActivity.this.isBlockedUrl(url)) {
                view.stopLoading();
                Intent intent = new Intent(InvoicePageActivity.this, WebWithBarActivity.class);
                intent.putExtra("webUrl", url);
                startActivityForResult(intent, 533);
            } else {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (AppConfig.debug) {
                Log.e(tag, url);
            }

            // Every resource URL goes through this chain; the listener sees it first and only the
            // first match acts. For example, a URL containing both "/qr-reader" and "needLogin"
            // opens the scan screen.
            if (listener != null && listener.interceptUrl(url, activity)) {
                view.stopLoading();
                return;
            } else if (url.contains("/qr-reader")) {
                view.stopLoading();
                openScanPage();
                return;
            } else if (url.contains("/closeInvoice")) {
                // Unlike the other branches this does not return, so super.onLoadResource still
                // runs after finish.
                finish();
            } else if (url.contains("/einv-nfc-two")) {
                if (nfcSupported) {
                    // Picks the card type from the query text; a type other than these two falls
                    // back to 1K0001.
                    if (url.contains("type=1H0001")) {
                        Intent intent = new Intent(InvoicePageActivity.this, NFCBaseActivity.class);
                        intent.putExtra("carrierCardType", "1H0001");
                        intent.putExtra("carrierCardName", "一卡通");
                        startActivityForResult(intent, 1001);
                    } else if (url.contains("type=1K0001")) {
                        Intent intent = new Intent(InvoicePageActivity.this, NFCBaseActivity.class);
                        intent.putExtra("carrierCardType", "1K0001");
                        intent.putExtra("carrierCardName", "悠遊卡");
                        startActivityForResult(intent, 1001);
                    } else {//預設悠遊卡
                        Intent intent = new Intent(InvoicePageActivity.this, NFCBaseActivity.class);
                        intent.putExtra("carrierCardType", "1K0001");
                        intent.putExtra("carrierCardName", "悠遊卡");
                        startActivityForResult(intent, 1001);
                    }
                    view.stopLoading();
                    return;
                }
            } else if (url.contains("needLogin")) {
                view.stopLoading();
                String versionName = getResources().getString(StringIds.versionName);
                // Reloads the same URL that a successful scan result would load.
                String url1 = AppConfig.baseUrl + AppConfig.invoicePath + openRequest + "&os=Android" + "&ver=" + versionName;
                webView.loadUrl(url1);
                return;
            } else if (isBlockedUrl(url)) {
                view.stopLoading();
                Intent intent = new Intent(InvoicePageActivity.this, WebWithBarActivity.class);
                intent.putExtra("webUrl", url);
                startActivityForResult(intent, 533);
                return;
            }

            super.onLoadResource(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (AppConfig.debug) {
                Log.e(tag, view.getUrl());
            }
            return handleUrl(view, request.getUrl(), request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (AppConfig.debug) {
                Log.e(tag, view.getUrl());
            }
            return handleUrl(view, Uri.parse(url), null);
        }

        private boolean handleUrl(WebView view, Uri uri, WebResourceRequest request) {
            String url = uri.toString();
            try {
                if (url.startsWith("intent://"))
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // BROWSABLE plus the cleared component and selector restrict matching to
                        // activities that accept links from a browser, rather than a component
                        // named in the URL.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                            // A request code of -1 asks for no result.
                            startActivityIfNeeded(intent, -1);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedHttpAuthRequest(
                WebView view,
                HttpAuthHandler handler,
                String host,
                String realm) {

            if (AppConfig.debug) {
                Log.e(tag, view.getUrl());
            }

            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 533 result clears blocked whatever its code; otherwise only RESULT_OK results are
        // acted on.
        if (requestCode == 533) {
            // Runs before the result-code check, so a cancelled browser screen also re-enables
            // blocking.
            blocked = false;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String versionName = getResources().getString(StringIds.versionName);
        // 800 (scan) reloads invoicePath and 1001 (NFC) reloads nfcPath; both append openRequest,
        // os and version.
        if (requestCode == 800) {
            if (AppConfig.debug) {
                Log.i(tag, openRequest);
            }
            String url = AppConfig.baseUrl + AppConfig.invoicePath + openRequest + "&os=Android" + "&ver=" + versionName;
            webView.loadUrl(url);
        } else if (requestCode == 1001) {
            if (AppConfig.debug) {
                Log.i(tag, openRequest);
            }
            String url = AppConfig.baseUrl + AppConfig.nfcPath + openRequest + "&os=Android" + "&ver=" + versionName;
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through WebView history first; only on the first page does the double-press
        // exit apply.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            long currentTime = System.currentTimeMillis();
            // Exit needs two presses within 500 ms, e.g. lastBackTime 10,000 and a press at 10,300
            // finishes. A press at 10,600 shows the toast and becomes the new reference. The
            // initial 0 makes the first press always show the toast.
            if (currentTime - lastBackTime < 500 && currentTime - lastBackTime > 0) {
                finish();
            } else {
                lastBackTime = currentTime;
                Toast.makeText(this, "再點一次離開此頁", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
