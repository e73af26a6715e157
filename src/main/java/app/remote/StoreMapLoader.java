/*
 * Downloads the store map JSON from the CDN and returns it together with the HTTP status code,
 * leaving storage to the caller. The status is recorded before the body is read, so a non-200 code
 * with a null store map tells a caller that the request failed.
 */
package app.remote;

import app.common.ServerSetting;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;

import java.net.HttpURLConnection;

import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.net.zalratec.m.openpoint.model.StoreMapJson;

public class StoreMapLoader extends CancelableTask<StoreMapLoader.StoreMapResult> {
    @Override
    public void run(TaskResult<StoreMapResult> outParam) throws Exception {
        StoreMapResult result = new StoreMapResult();

        final String url = ServerSetting.url("https://cdn.example/content/SFS/StoreMap/StoreMap2.json");
        Response response = HttpRequester.executeChecked(url, false, ServiceRegistry.cert711Raw);
        final int code = response.code();
        // Recorded for every response, including error statuses where no body is parsed.
        result.setStatusCode(code);
        // The body is closed when this block exits, whether or not it was parsed.
        try (ResponseBody responseBody = response.body()) {
            if (code == HttpURLConnection.HTTP_OK && responseBody != null) {
                // Gson reads directly from the body's character stream, so the whole body is never
                // held as one string; the Gson settings match the bundled store map load in
                // StartupLoader.
                final StoreMapJson.Result body = new com.google.gson.GsonBuilder().disableHtmlEscaping().create()
                        .fromJson(responseBody.charStream(), StoreMapJson.Result.class);
                result.setStoreMap(body);
            }
        }
        outParam.setValue(result);
    }

    public static class StoreMapResult {
        private int statusCode;
        private StoreMapJson.Result storeMap;

        public int getStatusCode() {
            return statusCode;
        }

        public StoreMapJson.Result getStoreMap() {
            return storeMap;
        }

        void setStoreMap(StoreMapJson.Result storeMap) {
            this.storeMap = storeMap;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
    }

    @Override
    protected void listCall() {
    }
}
