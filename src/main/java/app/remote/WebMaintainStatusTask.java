/*
 * Downloads the maintenance-status text file from the CDN, decrypts it and stores its records in
 * preferences, after marking the record active right now. Download, decryption and parse failures
 * are reported through CommonUtils.reportError. Every exception ends in the outer catch, so the
 * task always completes with an empty result and callers learn only that it finished.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import api.opxas.CryptoUtil2;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.net.zalratec.m.openpoint.activity.MainActivity;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBS01_get_web_maintain_status.WebMaintainStatus;

public class WebMaintainStatusTask extends CancelableTask<WebMaintainStatusTask.Result2> {

    @Override
    public void run(TaskResult<Result2> result) throws Exception {
        Result2 result2 = new Result2();

        try {
            String txtUrl = ServerSetting.url("https://cdn.store.example/content/SFS/APP_API/GLBS01.txt");
            // Throws on failure; the outer catch only prints it, so the result is still delivered.
            Response response = HttpRequester.executeChecked(txtUrl, true, ServiceRegistry.cert711Raw);
            int code = response.code();
            try (ResponseBody fileBody = response.body()) {
                if (code == 200 && fileBody != null) {

                    String textContent = CommonUtils.readStream(fileBody.byteStream());
                    String decryptContent = "";
                    // Empty content is never decrypted, which leaves decryptContent empty and
                    // triggers the failure report below.
                    if (!TextUtils.isEmpty(textContent)) {
                        decryptContent = CryptoUtil2.decryptFifthKey(textContent);
                    }
                    /* 不能沒內容，也不能內容和密文沙相同*/
                    if (TextUtils.isEmpty(decryptContent) || TextUtils.isEmpty(textContent) || decryptContent.equals(textContent)) {
                        CommonUtils.reportError("MOB", "", "CDN-GLBS01.txt 檔案解密失敗");
                    }
                    // The failure report does not stop processing: any non-empty output, even one
                    // equal to the input, is still parsed.
                    if (!TextUtils.isEmpty(decryptContent)) {
                        try {
                            Gson gson = new Gson();
                            WebMaintainStatus.Result result1 = gson.fromJson(decryptContent, WebMaintainStatus.Result.class);
                            /*GLBS01 TXT查詢回應資料(JSON String)*/

                            if (result1 != null) {
                                List<WebMaintainStatus.Record> records = result1.getRecords();
                                // A missing records array becomes an empty list, so the stored
                                // list is replaced with an empty one rather than kept.
                                if (records == null) records = new ArrayList<>();
                                applyRecords(records);
                                // Stored whole after applyRecords, including records outside their
                                // window.
                                AppPreferences.setWebMaintainList(records);
                            }
                        } catch (Exception ex) {
                            CommonUtils.reportError("MOB", "", "CDN-GLBS01.txt 檔案Paser失敗");
                            // Rethrown only to reach the outer catch, which prints it; a parse
                            // failure leaves the stored list unchanged.
                            throw ex;
                        }
                    }
                } else {
                    CommonUtils.reportError("MOB", "", "取得 CDN-GLBS01.txt 檔案失敗");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        result.setValue(result2);
    }

    /**
     * The first record whose maintenance time holds now is left for the main screen's notice
     * (MainActivity.showMaintainDialog); the list itself is stored whole for the page checks.
     */
    private void applyRecords(List<WebMaintainStatus.Record> records) {
        // CommonUtils.isInDateRange compares this time string against each record's start and end.
        String now = CommonUtils.getCurrentTime();
        for (WebMaintainStatus.Record record : records) {
            // Null records are skipped. When no record is in range, pendingMaintainRecord keeps
            // its previous value rather than being cleared.
            if (record != null && CommonUtils.isInDateRange(now, record.getMaintainS(), record.getMaintainE())) {
                MainActivity.pendingMaintainRecord = record;
                return;
            }
        }
    }

    /**
     * Carries no data; it only signals completion.
     */
    public static class Result2 {
    }

    @Override
    protected void listCall() {

    }
}
