/*
 * Shows a remote mission page in a MyWebView, with the page URL obtained from a request built from
 * the member's cached vcode. On create, the activity reads its type and push-parameter extras,
 * sets up the title bar and two response handlers, then calls loadContent. loadContent either
 * fetches the page URL at once or first queries a vcode, caches it and tries again.
 * shouldOverrideUrl screens navigation: a missionvideo link opens the video player and stores a
 * redirect URL, which onActivityResult later loads with a status flag appended. Failures show a
 * dialog whose buttons finish the activity.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.MemberRequest;
import app.remote.MissionWallTask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.misc.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

import app.preferences.AppPreferences;
import app.network.DialogButtons;
import app.openpoint.ui.ResponseHandler2;
import task.async.AsyncFetchTask;
import app.task2.TaskCallback;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class MissionWallActivity extends BaseActivity implements MyWebView.PayBarcodeListener{

    /**
     * Handles failures of the page request; both dialog buttons finish the activity. It has no
     * success handler because the page callback handles success itself.
     */
    private ResponseHandler2<OpxasBaseResponse> baseResponsePresenter;
    /**
     * Receives the vcode query result and passes successes to onConvertResult.
     */
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberVcode>> convertPresenter;

    private MyWebView webView;

    private String pcoType;
    private String pushParam;
    /**
     * Redirect target from the last missionvideo link. onActivityResult reads it and resets it to
     * empty, so a second result for the same request loads nothing.
     */
    private String redirectUrl = "";

    /**
     * Each request is kept in a field so that a new fetch of the same kind first passes the
     * earlier one to cancelMemberUsage, and so that onDestroy can do the same.
     */
    private AsyncFetchTask<MissionWallTask.MissionWallResult> pageRequest;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberVcode>> vcodeRequest;

    /**
     * Builds a launch intent with type "Wall"; readIntentExtras also falls back to "Wall" when the
     * extra is empty.
     */
    public static Intent createWallIntent(Context context, String pushParam) {
        return buildIntent(context, "Wall", pushParam);
    }

    /**
     * Uses the cached vcode when it is non-empty. Otherwise it queries one, and onConvertResult
     * calls back here after caching it, so a successful query leads to exactly one more pass that
     * goes straight to fetchPage.
     */
    private void loadContent() {
        String vcode = AppPreferences.getMemberVCode();
        if (!TextUtils.isEmpty(vcode)) {
            fetchPage(vcode);
        } else {
            fetchVcode();
        }
    }

    private void initBaseResponsePresenter() {
        DialogButtons dialogButtons = new DialogButtons();
        dialogButtons.setPositiveListener(finishClickListener);
        dialogButtons.setNegativeListener(finishClickListener);
        baseResponsePresenter = new ResponseHandler2<>();
        baseResponsePresenter.setView(this);
        baseResponsePresenter.setDialogButtons(dialogButtons);
    }

    private void initConvertPresenter() {
        DialogButtons dialogButtons = new DialogButtons();
        dialogButtons.setPositiveListener(finishClickListener);
        dialogButtons.setNegativeListener(finishClickListener);
        convertPresenter = new ResponseHandler2<>();
        convertPresenter.setView(this);
        convertPresenter.setDialogButtons(dialogButtons);
        convertPresenter.setSuccessHandler(this::onConvertResult);
    }

    /**
     * The request carries the vcode, pcoType and pushParam. A non-empty URL in the result is
     * loaded tagged "PCO". A missing response or URL shows the server's error message, or the
     * fallback text when that is empty, and dismissing the dialog closes the activity.
     */
    private void fetchPage(String vcode) {
        setLoading(true);
        // The earlier page request is passed to cancelMemberUsage before the field is overwritten,
        // so its reference is not lost.
        cancelMemberUsage(pageRequest);
        pageRequest = new AsyncFetchTask<>(new MissionWallTask(vcode, pcoType, pushParam), new TaskCallback.ValueCallback2<MissionWallTask.MissionWallResult>() {
            @Override
            public void onSuccess(MissionWallTask.MissionWallResult result) {
                setLoading(false);
                final MissionWallTask.RegisterResponse registerResponse = result.getResult();
                final String errorMessage = result.getErrorMessage();
                if (registerResponse != null) {
                    String url = registerResponse.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadWebUrl(MissionWallActivity.this, MissionWallActivity.this, url, "PCO");
                    } else {
                        String message = TextUtils.isEmpty(errorMessage) ? "錯誤" : errorMessage;
                        showAlertDialog(message, false, finishClickListener);
                    }
                } else {
                    String message = TextUtils.isEmpty(errorMessage) ? "錯誤" : errorMessage;
                    showAlertDialog(message, false, finishClickListener);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                setLoading(false);
                // Transport failures go to the base handler, whose dialog finishes the activity.
                baseResponsePresenter.dispatchError(throwable);
            }
        });
        pageRequest.execute();
    }

    private void fetchVcode() {
        setLoading(true);
        cancelMemberUsage(vcodeRequest);
        vcodeRequest = new AsyncFetchTask<>(MemberRequest.newQueryMemberVcode(), new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryMemberVcode>>() {
            @Override
            public void onSuccess(MemberRequest.MemberResult<OPQueryMemberVcode> memberResult) {
                setLoading(false);
                // Passes the data and code to the convert handler, which calls onConvertResult on
                // success.
                convertPresenter.dispatchResult(memberResult.getData(), memberResult.getCode());
            }

            @Override
            public void onError(Throwable throwable) {
                setLoading(false);
                convertPresenter.dispatchError(throwable);
            }
        });
        vcodeRequest.execute();
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Returning true stops the web view from navigating itself; only a fully parsed
        // missionvideo link returns true.
        return handleMissionUri(Uri.parse(url));
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        // Returning null lets the web view load every resource normally.
        return null;
    }

    private static Intent buildIntent(Context context, String pcoType, String pushParam) {
        Intent intent = new Intent(context, MissionWallActivity.class);
        intent.putExtra("key_pco_type", pcoType);
        intent.putExtra("key_push_param", pushParam);
        return intent;
    }

    private void readIntentExtras(Intent intent) {
        pcoType = intent.getStringExtra("key_pco_type");
        if (TextUtils.isEmpty(pcoType)) {
            pcoType = "Wall";
        }
        pushParam = intent.getStringExtra("key_push_param");
    }

    private boolean handleMissionUri(Uri uri) {
        String uriString = uri.toString();
        if (uriString.regionMatches(true, 0, "missionvideo://", 0, 15)) {
            String urlParams[] = uriString.split("@!@");
            if (urlParams.length == 2) {
                try {
                    // Pattern.quote makes the prefix literal text rather than regex, and (?i)
                    // removes it in any letter case.
                    String mp4Param = urlParams[0].replaceFirst("(?i)" + Pattern.quote("missionvideo://mp4_url="), "");
                    String redirectParam = urlParams[1].replaceFirst("(?i)" + Pattern.quote("redirect_url="), "");
                    String mp4Url = URLDecoder.decode(mp4Param, "UTF-8");
                    redirectUrl = URLDecoder.decode(redirectParam, "UTF-8");
                    Intent videoIntent = new Intent(this, VideoPlayerActivity.class);
                    videoIntent.putExtra("AndroidVideoUrl", mp4Url);
                    // Request code 4188 links the player's result to onActivityResult.
                    startActivityForResult(videoIntent, 4188);
                    return true;
                } catch (UnsupportedEncodingException e) {
                    // A decoding failure falls through to return false, leaving the link to the
                    // web view.
                    e.printStackTrace();
                }
            }
            return false;
        } else if (isLightMode(uriString)) {
            setBrightness(true);
            return false;
        } else {
            setBrightness(false);
            return false;
        }
    }

    private void onConvertResult(OpxasConvertResponse<OPQueryMemberVcode> response, int reqCode) {
        // Only a non-empty vcode is cached, and loadContent then runs with it. Without one, an
        // error is shown and dismissing it finishes the activity.
        if (response.getPayload() != null && !TextUtils.isEmpty(response.getPayload().getVcode())) {
            AppPreferences.setMemberVCode(response.getPayload().getVcode());
            loadContent();
        } else {
            showAlertDialog("錯誤", false, finishClickListener);
        }
    }

    /**
     * Codes "97" and "99" reported by the page close the activity; empty and other codes are
     * ignored.
     */
    private void handleCloseCode(String code) {
        try {
            if (!TextUtils.isEmpty(code)) {
                switch (code) {
                    case "97":
                    case "99":
                        finish();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isLightMode(String url) {
        try {
            // getQueryParameter throws on a non-hierarchical URI; that exception is caught, so
            // such a URL counts as not light.
            String lightMode = Uri.parse(url).getQueryParameter("light");
            if (lightMode != null && lightMode.equals("1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // ====================================================================
    // WebView call back when the video finish event dispatched
    // ====================================================================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4188) {
            if (!TextUtils.isEmpty(redirectUrl)) {
                String url = redirectUrl;
                // Cleared before loading, so each redirect is used once.
                redirectUrl = "";

                String separator = url.contains("?") ? "&" : "?";
                if (resultCode == RESULT_OK) {
                    url += separator + "status=1";
                } else {
                    url += separator + "status=0";
                }

                // A redirect with the file: or javascript: scheme, in any letter case, is replaced
                // by a blank page rather than loaded.
                if (url.regionMatches(true, 0, "file:", 0, 5)
                        || url.regionMatches(true, 0, "javascript:", 0, 11)) {
                    url = "about:blank";
                }

                webView.loadWebUrl(this, this, url, "PCO");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web);
        readIntentExtras(getIntent());
        // pcoType is never null here because readIntentExtras gives it a default. Types other than
        // Wall and News keep the layout's title bar as it is.
        if (pcoType.equals("Wall")) {
            titleBar.setState(9);
        } else if (pcoType.equals("News")) {
            titleBar.setMyTitle(getString(R.string.home_btn_news));
            titleBar.setLeftButton(2, null, this::onBackClick);
        }
        webView = (MyWebView) findViewById(R.id.webView);
        bindWebTitle(webView);
        webView.setSupportMultipleWindowsTrue(0);
        webView.setJsFeatureId("IBOAA003P0S0");
        initBaseResponsePresenter();
        initConvertPresenter();
        // Runs after both handlers exist, because the fetch callbacks dispatch to them.
        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view, then cancels both fetches and both handlers so no callback
        // reaches a destroyed activity.
        webView.releaseWebView();
        cancelMemberUsage(vcodeRequest);
        cancelMemberUsage(pageRequest);
        cancelRequest(convertPresenter);
        cancelRequest(baseResponsePresenter);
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

    private void setBrightness(boolean maxValue) {
        // 255 gives full brightness; -1 is passed whenever light mode is off.
        int brightness = maxValue ? 255 : -1;
        CommonUtils.setScreenBrightness(brightness, this);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onPayBarcode() {
        // The page's pay-barcode callback reruns the whole load, which queries a vcode again only
        // if none is cached.
        loadContent();
    }

    @Override
    public void onUploadPrintFile() {
    }

    @Override
    public void onErrorCode(String code) {
        // Only the codes listed in handleCloseCode have any effect.
        handleCloseCode(code);
    }

    @Override
    public void onPageStartedListener(WebView view, String url) {

    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {

    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {

    }

    @Override
    public void onPointRefresh() {
        // Reacts to the page's point-refresh event by refreshing the title bar.
        refreshTitle();
    }

}
