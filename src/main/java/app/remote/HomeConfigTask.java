/*
 * run either hands back the stored HOMS01 configuration with code 200, or executes the request
 * synchronously on the task's thread. Only a reply whose body reports success replaces the stored
 * copy, so a failed reply leaves the previous configuration in place for the next non-forced run.
 * The call is kept in a field so that listCall can cancel it while it is in flight.
 */
package app.remote;

import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config.HomeConfig;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Loads the home page's configuration (HOMS01) and keeps the latest successful one in the
 * preferences. Without forceRefresh a stored configuration is used as it is and no request goes
 * out.
 */
public class HomeConfigTask extends CancelableTask<HomeConfigTask.HomeConfigResult> {

    private final boolean forceRefresh;
    private RetryingCall<HomeConfig> call;

    public HomeConfigTask(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run(TaskResult<HomeConfigResult> taskResult) throws Exception {
        HomeConfigResult result = new HomeConfigResult();
        HomeConfig stored = AppPreferences.getHomeConfig();
        // The code 200 here is set without any request.
        if (!forceRefresh && stored != null) {
            result.config = stored;
            result.code = 200;
        } else {
            call = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getApi().getHomeConfig();
            Response<HomeConfig> response = call.execute();
            result.code = response.code();
            result.config = response.body();
            // A null or unsuccessful body is still returned in the result, but it is not stored.
            if (result.config != null && result.config.isSuccess()) {
                AppPreferences.setHomeConfig(result.config);
            }
        }
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {
        // call is null when the stored configuration was used or run has not started, and then
        // there is nothing to cancel.
        if (call != null) {
            call.cancel();
        }
    }

    public static class HomeConfigResult {

        private HomeConfig config;
        private int code;

        public HomeConfig getConfig() {
            return config;
        }

        public int getCode() {
            return code;
        }
    }
}
