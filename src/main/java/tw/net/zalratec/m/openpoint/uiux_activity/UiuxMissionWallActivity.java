/*
 * Hosts the mission wall in a web view and bridges the page to native screens. onCreate sets up
 * the title bar and starts a background mission load. When that load returns a register body, the
 * body is stored and a fixed register URL is loaded; both intercept hooks answer that URL by
 * posting the body natively and handing the HTML stream back to the web view. Links the page opens
 * can start the video player, whose result is passed back to a stored redirect URL, or can reload
 * the missions. The page can also switch the title bar layout, finish the screen by code, or open
 * the notification center, which refreshes the unread badge on return.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.VideoPlayerActivity;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import app.network.DialogButtons;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import tw.net.zalratec.openpoint.uiux_task.usecase.MissionUseCase;
import tw.net.zalratec.openpoint.uiux_task.usecase.UnreadCountUseCase;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import tw.net.zalratec.mobile.openpoint.util.Logger;
import app.link.Navigator;
import tw.net.zalratec.m.openpoint.view.MemberBarcodeDialog;
import tw.net.zalratec.m.openpoint.view.MyWebView;
import tw.net.zalratec.m.openpoint.view.Title;

public class UiuxMissionWallActivity extends BaseActivity implements MyWebView.WebViewListener{

    /**
     * Attached to this activity in setupResponseHandler and released in onDestroy; the mission
     * callbacks use it for both failed responses and thrown errors.
     */
    private ApiResponseHandler<OpxasBaseResponse> responseHandler;
    /**
     * Each load releases the previous runner before making a new one, so at most one mission task
     * and one unread-count task are held at a time.
     */
    private TaskRunner<MissionUseCase.MissionResult> missionTask;
    private TaskRunner<UnreadCountUseCase.UnreadCountResult> unreadCountTask;

    /**
     * Set only by a successful mission load and read by fetchRegisterPage when the web view
     * requests the register URL; until then it is empty, so an earlier intercept posts an empty
     * body.
     */
    private String registerBody = "";
    /**
     * Set when a missionvideo link is handled, then read and cleared in onActivityResult for
     * request 4188, so each video result loads the redirect at most once.
     */
    private String redirectUrl = "";
    private MyWebView webView;
    /**
     * Becomes true only after a count of zero or more is shown; while false, title states that
     * show the notify button fetch the count again.
     */
    private boolean unreadCountLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_activity_web);

        titleBar.setMyCenterType(1);
        titleBar.setMyBackground(R.drawable.bg_red_96);
        // This left button closes the activity outright, not through onBackPressed.
        titleBar.setLeftButton(2, null, this.closeClickListener);

        webView = (MyWebView) findViewById(R.id.webView);

        // The handler must exist before loadMissions runs, because both mission callbacks call it
        // without a null check.
        setupResponseHandler();

        AppUtils.markPage("opWall");
        loadMissions();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.releaseWebView();
        release(missionTask);
        release(unreadCountTask);
        release(responseHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4188 is the request code used when starting the video player in handleMissionUri; 4276
        // is used when starting the notification center in notifyClickListener.
        switch (requestCode){
            case 4188:
                if (!TextUtils.isEmpty(redirectUrl)){
                    String url = redirectUrl;
                    redirectUrl = "";

                    // The outcome of the video screen is passed to the page as a query flag; for
                    // example, a redirect of "page" with RESULT_OK becomes "page?status=1", and
                    // any other result code gives "page?status=0".
                    if (resultCode == RESULT_OK){
                        url = url + "?status=1";
                    } else {
                        url = url + "?status=0";
                    }

                    // The redirect comes from a link in the page, so only http and https are
                    // loaded; a URL with no scheme or any other scheme loads about:blank instead.
                    String scheme = Uri.parse(url).getScheme();
                    if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))){
                        url = "about:blank";
                    }

                    webView.loadWebUrl(UiuxMissionWallActivity.this, UiuxMissionWallActivity.this, url, "PCO");
                }
                break;
            case 4276:
                // Refreshes the badge after the notification center closes; this passes false,
                // while the title-state loads pass true.
                loadUnreadCount(false);
                break;
        }
    }

    private void setupResponseHandler(){
        // Both dialog buttons share the inherited dialogListener, so either choice is handled the
        // same way.
        DialogButtons config = new DialogButtons();
        config.setPositiveListener(dialogListener);
        config.setNegativeListener(dialogListener);

        responseHandler = new ApiResponseHandler<>();
        responseHandler.attach(UiuxMissionWallActivity.this);
        responseHandler.setDialogButtons(config);
    }

    private void loadMissions(){
        // The loading view is hidden again in both onSuccess and onError.
        showLoading(true);
        release(missionTask);

        missionTask = new TaskRunner<>(new MissionUseCase(), new TaskCallbacks.TaskCallback<MissionUseCase.MissionResult>() {
            @Override
            public void onSuccess(MissionUseCase.MissionResult result) {
                showLoading(false);

                String body = result.getRegisterBody();
                String message = result.getMessage();
                OpxasBaseResponse response = result.getResponse();
                int errorCode = result.getErrorCode();

                // The outcomes are checked in order: a non-empty register body wins even if an
                // error is also set; otherwise a response or a positive error code goes to the
                // handler; otherwise a plain message dialog is shown.
                if (!TextUtils.isEmpty(body)){
                    // the register request is posted when the web view intercepts this URL
                    registerBody = body;

                    webView.loadWebUrl(UiuxMissionWallActivity.this, UiuxMissionWallActivity.this, "https://missionwall.example/auth/register", "PCO");
                } else if (response != null || errorCode > 0) {
                    responseHandler.handleResponse(response, errorCode);
                } else {
                    // An empty message falls back to the fixed error text.
                    showMessageDialog(TextUtils.isEmpty(message) ? "錯誤" : message, false, dialogListener);
                }
            }

            @Override
            public void onError(Throwable error) {
                showLoading(false);
                responseHandler.handleError(error);
            }
        });
        missionTask.execute();
    }

    private void loadUnreadCount(boolean containError){
        release(unreadCountTask);
        // The first constructor argument passes containError through; the second is always true
        // here.
        unreadCountTask = new TaskRunner<>(new UnreadCountUseCase(containError, true), new TaskCallbacks.TaskCallback<UnreadCountUseCase.UnreadCountResult>() {
            @Override
            public void onSuccess(UnreadCountUseCase.UnreadCountResult result) {
                if (titleBar != null){
                    int unreadCount = result.getUnreadCount();
                    // A negative count is treated as unavailable, so the flag stays false and the
                    // next notify-button title state tries again.
                    if (unreadCount > -1){
                        unreadCountLoaded = true;
                        titleBar.setMyUnreadCount(unreadCount);
                    }
                }
            }

            // Failures are ignored: the badge keeps its last value and the loaded flag is not
            // changed.
            @Override
            public void onError(Throwable error) {

            }
        });

        unreadCountTask.execute();
    }

    @Override
    public void onPageStartedListener(WebView view, String url) {

    }

    @Override
    public void onPageFinishedListener(WebView view, String url) {

    }

    /**
     * Returning true tells the web view the link was consumed by native code, so it does not
     * navigate to it.
     */
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        return handleMissionUri(uri);
    }

    /**
     * Handles the same URL as interceptRequest through the older string form; only an exact,
     * case-insensitive match is answered, and every other URL gets null so the web view loads it
     * itself.
     */
    public WebResourceResponse interceptUrl(WebView mWebView, String url) {
        if (url.equalsIgnoreCase("https://missionwall.example/auth/register")){
            return fetchRegisterPage();
        } else {
            return null;
        }
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // A request without a URL is left to the web view.
        if (uri != null){
            if (uri.toString().equalsIgnoreCase("https://missionwall.example/auth/register")){
                return fetchRegisterPage();
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * Called from the page to change the title bar; the inherited titleBar is passed in.
     */
    public void onTitleStateChanged(String tag, int type) {
        applyTitleState(titleBar, tag, type);
    }

    public void onSessionExpired() {
        logout();
    }

    public void onResultCode(String code, String url) {
        handleCode(code, url);
    }

    /**
     * Error codes go through the same code handler with no URL.
     */
    @Override
    public void onErrorCode(String code) {
        onResultCode(code, null);
    }

    @Override
    public void onPointRefresh() {
    }

    @Override
    public void onUploadPrintFile() {
    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {
    }

    /**
     * Only codes "98" and "97" act, and both finish the activity; "07", "10", any other code and
     * an empty code do nothing beyond logging the URL.
     */
    private void handleCode(String code, String url){
        try {
            Logger.debug("DEBUG_OP_LOG","url = " + url);

            if (!TextUtils.isEmpty(code)) {

                switch (code) {
                    case "98":
                        finish();
                        break;
                    case "97":
                        finish();
                        break;
                    case "07":

                        break;
                    case "10":

                        break;
                    default:

                        break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Works in two steps: the tag and type are joined into a key, and the key picks a layout
     * number. For example, tag "reward" with type 2 gives "reward2", which maps to 10: back
     * button, favorite button, center type 0 and the fixed title. An empty tag is ignored, type 3
     * hides the bar for any tag, and an unknown pair maps to -1, which matches no case and leaves
     * the bar unchanged.
     */
    private void applyTitleState(Title title, String tag, int type) {
        try {
            if (TextUtils.isEmpty(tag)) {
                return;
            }

            // hide the whole title
            if (type == 3) {
                if (title != null) {
                    title.setVisibility(View.GONE);
                }
                return;
            }

            int which;
            switch (tag+type){
                case "search1":
                    which = 6;
                    break;
                case "search2":
                    which = 7;
                    break;
                case "search4":
                    which = 8;
                    break;
                case "reward1":
                    which = 9;
                    break;
                case "reward2":
                    which = 10;
                    break;
                case "reward4":
                    which = 11;
                    break;
                case "add1":
                    which = 3;
                    break;
                case "add2":
                    which = 4;
                    break;
                case "add4":
                    which = 5;
                    break;
                case "exchange1":
                    which = 0;
                    break;
                case "exchange2":
                    which = 1;
                    break;
                case "exchange4":
                    which = 2;
                    break;
                default:
                    which = -1;
                    break;
            }

            // Layouts 0, 3 and 6 come from type 1 and put the notify button on the left; all
            // others use the back button. Layouts 2, 4, 5, 8 and 11 clear the right button, and 9
            // to 11 use center type 0 with a text title.
            switch (which) {
                case 0:
                    // 兌換
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(1, null, notifyClickListener);
                        title.setRightButton(7, null, favoriteClickListener);
                        title.setMyCenterType(1);

                        // Layouts 0 and 6 are the only ones that fetch the unread count, and they
                        // fetch it only while no count has been shown.
                        if (!unreadCountLoaded){
                            loadUnreadCount(true);
                        }
                    }
                    break;

                case 1:
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(3, null, backClickListener);
                        title.setRightButton(7, null, favoriteClickListener);
                        title.setMyCenterType(1);
                    }
                    break;

                case 2:
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(3, null, backClickListener);
                        title.setRightButton(0, null, null);
                        title.setMyCenterType(1);
                    }
                    break;

                case 3:
                    // 新增
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(1, null, notifyClickListener);
                        // Layout 3 is the only layout with the member barcode button.
                        title.setRightButton(6, null, barcodeClickListener);
                        title.setMyCenterType(1);
                    }
                    break;

                case 4:
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(3, null, backClickListener);
                        title.setRightButton(0, null, null);
                        title.setMyCenterType(1);
                    }
                    break;
                case 5:
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(3, null, backClickListener);
                        title.setRightButton(0, null, null);
                        title.setMyCenterType(1);
                    }
                    break;
                case 6:
                    // 搜尋
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(1, null, notifyClickListener);
                        title.setRightButton(7, null, favoriteClickListener);
                        title.setMyCenterType(1);

                        if (!unreadCountLoaded){
                            loadUnreadCount(true);
                        }
                    }
                    break;

                case 7:
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(3, null, backClickListener);
                        title.setRightButton(7, null, favoriteClickListener);
                        title.setMyCenterType(1);
                    }
                    break;

                case 8:
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(3, null, backClickListener);
                        title.setRightButton(0, null, null);
                        title.setMyCenterType(1);
                    }
                    break;

                case 9:
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(3, null, backClickListener);
                        title.setRightButton(7, null, favoriteClickListener);
                        title.setMyCenterType(0);
                        title.setMyTitle("OPEN REWARDS");
                    }
                    break;

                case 10:
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(3, null, backClickListener);
                        title.setRightButton(7, null, favoriteClickListener);
                        title.setMyCenterType(0);
                        title.setMyTitle("OPEN REWARDS");
                    }
                    break;

                case 11:
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                        title.setLeftButton(3, null, backClickListener);
                        title.setRightButton(0, null, null);
                        title.setMyCenterType(0);
                        title.setMyTitle("OPEN REWARDS");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the intercept hooks in place of the web view's own request. It posts
     * registerBody as UTF-8, copies only the first cookie from the client's store into the web
     * view cookie store, and wraps the response stream as UTF-8 HTML whatever the server's status
     * or content type. Any exception returns null, and the web view then loads the URL itself.
     */
    private WebResourceResponse fetchRegisterPage(){
        WebResourceResponse response;

        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://missionwall.example/auth/register");
            StringEntity params = new StringEntity(registerBody, "UTF-8");
            httpPost.setEntity(params);

            HttpResponse httpResponse =  httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            InputStream inputStream = httpEntity.getContent();
            List<Cookie> cookies = httpClient.getCookieStore().getCookies();
            if (cookies != null){
                if (cookies.size() > 0){
                    CookieManager manager = CookieManager.getInstance();
                    manager.setAcceptCookie(true);
                    // For example, a cookie named "sid" with value "abc" and domain "d" is stored
                    // as "sid=abc; Domain=d" for the mission wall root.
                    manager.setCookie("https://missionwall.example/", cookies.get(0).getName() + "=" + cookies.get(0).getValue() + "; Domain=" + cookies.get(0).getDomain());
                    // flush writes the cookie to storage so the page's next requests can send it.
                    CookieManager.getInstance().flush();
                }
            }
            response = new WebResourceResponse("text/html","UTF-8", inputStream);
        } catch (Exception e) {
            response = null;
            e.printStackTrace();
        }

        return response;
    }

    private boolean handleMissionUri(Uri uri){
        boolean result = false;
        String url = uri.toString();
        if (url != null){
            if (url.regionMatches(true,0,"missionvideo://",0,"missionvideo://".length())){
                String[] params = url.split("@!@");
                if (params.length == 2){
                    try {
                        String paramOne = params[0].replaceFirst("(?i)" + Pattern.quote("missionvideo://mp4_url="), "");
                        String paramTwo = params[1].replaceFirst("(?i)" + Pattern.quote("redirect_url="), "");

                        String mp4Url = URLDecoder.decode(paramOne, "UTF-8");
                        redirectUrl = URLDecoder.decode(paramTwo, "UTF-8");

                        Intent intent = new Intent(UiuxMissionWallActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("AndroidVideoUrl", mp4Url);
                        // The result comes back in onActivityResult under 4188, where redirectUrl
                        // is loaded with the status flag.
                        startActivityForResult(intent, 4188);
                        result = true;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else if (url != null && url.equalsIgnoreCase("https://missionwall.example/oplost/old")){
                loadMissions();
                result = true;
            } else if (url != null && url.equalsIgnoreCase("https://missionwall.example/oplost/new")){
                AppUtils.markPage("opWall");
                loadMissions();
                result = true;
            }
        }

        return result;
    }

    private View.OnClickListener notifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Releases any pending count load before leaving; returning with request 4276 starts a
            // fresh one.
            release(unreadCountTask);

            Intent intent = new Intent(UiuxMissionWallActivity.this, UiuxNotifyCenterActivity.class);
            startActivityForResult(intent, 4276);
        }
    };

    private View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the favorites page through the shared navigator by its page key.
            Navigator.getInstance().goPage(UiuxMissionWallActivity.this, "MALL_MY_FAVORITE", null, false, 0, false, 0);
        }
    };

    private View.OnClickListener barcodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            MemberBarcodeDialog.newInstance().show(getSupportFragmentManager(), null);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Goes through onBackPressed, which here only calls the inherited behavior.
            onBackPressed();
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishes directly; this is the listener set on the initial title bar in onCreate.
            finish();
        }
    };
}
