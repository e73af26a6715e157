/*
 * Downloads the card schedule change file from the CDN and parses it as plain JSON with Gson, with
 * no decryption step. ShopCardCase.loadSchedule consumes the result under its hourly throttle. Any
 * failure leaves loaded false and schedule null. These failures include a non-200 status, a
 * missing or empty body, a null parse or a thrown exception.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.model.ShopCardScheduleChangeJson;

public class ShopCardScheduleCase extends CancelableTask<ShopCardScheduleCase.ShopCardScheduleResult> {
    public static class ShopCardScheduleResult {
        private ShopCardScheduleChangeJson schedule;
        private boolean loaded;

        public ShopCardScheduleChangeJson getSchedule() {
            return schedule;
        }

        public boolean isLoaded() {
            return loaded;
        }

        void markLoaded() {
            loaded = true;
        }

        public void setSchedule(ShopCardScheduleChangeJson value) {
            schedule = value;
        }
    }

    @Override
    public void run(TaskResult<ShopCardScheduleResult> taskResult) throws Exception {
        ShopCardScheduleResult result = new ShopCardScheduleResult();
        try {
            String url = ServerSetting.url("https://cdn.example/content/SFS/APP_API/CRDS02.json");
            Response response = HttpRequester.execute(url, true, ServiceRegistry.cert711Raw);
            int code = response.code();
            // Try-with-resources closes the body on every path, including a parse exception.
            try (ResponseBody body = response.body()) {
                if (code == 200 && body != null) {
                    String content = CommonUtils.readStreamAsString(body.byteStream());
                    if (!TextUtils.isEmpty(content)) {
                        Gson gson = new Gson();
                        ShopCardScheduleChangeJson schedule = gson.fromJson(content, ShopCardScheduleChangeJson.class);
                        if (schedule != null) {
                            // The loaded flag and the schedule are set together, so isLoaded()
                            // true always means getSchedule() is non-null.
                            result.markLoaded();
                            result.setSchedule(schedule);
                        }
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // Always reached because exceptions are caught above, so callers never get an unset value
        // from this task.
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {}
}
