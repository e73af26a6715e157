/*
 * Loads the home page recommended-button configuration, either from the copy cached in
 * AppPreferences or from an encrypted JSON file downloaded over HTTP. run downloads, decrypts and
 * parses the file with Gson. It stores the file in the result and in preferences when nothing is
 * cached or when both version strings exist and differ. Before delivery, records are sorted by
 * their sort value and those outside their date window are dropped, and loadLocal applies the same
 * step to the cached copy. Download errors are printed and give a state with a null result.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.net.zalratec.m.openpoint.model.HomeRecommendButtonJson;

import api.opxas.CryptoUtil2;
import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

public class HomeRecommendButtonLoader extends CancelableTask<HomeRecommendButtonLoader.HomeButtonState> {

    /**
     * result stays null when the download fails or when the remote data is not applied, so callers
     * must handle null.
     */
    public static class HomeButtonState {
        private HomeRecommendButtonJson result;

        /**
         * 使用靜態方法，對結果進行賦值
         */
        static void assignResult(HomeButtonState result, HomeRecommendButtonJson data) {
            result.setResult(data);
        }

        private void setResult(HomeRecommendButtonJson result) {
            this.result = result;
        }

        public HomeRecommendButtonJson getResult() {
            return result;
        }
    }

    /**
     * Sorts and filters the cached object in place, replacing its records with the active ones;
     * returns null when nothing is cached.
     */
    public static HomeRecommendButtonJson loadLocal() {
        HomeRecommendButtonJson data = AppPreferences.getHomeRecommendButton();
        sortAndFilter(data);
        return data;
    }

    /**
     * Parses plain JSON from a stream without decrypting, sorting or filtering; empty text gives
     * null.
     */
    public static HomeRecommendButtonJson parseStream(InputStream inputStream) {
        String text = CommonUtils.readText(inputStream);
        if (!TextUtils.isEmpty(text)) {
            return new Gson().fromJson(text, HomeRecommendButtonJson.class);
        }
        return null;
    }

    /**
     * Sorts the original list in place, then swaps in a new list of records whose date window
     * includes now, so the object passed in is changed.
     */
    private static void sortAndFilter(HomeRecommendButtonJson data) {
        if (data == null || data.getHomButtonRecords() == null) return;
        List<HomeRecommendButtonJson.ButtonRecord> records = data.getHomButtonRecords();
        List<HomeRecommendButtonJson.ButtonRecord> buttonRecords = new ArrayList<>();
        Collections.sort(records, (o1, o2) -> HomeRecommendButtonLoader.compareRecords(o1, o2));
        for (HomeRecommendButtonJson.ButtonRecord r : records) {
            if (isRecordActive(r)) {
                buttonRecords.add(r);
            }
        }
        data.setHomButtonRecords(buttonRecords);
    }

    /**
     * A null record, or an exception from the date check, counts as inactive instead of stopping
     * the filter.
     */
    private static boolean isRecordActive(HomeRecommendButtonJson.ButtonRecord r) {
        boolean result = false;
        if (r != null) {
            try {
                result = CommonUtils.isWithinPeriod(CommonUtils.getCurrentTime(), r.getButtonDateS(), r.getButtonDateE());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void listCall() {
    }

    @Override
    public void run(TaskResult<HomeButtonState> taskResult) throws Exception {
        HomeButtonState result = new HomeButtonState();
        // Read before the download so the cached version can be compared with the remote one.
        HomeRecommendButtonJson prefData = AppPreferences.getHomeRecommendButton();
        try {
            String url = ServerSetting.url("https://content.example/content/SFS/APP_API/HOMS02.json");
            Response response = HttpRequester.executeChecked(url, true, ServiceRegistry.cert711Raw);
            int code = response.code();
            ResponseBody body = response.body();
            // Any status other than 200, or a missing body, leaves result empty.
            if (code == HttpURLConnection.HTTP_OK && body != null) {
                try {
                    String encryptedTxt = body.string();
                    // Stays empty when the body is empty, which skips parsing.
                    String text = "";
                    if (!TextUtils.isEmpty(encryptedTxt))
                        text = CryptoUtil2.decryptFifthKey(encryptedTxt);
                    if (!TextUtils.isEmpty(text)) {
                        HomeRecommendButtonJson data = new Gson().fromJson(text, HomeRecommendButtonJson.class);
                        if (data != null) {
                            if (prefData != null) {
                                String prefVersion = prefData.getVersion();
                                String version = data.getVersion();
                                //有版本號&比對不相等&更新
                                if (prefVersion != null && version != null && !prefVersion.equals(version)) {
                                    // Both versions must be non-null here, so a cached copy
                                    // without a version string is not replaced on this path.
                                    applyResult(result, data);
                                }
                            } else applyResult(result, data); //本機未存檔更新
                        }
                    }
                } catch (Throwable t) {
                    // Closes the body before rethrowing so a decrypt or parse failure does not
                    // leave the response open; a close failure is attached as suppressed, and the
                    // outer catch prints exceptions.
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
        // Works only on data applied in this run; when nothing was applied the result is null and
        // this returns at once.
        sortAndFilter(result.getResult());
        taskResult.setValue(result);
    }

    //更新資料
    private void applyResult(HomeButtonState result, HomeRecommendButtonJson data) {
        HomeButtonState.assignResult(result, data); //資料存入result
        // Saving the new data makes its version the baseline for the next comparison.
        AppPreferences.setHomeRecommendButton(data);
    }

    //排序邏輯
    private static int compareRecords(HomeRecommendButtonJson.ButtonRecord o1, HomeRecommendButtonJson.ButtonRecord o2) {
        // Order comes entirely from CommonUtils.compareSort on the button sort values.
        return CommonUtils.compareSort(o1.getButtonSort(), o2.getButtonSort());
    }
}
