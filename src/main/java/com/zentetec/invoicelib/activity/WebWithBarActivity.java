/*
 * Shows a web page from the required "webUrl" extra in a WebView with a toolbar and a back button;
 * a missing extras bundle makes requireNonNull throw in onCreate. Pages may open popup windows,
 * which are created as extra WebViews inside webContainer. The back key and the toolbar button
 * step back through the newest popup's history, then close that popup, then step back through the
 * main page, and finally finish with RESULT_OK. CloseAwareWebViewClient also finishes the activity
 * once the page URL contains "closeInvoice".
 */
package com.zentetec.invoicelib.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import common.AppConfig;
import common.LayoutIds;
import common.ViewIds;

import java.util.Objects;

public class WebWithBarActivity extends FragmentActivity {
    private String tag = WebWithBarActivity.class.getSimpleName();
    private WebView webView;
    private ImageView backButton;
    private TextView titleView;
    private ConstraintLayout toolbar;
    protected LinearLayout webContainer;
    protected WebView popupWebView;
    private String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityWebWithBar);
        url = Objects.requireNonNull(getIntent().getExtras()).getString("webUrl");
        init();
        // init must run first, since initWebView uses webView and webContainer from it.
        initWebView();
        webView.loadUrl(url);
    }

    private void initWebView() {
        webView.setWebViewClient(new CloseAwareWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // popupWebView refers only to the newest popup. The back handling acts on that
                // one; onCloseWindow removes the window that closes.
                popupWebView = new WebView(WebWithBarActivity.this);
                // The popup gets JavaScript and window-opening settings matching those of the main
                // view.
                WebSettings settings = popupWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setSupportMultipleWindows(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
                popupWebView.setLayoutParams(params);
                // The popup is added at full size to webContainer, which is brought in front of
                // its siblings so the popup covers the main page.
                webContainer.addView(popupWebView);
                webContainer.bringToFront();
                popupWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every link in the popup loads into the popup itself; returning true
                        // stops the default handling.
                        super.shouldOverrideUrlLoading(view, url);
                        view.loadUrl(url);
                        return true;
                    }
                });
                popupWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        webContainer.removeView(window);
                        if (popupWebView == window) {
                            popupWebView = null;
                        }
                    }
                });
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(popupWebView);
                // Handing the new view over through the WebViewTransport and sending the message
                // lets the engine load the window into it; returning true reports that the window
                // was created.
                resultMsg.sendToTarget();
                return true;
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Multiple-window support together with automatic window opening is what makes
        // onCreateWindow above get called.
        settings.setSupportMultipleWindows(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming every long press keeps the WebView's own long-press handling from
                // running.
                return true;
            }
        });
    }

    private void init() {
        webView = findViewById(ViewIds.webView);
        backButton = findViewById(ViewIds.backButton);
        titleView = findViewById(ViewIds.title);
        toolbar = findViewById(ViewIds.toolbar);
        // Brought to the front so the toolbar stays above the web content in the layout.
        toolbar.bringToFront();
        webContainer = findViewById(ViewIds.webContainer);
        backButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void onBackPressed() {
        if (popupWebView != null) {
            if (popupWebView.canGoBack()) {
                popupWebView.goBack();
            } else {
                // A popup with no history is removed and destroyed, and the next back press then
                // acts on the main page.
                webContainer.removeView(popupWebView);
                popupWebView.stopLoading();
                popupWebView.destroy();
                popupWebView = null;
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.stopLoading();
                webView.destroy();
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases any popup still open before the main view, and calls the superclass last.
        if (popupWebView != null) {
            webContainer.removeView(popupWebView);
            popupWebView.stopLoading();
            popupWebView.destroy();
            popupWebView = null;
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    private class CloseAwareWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (AppConfig.debug) {
                Log.e(tag, "CustomWebViewClient: " + url);
                Log.e(tag, "CustomWebViewClient: " + view.getUrl());
            }
            // view.getUrl() is the current page address, not the resource being loaded, so any
            // resource load while the page URL contains "closeInvoice" closes the screen.
            if (view.getUrl().contains("closeInvoice")) {
                finish();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // All navigation stays inside this WebView; returning true tells it the load was
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
