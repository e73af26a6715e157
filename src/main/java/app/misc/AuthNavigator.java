/*
 * Gets an AuthV token for a partner and opens that partner's app or web page with it. start
 * records the action and checks the token cached in AppPreferences under the action's name; a
 * cached token launches at once unless a refresh is asked for, in which case the cached one is
 * first put on AuthVCase's reject list. Otherwise an AsyncFetchTask runs AuthVCase, toggles the
 * activity's loading state around it, and hands the outcome to a ResponseHandler2 whose success
 * handler launches the stored action. release ends the request and drops the activity, after which
 * fetches do nothing.
 */
package app.misc;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.network.DialogButtons;
import app.link.Navigator;
import app.preferences.AppPreferences;
import app.remote.AuthVCase;
import app.remote.AuthVCase.AuthVResult;
import task.async.AsyncFetchTask;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import app.openpoint.ui.ResponseHandler2;
import app.task2.TaskCallback;

/**
 * Description: 取得 AuthV 後，跳轉到對應的 App 或網頁
 */
public class AuthNavigator {

    /**
     * Set to null by release; fetchAuth, the progress toggles and every shown action check for
     * null, so calls made after release launch nothing.
     */
    private BaseActivity activity;
    /**
     * Holds the last action passed to start; onAuthResult launches this one, so if start runs
     * twice before a fetch returns, the later action receives the token.
     */
    private AuthAction action;
    private ResponseHandler2<GetAuthV> presenter;
    private AsyncFetchTask<AuthVResult> request;

    public AuthNavigator(BaseActivity activity) {
        this.activity = activity;
        initPresenter();
    }

    private void fetchAuth(String partner) {
        if (activity == null) return;
        // Ends an earlier request through onFinish before replacing it, so only the newest task's
        // reference is kept.
        if (request != null) {
            request.onFinish();
        }
        showProgress();
        AuthVCase authCase = new AuthVCase(partner);
        request = new AsyncFetchTask<>(authCase, new TaskCallback.ValueCallback2<AuthVResult>() {
            @Override
            public void onSuccess(AuthVResult data) {
                hideProgress();
                // Passes the token response and status code to the presenter, which calls
                // onAuthResult when it treats the response as a success.
                presenter.handleResponse(data.getAuthV(), data.getCode());
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                presenter.handleError(e);
            }
        });
        request.execute();
    }

    private void hideProgress() {
        if (activity != null) {
            activity.setLoading(false);
        }
    }

    // 刷新時，先將快取的 AuthV 加入拒絕清單再重新取得；
    // 否則有快取就直接使用，沒有才重新取得
    private void handleAction(AuthAction authAction, boolean isRefresh) {
        // The action's name is the key for both the cached token and the fetch.
        String partner = authAction.getName();

        // 取得快取過的 AuthV
        String cachedToken = AppPreferences.getAuthV(partner);

        if (isRefresh) {
            if (!TextUtils.isEmpty(cachedToken)) {
                AuthVCase.addRejectAuthV(partner, cachedToken);
            }
            fetchAuth(partner);
        } else {
            if (!TextUtils.isEmpty(cachedToken)) {
                // Uses the cached token without showing progress or contacting the server.
                authAction.launch(activity, cachedToken);
            } else {
                fetchAuth(partner);
            }
        }
    }

    private void initPresenter() {

        DialogButtons buttons = new DialogButtons();
        buttons.setPositiveListener((dialog, which) -> onDialogClick(dialog, which));

        presenter = new ResponseHandler2<>();
        presenter.setView(activity);
        presenter.setDialogButtons(buttons);
        // canRetry, onDialogClick, onDialogDismiss and onMaintainResult are fixed no-op or
        // always-true callbacks handed to the presenter.
        presenter.setDialogCallback(() -> canRetry());
        presenter.setLoginDismissListener(dialog -> onDialogDismiss(dialog));
        presenter.setMaintainInfo(maintain -> onMaintainResult(maintain));
        presenter.setSuccessHandler((data, code) -> onAuthResult(data, code));
    }

    private static void onDialogClick(DialogInterface dialog, int which) {

    }

    private static boolean canRetry() {
        return true;
    }

    private static void onDialogDismiss(DialogInterface dialog) {

    }

    private static boolean onMaintainResult(MaintainResult result) {
        return true;
    }

    private void onAuthResult(GetAuthV data, int code) {
        GetAuthV.Result result = data.getResult();
        // A response without a result, or no stored action, launches nothing.
        if (result != null && action != null) {
            action.launch(activity, result.getAuthV());
        }
    }

    private void showProgress() {
        if (activity != null) {
            activity.setLoading(true);
        }
    }

    public void start(AuthAction authAction, boolean isRefresh) {
        this.action = authAction;
        handleAction(authAction, isRefresh);
    }

    public void release() {
        if (request != null) {
            // Ends any in-flight task before resetting the presenter and dropping the activity.
            request.onFinish();
        }
        if (presenter != null) {
            presenter.reset();
        }
        activity = null;
    }

    public interface AuthAction {
        void launch(BaseActivity context, String authV);

        String getName();
    }

    public static class FreshAppAction implements AuthAction {

        @Override
        public void launch(BaseActivity context, String authV) {
            if (context != null && !TextUtils.isEmpty(authV)) {
                // The token is appended unencoded to the custom scheme.
                String scheme = "freshapp://opmember?authv=" + authV;
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(scheme));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Reached when starting the intent throws, such as when no installed app
                    // handles the scheme; the fallback opens the app's store page through
                    // Navigator.
                    Navigator.getInstance().openUrl(context, "https://play.google.com/store/apps/details?id=YOUR_APP_ID&hl=zh_TW");
                }
            }
        }

        @Override
        public String getName() {
            return "7fresh";
        }
    }

    public static class MobileCheckAction implements AuthAction {

        @Override
        public void launch(BaseActivity context, String authV) {
            if (context != null && !TextUtils.isEmpty(authV)) {
                try {
                    String urlFormat = "https://pay.shop.example/api/authdata?v=%s";
                    // Encoding keeps characters such as + or / in the token intact inside the
                    // query string; UTF-8 is always supported, so this catch is not expected to
                    // run.
                    String encodeAuthV = URLEncoder.encode(authV, "UTF-8");
                    String url = String.format(urlFormat, encodeAuthV);
                    Navigator.getInstance().openUrl(context, url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public String getName() {
            return "mobileChk";
        }
    }

    public static class MallAppAction implements AuthAction {

        @Override
        public void launch(BaseActivity context, String authV) {
            if (context != null && !TextUtils.isEmpty(authV)) {
                // Here the token becomes the last path segment of the scheme URI.
                String scheme = "iopen://auth/login/" + authV;
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(scheme));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Opens a web page instead when no app takes the intent.
                    Navigator.getInstance().openUrl(context, "https://mall.shop.example/");
                }
            }
        }

        @Override
        public String getName() {
            return "iopMall";
        }
    }

}
