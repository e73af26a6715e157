/*
 * Chooses the point-discount content record to show, starting from cached settings and, when
 * AppPreferences says a refresh is due, from a downloaded and decrypted copy. applyDiscount picks
 * the first record whose date window includes now. It runs once on the cache and again on any
 * downloaded data, so the download's choice wins, even when that choice is null. New data and the
 * refresh date are saved only after a successful parse, and download errors are printed while the
 * cached choice is delivered.
 */
package app.remote;

import android.text.TextUtils;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.misc.DebugLog;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import api.opxas.CryptoUtil2;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.model.PointDiscountBuSettingJson;

public class PointDiscountLoader extends CancelableTask<PointDiscountLoader.DiscountState> {

    public static class DiscountState {
        /**
         * Null when no settings exist or no record is currently within its date window.
         */
        private PointDiscountBuSettingJson.ContentRecord discount;

        public PointDiscountBuSettingJson.ContentRecord getDiscount() {
            return discount;
        }

        public void setDiscount(PointDiscountBuSettingJson.ContentRecord discount) {
            this.discount = discount;
        }
    }

    @Override
    protected void listCall() {

    }

    @Override
    public void run(TaskResult<DiscountState> taskResult) throws Exception {
        DiscountState result = new DiscountState();
        PointDiscountBuSettingJson prefData = AppPreferences.getPointDiscountBuSetting();
        // Filled from the cache first so that a skipped or failed download still yields a result.
        applyDiscount(result, prefData);
        if (AppPreferences.shouldUpdatePointDiscountBuSetting()) {
            DebugLog.log("DEBUG_OP_LOG", "CasePointDiscountBuSetting, 呼叫CDN...");
            try {
                String url = ServerSetting.url("https://content.example/content/SFS/APP_API/HOMS03.json");
                Response response = HttpRequester.executeChecked(url, true, ServiceRegistry.cert711Raw);
                int code = response.code();
                ResponseBody body = response.body();
                if (code == HttpURLConnection.HTTP_OK && body != null) {
                    try {
                        String encryptedTxt = CommonUtils.readText(body.byteStream());
                        // Stays empty when the body is empty, which skips parsing.
                        String text = "";
                        if (!TextUtils.isEmpty(encryptedTxt))
                            text = CryptoUtil2.decryptFifthKey(encryptedTxt);
                        if (!TextUtils.isEmpty(text)) {
                            PointDiscountBuSettingJson data = new Gson().fromJson(text, PointDiscountBuSettingJson.class);
                            if (data != null) {
                                applyDiscount(result, data);
                                // Saves the data and the refresh date together, so later runs skip
                                // the download until preferences report a refresh is due again.
                                saveAndRefresh(data);
                            }
                        }
                    } catch (Throwable t) {
                        // Closes the body before rethrowing so a decrypt or parse failure does not
                        // leave the response open.
                        try {
                            body.close();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                        throw t;
                    }
                }
                if (body != null) {
                    body.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        taskResult.setValue(result);
    }

    /**
     * Returns the first record in list order whose window includes now, or null for a null, empty
     * or fully expired list; the list is not sorted first.
     */
    private PointDiscountBuSettingJson.ContentRecord findFirstValid(List<PointDiscountBuSettingJson.ContentRecord> contentRecords){
        if(contentRecords==null||contentRecords.isEmpty()){
            return null;
        }
        for(PointDiscountBuSettingJson.ContentRecord r:contentRecords){
            if (CommonUtils.isWithinPeriod(CommonUtils.getCurrentTime(), r.getContentDateS(), r.getContentDateE())) { //檢查是否在有效的日期區段
                return r; //若在有效期間內，才回傳 r
            }
        }return null;
    }
    private void applyDiscount(DiscountState result,PointDiscountBuSettingJson data){
        // Null data or a null record list leaves the earlier discount unchanged instead of
        // clearing it.
        if(data!=null&&data.getContentRecords()!=null){
            PointDiscountBuSettingJson.ContentRecord r = findFirstValid(data.getContentRecords());
            result.setDiscount(r);
        }
    }
    private void saveAndRefresh(PointDiscountBuSettingJson data){
        AppPreferences.setPointDiscountBuSetting(data);
        AppPreferences.savePointDiscountBuSettingDate();
    }
    /**
     * Parses plain JSON from a stream without decrypting; empty text gives null.
     */
    public static PointDiscountBuSettingJson parseStream(InputStream inputStream) {
        String text = CommonUtils.readText(inputStream);
        if (!TextUtils.isEmpty(text)) {
            return new Gson().fromJson(text, PointDiscountBuSettingJson.class);
        }
        return null;
    }
}
