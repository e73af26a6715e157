/*
 * Downloads the card main file from the CDN and parses it as plain JSON with Gson, with no
 * decryption step. ShopCardCase.loadMainFile consumes the result. Any failure leaves loaded false
 * and mainFile null. These failures include a non-200 status, a missing or empty body, a null
 * parse or a thrown exception.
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

import tw.net.zalratec.m.openpoint.model.ShopCardMainFileJson;

public class ShopCardMainFileCase extends CancelableTask<ShopCardMainFileCase.MainFileResult> {
    public static class MainFileResult {
        private boolean loaded;
        private ShopCardMainFileJson mainFile;

        public ShopCardMainFileJson getMainFile() {
            return mainFile;
        }

        public boolean isLoaded() {
            return loaded;
        }

        void markLoaded() {
            loaded = true;
        }

        void setMainFile(ShopCardMainFileJson value) {
            mainFile = value;
        }
    }

    @Override
    public void run(TaskResult<MainFileResult> taskResult) throws Exception {
        MainFileResult result = new MainFileResult();
        try {
            String url = ServerSetting.url("https://cdn.example/content/SFS/APP_API/CRDS01.json");
            Response response = HttpRequester.execute(url, true, ServiceRegistry.cert711Raw);
            int code = response.code();
            // Try-with-resources closes the body on every path, including a parse exception.
            try (ResponseBody body = response.body()) {
                if (code == 200 && body != null) {
                    String content = CommonUtils.readStreamAsString(body.byteStream());
                    if (!TextUtils.isEmpty(content)) {
                        Gson gson = new Gson();
                        ShopCardMainFileJson mainFile = gson.fromJson(content, ShopCardMainFileJson.class);
                        if (mainFile != null) {
                            // The loaded flag and the file are set together, so isLoaded() true
                            // always means getMainFile() is non-null.
                            result.markLoaded();
                            result.setMainFile(mainFile);
                        }
                    }
                }
            }
        } catch (Exception error) {
            // The exception is swallowed, so the value below is always set, even on failure.
            error.printStackTrace();
        }
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {}
}
