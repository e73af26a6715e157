/*
 * Fetches the home red-point data with one blocking API call and always publishes a
 * HomeRedPointResult, even when the call throws. listCall cancels that call if one has been
 * started.
 */
package app.remote;

import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;

import java.net.HttpURLConnection;

import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS02_get_home_red_point.HomeRedPoint;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class HomeRedPointCase extends CancelableTask<HomeRedPointCase.HomeRedPointResult> {

    /**
     * code has no getter here, so consumers read only point.
     */
    public static class HomeRedPointResult {
        private int code;
        private HomeRedPoint point;

        public HomeRedPoint getPoint() {
            return point;
        }

        public void setPoint(HomeRedPoint point) {
            this.point = point;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    private RetryingCall<HomeRedPoint> call;

    @Override
    public void run(TaskResult<HomeRedPointResult> out) throws Exception {
        HomeRedPointResult result = new HomeRedPointResult();
        try {
            ServiceRegistry registry = ServiceRegistry.getInstance(GlobalApplication.getAppContext());
            call = registry.getHttpClient().getApiService().getHomeRedPoint();
            Response<HomeRedPoint> response = call.execute();
            HomeRedPoint redPoint = response.body();
            // Reports 200 only for a success body with at least one record. Otherwise the real
            // status is kept and any body is still attached, so a non-null point does not by
            // itself mean there are records.
            if (redPoint != null && redPoint.isSuccess() && redPoint.getResult() != null
                    && redPoint.getResult().getRecords() != null
                    && redPoint.getResult().getRecords().size() > 0) {
                result.setCode(HttpURLConnection.HTTP_OK);
                result.setPoint(redPoint);
            } else {
                result.setCode(response.code());
                if (redPoint != null) {
                    result.setPoint(redPoint);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a cancelled call, ends here. The result is still
            // published, with code 0 and a null point unless they were set earlier.
            e.printStackTrace();
        }
        out.setValue(result);
    }

    @Override
    protected void listCall() {
        if (call != null) {
            call.cancel();
        }
    }
}
