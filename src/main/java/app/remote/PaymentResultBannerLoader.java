/*
 * Provides the banners for the payment result screen, refreshed from a remote JSON file only when
 * AppPreferences says a refresh is due and otherwise read from the cached copy. fillResult fills a
 * BannerState in every case. Given new data it saves it, and given null it reads the cache; it
 * then marks the state loaded and keeps only banners whose effective date window includes now, in
 * sort order. run falls back to the cache when no refresh is due, or when an exception occurs
 * before any fill.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.model.PaymentResultBannerJson;

public class PaymentResultBannerLoader extends CancelableTask<PaymentResultBannerLoader.BannerState> {

    /**
     * loaded tells a state filled by fillResult apart from a new one, which run checks before
     * using the cache fallback.
     */
    public static class BannerState {
        private boolean loaded;
        private List<PaymentResultBannerJson.BannerRecord> banners;

        public List<PaymentResultBannerJson.BannerRecord> getBanners() {
            return banners;
        }

        public boolean isLoaded() {
            return loaded;
        }

        void markLoaded() {
            loaded = true;
        }

        public void setBanners(List<PaymentResultBannerJson.BannerRecord> banners) {
            this.banners = banners;
        }
    }

    /**
     * Synchronous cache read for callers that do not run the task; banners is an empty list rather
     * than null when nothing is cached.
     */
    public static BannerState loadCachedBanners() {
        BannerState result = new BannerState();
        fillResult(result, null);
        return result;
    }

    /**
     * New data is saved before filtering, and the empty-list case covers a missing cache.
     */
    private static void fillResult(BannerState result, PaymentResultBannerJson local) {
        if (local != null) {
            AppPreferences.setPaymentResultBanner(local);
        } else {
            local = AppPreferences.getPaymentResultBanner();
        }
        result.markLoaded();
        result.setBanners(local != null ? filterBanners(local) : new ArrayList<>());
    }

    private static List<PaymentResultBannerJson.BannerRecord> filterBanners(PaymentResultBannerJson data) {
        List<PaymentResultBannerJson.BannerRecord> records = new ArrayList<>();
        if (data.getPaymentResultBnRecords() != null) {
            // Sorts the record list held by data in place, so the kept banners come out in sort
            // order.
            Collections.sort(data.getPaymentResultBnRecords(), (o1, o2) -> compareRecords(o1, o2));
            // The whole loop sits in one try, so an exception on any record ends filtering and
            // keeps only the records added before it.
            try {
                for (PaymentResultBannerJson.BannerRecord r : data.getPaymentResultBnRecords()) {
                    if (CommonUtils.isWithinPeriod(CommonUtils.getCurrentTime(), r.getEffDateS(), r.getEffDateE())) {
                        records.add(r);
                    }
                }
            } catch (Exception e) {
            }
        }
        return records;
    }

    @Override
    protected void listCall() {

    }

    @Override
    public void run(TaskResult<BannerState> taskResult) throws Exception {
        BannerState result = new BannerState();
        // A download happens only when preferences report that a refresh is due.
        if (AppPreferences.shouldUpdatePaymentResultBanner()) {
            try {
                String url = ServerSetting.url("https://content.example/content/SFS/APP_API/PaymentResultBn.json");
                Response response = HttpRequester.executeChecked(url, true, ServiceRegistry.cert711Raw);
                int code = response.code();
                ResponseBody body = response.body();
                if (code == HttpURLConnection.HTTP_OK && body != null) {
                    try {
                        String text = CommonUtils.readText(body.byteStream());
                        if (!TextUtils.isEmpty(text)) {
                            PaymentResultBannerJson data = new Gson().fromJson(text, PaymentResultBannerJson.class);
                            if (data != null) {
                                // The check date is saved only after a successful parse, so a
                                // failed fetch leaves the refresh due.
                                AppPreferences.savePaymentResultBannerCheckDate();
                                fillResult(result, data);
                            }
                        }
                    } catch (Throwable t) {
                        // Closes the body before rethrowing; a close failure is attached as
                        // suppressed.
                        try {
                            body.close();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                        throw t;
                    }
                }
                if (body != null) body.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Uses the cache only if fillResult has not already run, so a failure while
                // closing the body after a successful fill keeps the new banners.
                if (!result.isLoaded()) {
                    fillResult(result, null);
                }
            }
        } else {
            fillResult(result, null);
        }
        taskResult.setValue(result);
    }

    private static int compareRecords(PaymentResultBannerJson.BannerRecord o1, PaymentResultBannerJson.BannerRecord o2) {
        // Order comes entirely from CommonUtils.compareSort on each record's sort value.
        return CommonUtils.compareSort(o1.getSort(), o2.getSort());
    }
}
