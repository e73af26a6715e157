/*
 * Fetches the home configuration once when the screen opens and walks through its records.
 * requestHomeConfig runs a HomeConfigTask on an AsyncFetchTask. The task's callback passes the
 * config and status code to the ResponseHandler2 built by initLoader, whose success handler calls
 * processRecords. onCreate must build the loader before the request starts, and onDestroy cancels
 * both the task and the handler.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;

import app.network.ApiCallback;
import app.openpoint.ui.ResponseHandler2;
import app.remote.HomeConfigTask;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config.HomeConfig;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestCaseHomeConfig extends BaseActivity {
    private ResponseHandler2<HomeConfig> loader;
    private AsyncFetchTask<HomeConfigTask.HomeConfigResult> presenter;

    private void requestHomeConfig() {
        setLoading(true);

        // When loader is null, the callback calls processRecords directly and drops errors.
        // Because onCreate calls initLoader first, results normally go through the loader.
        presenter = new AsyncFetchTask<>(new HomeConfigTask(false), new TaskCallback.ValueCallback2<HomeConfigTask.HomeConfigResult>() {
            @Override
            public void onSuccess(HomeConfigTask.HomeConfigResult result) {
                setLoading(false);
                if (loader != null)
                    loader.dispatchResult(result.getConfig(), result.getCode());
                else
                    processRecords(result.getConfig());
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
                if (loader != null)
                    loader.dispatchError(error);
            }
        });

        presenter.execute();
    }

    private boolean hasRecords(HomeConfig homeConfig) {
        // Guards every level of the chain, so a null config, null result or null record list all
        // count as no records. An empty list passes the check and simply loops zero times.
        return homeConfig != null && homeConfig.getResult() != null && homeConfig.getResult().getRecords() != null;
    }

    private void processRecords(HomeConfig homeConfig) {
        if (hasRecords(homeConfig)) {
            for (HomeConfig.Record record : homeConfig.getResult().getRecords()) {
                record.getHomType();
            }
        }
    }

    private void initLoader() {
        loader = new ResponseHandler2<>();
        loader.setView(this);

        loader.setSuccessHandler(new ApiCallback.ResultListener<HomeConfig>() {
            @Override
            public void onResult(HomeConfig result, int statusCode) {
                processRecords(result);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the loader must exist before the request's callback can deliver to it.
        initLoader();
        requestHomeConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelMemberUsage(presenter);
        cancelRequest(loader);
    }
}
