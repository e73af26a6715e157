/*
 * Loads the home banner list. When forced or when AppPreferences reports the cache expired, run
 * downloads the encrypted file, decrypts it and parses it. applyBanners then compares its version
 * with the stored copy, persisting the server copy only when the versions differ. Otherwise the
 * stored copy is used without a network call. Either way filterRecords sorts the chosen records
 * and keeps up to 20 that are in date.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import api.opxas.CryptoUtil2;
import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.model.IbonHomeBannerJson;

public class IbonBannerCase extends CancelableTask<IbonBannerCase.IbonBannerResult> {
    /**
     * True bypasses the expiry check and always tries the download.
     */
    private boolean forceRefresh;

    public static class IbonBannerResult {
        private List<IbonHomeBannerJson.Record> banners;
        private boolean loaded;
        private boolean updated;

        public List<IbonHomeBannerJson.Record> getBanners() {
            return banners;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public boolean isUpdated() {
            return updated;
        }

        void markLoaded() {
            loaded = true;
        }

        public void setUpdated(boolean value) {
            updated = value;
        }

        public void setBanners(List<IbonHomeBannerJson.Record> value) {
            banners = value;
        }
    }

    public IbonBannerCase(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * Offline path: uses only the stored banner, so updated is always false here.
     */
    public static IbonBannerResult loadLocalBanners() {
        IbonBannerResult result = new IbonBannerResult();
        applyBanners(result, null);
        return result;
    }

    /**
     * Ascending by sort value. A negative result puts a before b.
     */
    private static int compareByOrder(IbonHomeBannerJson.Record a, IbonHomeBannerJson.Record b) {
        return a.getSort() - b.getSort();
    }

    /**
     * With a null serverBanner the stored copy is used. If both versions are present and equal,
     * the stored copy is kept and updated stays false. In every other case the server copy
     * replaces and persists the stored one: no stored copy, a null server version, or a different
     * version. For example, stored "A" against server "A" keeps the stored copy, while server null
     * replaces it.
     */
    private static void applyBanners(IbonBannerResult result, IbonHomeBannerJson serverBanner) {
        IbonHomeBannerJson localBanner = AppPreferences.getIbonHomeBanner();
        boolean updated = false;
        IbonHomeBannerJson current = localBanner;
        if (serverBanner != null) {
            if (localBanner != null && serverBanner.getVersion() != null && serverBanner.getVersion().equals(localBanner.getVersion())) {
                DebugLog.log("DEBUG_OP_LOG", "CaseIbonHomeBanner, version相同 -> 使用本地資料...");
            } else {
                DebugLog.log("DEBUG_OP_LOG", "CaseIbonHomeBanner, version不同 -> 更新Local...");
                updated = true;
                current = serverBanner;
                AppPreferences.setIbonHomeBanner(serverBanner);
            }
        }
        result.markLoaded();
        result.setUpdated(updated);
        // With neither a stored nor a server banner, the list is empty rather than null.
        result.setBanners(current != null ? filterRecords(current) : new ArrayList<>());
    }

    /**
     * Sorts the records list in place, mutating the passed object. It keeps records whose
     * effective date range contains today, adding no more once 20 are kept. If the date check
     * throws, the records kept so far are returned.
     */
    private static List<IbonHomeBannerJson.Record> filterRecords(IbonHomeBannerJson data) {
        List<IbonHomeBannerJson.Record> filtered = new ArrayList<>();
        if (data.getRecords() != null) {
            Collections.sort(data.getRecords(), (a, b) -> {
                return compareByOrder(a, b);
            });
            try {
                for (IbonHomeBannerJson.Record record : data.getRecords()) {
                    if (CommonUtils.isInDateRange(CommonUtils.getCurrentDate(), record.getEffDateS(), record.getEffDateE())
                            && filtered.size() < 20) {
                        filtered.add(record);
                    }
                }
            } catch (Exception error) {
            }
        }
        return filtered;
    }

    @Override
    public void run(TaskResult<IbonBannerResult> taskResult) throws Exception {
        IbonBannerResult result = new IbonBannerResult();
        // Network path when forced or expired. Otherwise only the stored copy is read.
        if (forceRefresh || AppPreferences.isIbonBannerExpired()) {
            DebugLog.log("DEBUG_OP_LOG", "CaseIbonHomeBanner, 呼叫CDN...");
            try {
                String url = ServerSetting.url("https://cdn.example/content/SFS/APP_API/IBO100.txt");
                Response response = HttpRequester.execute(url, true, ServiceRegistry.cert711Raw);
                int code = response.code();
                try (ResponseBody body = response.body()) {
                    if (code == 200 && body != null) {
                        String raw = CommonUtils.readStreamAsString(body.byteStream());
                        String decrypted = "";
                        if (!TextUtils.isEmpty(raw)) {
                            decrypted = CryptoUtil2.decryptFifthKey(raw);
                        }
                        if (!TextUtils.isEmpty(decrypted)) {
                            Gson gson = new Gson();
                            IbonHomeBannerJson banner = gson.fromJson(decrypted, IbonHomeBannerJson.class);
                            if (banner != null) {
                                applyBanners(result, banner);
                                // The fetch time is saved only after a banner parsed, so a failed
                                // download leaves the expiry state unchanged and the next run
                                // tries again.
                                saveFetchTime();
                            }
                        }
                    }
                }
            } catch (Exception error) {
                // On a failure here the result keeps loaded false and banners null, unlike the
                // stored-copy path, so callers should check isLoaded.
                error.printStackTrace();
            }
        } else {
            applyBanners(result, null);
        }
        taskResult.setValue(result);
    }

    private void saveFetchTime() {
        AppPreferences.setIbonHomeBannerLastTime(System.currentTimeMillis());
    }

    @Override
    protected void listCall() {}
}
