/*
 * Loads the simple banner list when the screen opens and immediately opens the first banner
 * through Navigator. requestBanner runs SimpleBannerTask on an AsyncFetchTask. The task's callback
 * forwards the banner model and status code, or the error, to the ResponseHandler2 from
 * initLoader, and its success handler calls onBannerLoaded. onDestroy cancels the handler and the
 * task.
 */
package tw.net.zalratec.m.openpoint.playground;

import app.link.Navigator;
import app.openpoint.ui.ResponseHandler2;
import app.remote.SimpleBannerTask;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import android.os.Bundle;

import app.misc.DebugLog;

import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.BannerFrontApiModel;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.SimpleBanner;

public class TestCaseMallSimpleBanner extends BaseActivity {
    private ResponseHandler2<SimpleBanner> loader;
    private AsyncFetchTask<SimpleBannerTask.SimpleBannerResult> presenter;

    private void requestBanner() {
        cancelMemberUsage(presenter);

        presenter = new AsyncFetchTask<>(SimpleBannerTask.create(), new TaskCallback.ValueCallback2<SimpleBannerTask.SimpleBannerResult>() {
            @Override
            public void onSuccess(SimpleBannerTask.SimpleBannerResult result) {
                loader.dispatchResult(result.getBanner(), result.getStatusCode());
            }

            @Override
            public void onError(Throwable error) {
                loader.dispatchError(error);
            }
        });

        presenter.execute();
    }

    private void onBannerLoaded(SimpleBanner model, int statusCode) {
        // A null result or model list skips everything; an empty list only logs a size of 0.
        if (model.getResult() != null && model.getResult().getModels() != null) {
            List<?> items = model.getResult().getModels();

            DebugLog.log("DEBUG_OP_LOG", "size = " + items.size());

            if (items.size() > 0) {
                // Only the first banner is opened. The list is untyped, so the item is cast to
                // BannerFrontApiModel.
                BannerFrontApiModel bf = (BannerFrontApiModel) items.get(0);
                Navigator.getInstance().openBanner(this, this, bf, false);
            }
        }
    }

    private void initLoader() {
        loader = new ResponseHandler2<>();
        loader.setView(this);

        loader.setSuccessHandler((model, statusCode) -> onBannerLoaded(model, statusCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is built first because the task's callback dispatches to it without a null
        // check.
        initLoader();
        requestBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest(loader);
        cancelMemberUsage(presenter);
    }
}
