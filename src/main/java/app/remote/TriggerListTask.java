/*
 * Downloads a JSON trigger list by passing ServiceRegistry.cert711Raw to
 * HttpRequester.executeChecked, parses it with Gson and saves the list to preferences. The result
 * type carries no data, so callers learn only that the task ended. Failures are logged or printed
 * but never thrown out of run.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.model.GLBS04TriggerJson;

public class TriggerListTask extends CancelableTask<TriggerListTask.TriggerListResult> {

    /**
     * Downloads the GLBS04 trigger list and stores it in the preferences.
     */
    @Override
    public void run(TaskResult<TriggerListResult> taskResult) throws Exception {
        TriggerListResult result = new TriggerListResult();
        try {
            String url = ServerSetting.url("https://content.shop.example/content/SFS/APP_API/glbs04_terigger_list.json");
            Response response = HttpRequester.executeChecked(url,true, ServiceRegistry.cert711Raw);
            int code = response.code();
            // try-with-resources closes the response body on every path, including the rethrow
            // after a parse error.
            try (ResponseBody body = response.body()) {
                if (code == 200 && body != null) {
                    String data = CommonUtils.inputStreamToString(body.byteStream());
                    // An empty body is skipped without storing anything or logging an error.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            GLBS04TriggerJson model = new Gson().fromJson(data, GLBS04TriggerJson.class);
                            if (model != null) {
                                List<String> urls = model.getTriggerList();
                                // A document without the list field stores an empty list instead
                                // of null.
                                if (urls == null) {
                                    urls = new ArrayList<>();
                                }
                                AppPreferences.setWebFlowTriggerList(urls);
                            }
                        } catch (Exception e) {
                            CommonUtils.logError("MOB", "", "glbs04_terigger_list.json 檔案Paser失敗");
                            // Rethrown only to leave this block; the outer catch prints it and the
                            // task still completes with an empty result.
                            throw e;
                        }
                    }
                } else {
                    CommonUtils.logError("MOB", "", "取得 glbs04_terigger_list.json 檔案失敗");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        taskResult.setValue(result);
    }

    /**
     * No call is kept in a field, so there is nothing to cancel.
     */
    @Override
    protected void listCall() {
    }

    public static class TriggerListResult {
    }
}
