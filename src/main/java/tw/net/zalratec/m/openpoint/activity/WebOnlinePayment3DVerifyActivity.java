/*
 * Runs a 3-D verification page: it loads the ACS URL from the Intent and watches navigation for
 * the redirect URL. When a requested URL matches the redirect, the activity sets RESULT_OK and
 * finishes. Leaving any other way goes through a confirmation dialog and finishes without a
 * result, which the caller receives as RESULT_CANCELED. System back presses go to the web view
 * first.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class WebOnlinePayment3DVerifyActivity extends BaseActivity implements MyWebView.WebViewListener {

    private MyWebView webView;
    private String acsUrl;
    private String redirectUrl;
    private boolean isFromOutside;

    /**
     * acsUrl is loaded first, redirectUrl marks success, and isFromOutside only changes the
     * leave-dialog message.
     */
    public static Intent createIntent(Context context, String acsUrl, String redirectUrl, boolean isFromOutside) {
        Intent intent = new Intent(context, WebOnlinePayment3DVerifyActivity.class);
        intent.putExtra("key_acs", acsUrl);
        intent.putExtra("key_redirect", redirectUrl);
        intent.putExtra("key_is_from_outside", isFromOutside);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web_online_payment_3d_verify);
        readIntent(getIntent());
        titleBar.setMyTitle(getString(R.string.wallet_openpoint_wallet));
        // The title-bar back button always asks before leaving and never steps back in web
        // history.
        titleBar.setLeftButton(2, null, view -> this.onBackClick(view));
        webView = (MyWebView) findViewById(R.id.web_view);
        bindWebTitle(webView);
        loadAcsPage();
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
        // A matching URL is not loaded, because returning true stops the web view, and the
        // activity reports success. A null or empty redirectUrl never matches, so then only the
        // leave dialog ends the activity.
        if (url == null || !urlMatches(url, redirectUrl)) {
            return false;
        }
        setResult(RESULT_OK);
        finish();
        return true;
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
    }

    @Override
    public void onBackPressed() {
        // When webView is null or handleBackPress returns false, the leave dialog appears instead
        // of a direct finish.
        if ((webView == null || !webView.handleBackPress())) {
            showLeaveDialog();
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
     * Cancel only closes the dialog; confirm finishes without calling setResult.
     */
    private void showLeaveDialog() {
        String message;
        if (isFromOutside) {
            message = "離開頁面後將會取消進行中的付款。";
        } else {
            message = "離開頁面後本次交易將會取消";
        }

        new AlertDialog.Builder(this)
                .setTitle("是否要離開支付頁面")
                .setMessage(message)
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm,
                        (dialog, which) -> this.onLeaveConfirmed(dialog, which))
                .show();
    }

    private void onBackClick(View view) {
        showLeaveDialog();
    }

    private void onLeaveConfirmed(DialogInterface dialogInterface, int i) {
        finish();
    }

    private boolean urlMatches(String url, String targetUrl) {
        boolean matches = false;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(targetUrl)) {
            String lowerUrl = url.toLowerCase();
            String lowerTargetUrl = targetUrl.toLowerCase();
            if (lowerUrl.contains(lowerTargetUrl) || lowerTargetUrl.contains(lowerUrl)) {
                matches = true;
            }
            return matches;
        }
        return false;
    }

    private void readIntent(Intent intent) {
        acsUrl = intent.getStringExtra("key_acs");
        redirectUrl = intent.getStringExtra("key_redirect");
        isFromOutside = intent.getBooleanExtra("key_is_from_outside", false);
    }

    /**
     * A null acsUrl from a missing extra is passed on to loadWebUrl as it is.
     */
    private void loadAcsPage() {
        webView.setSupportMultipleWindowsTrue(1);
        webView.loadWebUrl(this, this, acsUrl, null);
    }
}
