/*
 * Downloads a JSON list of API ids from the CDN and stores it in AppPreferences, then reports
 * completion through an empty result object. saveNonRetryApiList is static, so the same
 * parse-and-store path also handles bundled raw data read at startup. It reads the whole stream,
 * parses it with Gson, and writes the ids only when both the parsed object and its id list are
 * non-null.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.model.InternetIssueNonRetryApiJson;

public class InternetIssueLoader extends CancelableTask<InternetIssueLoader.InternetIssueResult> {
    public static void saveNonRetryApiList(InputStream is) {
        final String content = CommonUtils.readStream(is);
        // Empty content leaves the previously stored ids unchanged instead of clearing them.
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            InternetIssueNonRetryApiJson json = gson.fromJson(content, InternetIssueNonRetryApiJson.class);
            if (json != null && json.getApiid() != null)
                AppPreferences.setInternetIssueNonRetryApiIds(json.getApiid());
        }
    }

    @Override
    public void run(TaskResult<InternetIssueResult> outParam) throws Exception {
        final InternetIssueResult result = new InternetIssueResult();

        final String url = ServerSetting.url("https://cdn.example/content/SFS/APP_API/internet_issue_non_retry_api_list.json");
        final Response response = HttpRequester.executeChecked(url, true, ServiceRegistry.cert711Raw);
        final int code = response.code();
        try (ResponseBody responseBody = response.body()) {
            // A non-200 status or a missing body skips saving, and the try-with-resources still
            // closes the body when it exists.
            if (code == HttpURLConnection.HTTP_OK && responseBody != null) {
                InputStream is = responseBody.byteStream();
                saveNonRetryApiList(is);
            }
        }
        // The result holds no data; callers learn only that the task finished without throwing.
        outParam.setValue(result);
    }

    public static class InternetIssueResult {

    }

    @Override
    protected void listCall() {
    }
}
