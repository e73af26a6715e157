/*
 * Requests the mall home page when the screen opens and only logs what comes back. requestHomePage
 * runs a HomePageTask on an AsyncFetchTask. The task's callback forwards the home page and status
 * code, or the error, to the ResponseHandler2 set up in initLoader, and that handler's success
 * lambda calls logHomePage. onCreate builds the handler before the request, and onDestroy cancels
 * both.
 */
package tw.net.zalratec.m.openpoint.playground;

import app.misc.DebugLog;
import app.openpoint.ui.ResponseHandler2;
import app.remote.HomePageTask;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import android.os.Bundle;

import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePage;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomePage;

public class TestCaseMallHomePage extends BaseActivity {

    private ResponseHandler2<HomePage> loader;
    private AsyncFetchTask<HomePageTask.HomePageResult> presenter;

    private void requestHomePage() {
        // Cancels any previous task before replacing it. No loading indicator is shown around this
        // request.
        cancelMemberUsage(presenter);

        presenter = new AsyncFetchTask<>(new HomePageTask(), new TaskCallback.ValueCallback2<HomePageTask.HomePageResult>() {
            @Override
            public void onSuccess(HomePageTask.HomePageResult result) {
                loader.dispatchResult(result.getHomePage(), result.getStatusCode());
            }

            @Override
            public void onError(Throwable error) {
                loader.dispatchError(error);
            }
        });

        presenter.execute();
    }

    /**
     * Logs the sizes of the banner, suggested-activity and full-screen lists, each only when it is
     * non-null. A null result logs nothing, but model itself must be non-null.
     */
    private static void logHomePage(HomePage model, int statusCode) {
        if (model.getResult() != null) {
            List<?> banner = model.getResult().getAppBanners();
            List<?> suggest = model.getResult().getSuggestActivityItems();
            List<?> fulls = model.getResult().getFullScreenBanner();

            if (banner != null)
                DebugLog.log("DEBUG_OP_LOG", "banner size = " + banner.size());

            if (suggest != null) {
                DebugLog.log("DEBUG_OP_LOG", "suggest size = " + suggest.size());
                if (suggest.size() > 0) {
                    // The list is untyped, so the first suggested item is cast; any other element
                    // type would throw ClassCastException here.
                    MallGetHomePage.ActivityItemHeaderFrontApiModel first = (MallGetHomePage.ActivityItemHeaderFrontApiModel) suggest.get(0);
                    DebugLog.log("DEBUG_OP_LOG", "suggest 0 getMemberExchangeLimitQty() = " + first.getMemberExchangeLimitQty());
                }
            }

            if (fulls != null) {
                DebugLog.log("DEBUG_OP_LOG", "fullScreenBanner size = " + fulls.size());
            }
        }
    }


    private void initLoader() {
        loader = new ResponseHandler2<>();
        loader.setView(this);
        loader.setSuccessHandler((result, statusCode) -> {
            logHomePage(result, statusCode);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoader();
        requestHomePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelMemberUsage(presenter);
        cancelRequest(loader);
    }
}
