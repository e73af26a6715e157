/*
 * Runs the app's startup sequence on the calling thread: an optional 15-second wait, a version
 * check with up to three attempts, and then, when that check returns a response, a series of
 * sub-loaders and default-data seeding steps. Each sub-task is created, kept in a field and run
 * synchronously through its run method. Each seeding step loads a bundled raw resource into
 * AppPreferences or the store database only when nothing is stored yet. Failures in these steps
 * are printed and swallowed, but a failed version check propagates out of run. The result carries
 * the version response and its HTTP status.
 */
package app.remote;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import app.coupon.GiftCouponRepository;
import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.storemap.StoreRepository;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionFailException;
import tw.net.zalratec.m.openpoint.model.HomeRecommendButtonJson;
import tw.net.zalratec.m.openpoint.model.InAppNoticeMsgCDNJson;
import tw.net.zalratec.m.openpoint.model.PointDiscountBuSettingJson;
import tw.net.zalratec.m.openpoint.model.PushGroupJson;
import tw.net.zalratec.m.openpoint.model.StoreMapJson;
import tw.net.zalratec.m.openpoint.model.VoucherBusinessSourceJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class  StartupLoader extends CancelableTask<StartupLoader.StartupResult> {

    /**
     * Used for the shortcut update in resetWebStorage; listCall sets it to null.
     */
    private Context appContext;
    private boolean showDelay;
    private String shortcutFunc;
    /**
     * Each sub-task field is assigned only when its start method runs, so a field stays null for
     * any step that was never reached.
     */
    private AppVersionCase versionTask;
    private HomeConfigTask cacheTask;
    private HomeRecommendButtonLoader settingsTask;
    private IbonHomeButtonLoader paymentTask;
    private IbonBannerCase bannerTask;
    private FestivalIconTask walletTask;

    public StartupLoader(Context context, boolean showDelay, String shortcutFunc) {
        appContext = context;
        this.showDelay = showDelay;
        this.shortcutFunc = shortcutFunc;
    }

    /**
     * Builds HomeConfigTask with true and runs it synchronously. The other start methods follow
     * the same pattern, and because each catches and prints its own exception, one failing loader
     * never stops the ones after it.
     */
    private void startCacheTask() {
        try {
            TaskResult<HomeConfigTask.HomeConfigResult> result = new TaskResult<>();
            cacheTask = new HomeConfigTask(true);
            cacheTask.run(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tries up to three times; only an exception from the last attempt is thrown.
    private AppVersionCase.VersionResult fetchVersionWithRetry() throws Exception {
        Exception error = null;
        AppVersionCase.VersionResult result = null;

        // Example: the first attempt throws and the second returns a response, so the loop breaks
        // with error reset to null and that result is returned. If all three attempts return a
        // null response without throwing, the last result is returned and run skips the follow-up
        // work.
        for (int attempt = 0; attempt < 3; ++attempt) {
            error = null;

            try {
                TaskResult<AppVersionCase.VersionResult> task = new TaskResult<>();
                versionTask = new AppVersionCase();
                versionTask.run(task);
                result = task.getValue();
                // If getValue returns null, this line throws, and that exception becomes this
                // attempt's error.
                if (result.getResponse() != null)
                    break;
            } catch (Exception e) {
                error = e;

                // A TLS handshake failure is reported as MySSLCheckVersionFailException instead of
                // the raw SSL exception.
                if (error instanceof SSLHandshakeException) {
                    error = new MySSLCheckVersionFailException("");
                }
            }
        }

        if (error != null) {
            throw error;
        }

        return result;
    }

    private void startWalletTask() {
        try {
            TaskResult<FestivalIconTask.FestivalResult> walletResult = new TaskResult<>();
            walletTask = new FestivalIconTask();
            walletTask.run(walletResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSettingsTask() {
        try {
            TaskResult<HomeRecommendButtonLoader.HomeButtonState> settingsResult = new TaskResult<>();
            settingsTask = new HomeRecommendButtonLoader();
            settingsTask.run(settingsResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startBannerTask() {
        try {
            TaskResult<IbonBannerCase.IbonBannerResult> bannerResult = new TaskResult<>();
            bannerTask = new IbonBannerCase(true);
            bannerTask.run(bannerResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPaymentTask() {
        try {
            TaskResult<IbonHomeButtonLoader.IbonHomeButtonResult> paymentResult = new TaskResult<>();
            paymentTask = new IbonHomeButtonLoader(true);
            paymentTask.run(paymentResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only on API level 25 (N_MR1) or higher and only while the force flag is set; clearing
     * the flag afterward makes the shortcut rebuild happen once.
     */
    private void resetWebStorage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

                if (AppPreferences.shouldForceUpdateShortcut()) {
                    CommonUtils.updateShortcut(appContext);
                    AppPreferences.setForceUpdateShortcut(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the feature id mapping from a bundled raw resource only when none is stored. The load
     * methods below follow the same rule: a stored value is never overwritten here, so data
     * downloaded later takes precedence over the bundled copy.
     */
    private void loadGlobalConfig() {
        try {
            if (AppPreferences.getFeatureIdMappings() == null) {
                GlobalApplication appContext = GlobalApplication.getInstance();
                InputStream is = appContext.getResources().openRawResource(R.raw.glbs05_20211126);
                FeatureIdMappingTask.loadFeatureIdMapping(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadStoreMap() {
        try {
            // The stored map version acts as the marker. An empty version loads the bundled store
            // map, and the version is saved only when refreshDatabase reports success, so a failed
            // save is tried again on the next startup.
            if (TextUtils.isEmpty(AppPreferences.getMapVer())) {
                GlobalApplication appContext = GlobalApplication.getInstance();
                StoreMapJson.Result responseBody;
                try (InputStream is = appContext.getResources().openRawResource(R.raw.store_map);
                     InputStreamReader reader = new InputStreamReader(is)) {
                    responseBody = new com.google.gson.GsonBuilder().disableHtmlEscaping().create()
                            .fromJson(reader, StoreMapJson.Result.class);
                }
                if (responseBody != null && responseBody.getStoreInfoList() != null) {
                    final List<StoreMapJson.StoreInfo> storeInfoList = responseBody.getStoreInfoList();
                    final List<StoreMapJson.StoreServiceInfo> serviceInfoList = responseBody.getServiceInfoList();
                    final String mapVersion = responseBody.getMapVer();
                    boolean isSaved = StoreRepository.getInstance().refreshDatabase(storeInfoList, serviceInfoList, null);
                    if (isSaved)
                        AppPreferences.setMapVer(mapVersion);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadHomeRecommend() {
        try {
            if (AppPreferences.getHomeRecommendButton() == null) {
                GlobalApplication appContext = GlobalApplication.getInstance();
                InputStream assetsInputStream = appContext.getResources().openRawResource(R.raw.homs02_def);
                HomeRecommendButtonJson buttonJson = HomeRecommendButtonLoader.parseStream(assetsInputStream);
                if (buttonJson != null) {
                    AppPreferences.setHomeRecommendButton(buttonJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInAppNotice() {
        try {
            if (AppPreferences.getHomeInAppNoticeMsg() == null) {
                GlobalApplication appContext = GlobalApplication.getInstance();
                InputStream is = appContext.getResources().openRawResource(R.raw.inapp_notice_msg);
                InAppNoticeMsgCDNJson inAppNoticeMsgCDNJson = InAppNoticeLoader.parseNotice(is);
                if (inAppNoticeMsgCDNJson != null) {
                    AppPreferences.setHomeInAppNoticeMsg(inAppNoticeMsgCDNJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNonRetryApiList() {
        try {
            if (AppPreferences.getInternetIssueNonRetryApiIds() == null) {
                GlobalApplication appContext = GlobalApplication.getInstance();
                InputStream is = appContext.getResources().openRawResource(R.raw.internet_issue_non_retry_api_list);
                // Uses the same static parser as InternetIssueLoader's download, and that parser
                // writes the ids to preferences itself.
                InternetIssueLoader.saveNonRetryApiList(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDiscountSetting() {
        try {
            if (AppPreferences.getPointDiscountBuSetting() == null) {
                GlobalApplication appContext = GlobalApplication.getInstance();
                InputStream assetsInputStream = appContext.getResources().openRawResource(R.raw.homs03_def);
                PointDiscountBuSettingJson buttonJson = PointDiscountLoader.parseStream(assetsInputStream);
                if (buttonJson != null) {
                    AppPreferences.setPointDiscountBuSetting(buttonJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPushGroups() {
        try {
            // The stored setting seeded here is what PushGroupLoader applies first, before any CDN
            // refresh.
            if (AppPreferences.getPushGroupSetting() == null) {
                GlobalApplication appContext = GlobalApplication.getInstance();
                InputStream is = appContext.getResources().openRawResource(R.raw.push_project_content);
                PushGroupJson groupEntryJson = PushGroupLoader.parsePushGroups(is);
                if (groupEntryJson != null) {
                    AppPreferences.setPushGroupSetting(groupEntryJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadVoucherSources() {
        try {
            if (AppPreferences.getVoucherBusinessSource() == null) {
                GlobalApplication appContext = GlobalApplication.getInstance();
                InputStream is = appContext.getResources().openRawResource(R.raw.business_source);
                VoucherBusinessSourceJson sourceJson = BusinessSourceTask.parseBusinessSource(is);
                if (sourceJson != null) {
                    AppPreferences.setVoucherBusinessSource(sourceJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * migrateJalleNexExchangeResults runs in finally, so it happens even if refreshCoupons throws.
     * Expired coupons are deleted in a separate try regardless of either.
     */
    private void clearSession() {
        try {
            GiftCouponRepository.refreshCoupons();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppPreferences.migrateJalleNexExchangeResults();
        }

        try {
            GiftCouponRepository.deleteExpiredCoupons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run(TaskResult<StartupResult> outParam) throws Exception {
        final StartupResult result = new StartupResult();

        // An interruption during the wait is swallowed unless the task has been cancelled; in that
        // case the exception aborts run before the version check.
        if (showDelay) {
            try {
                Thread.sleep(15 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
                if (isCancelled())
                    throw e;
            }
        }

        // Recorded before the version check, so the time is saved even if the check throws.
        AppPreferences.saveBksProductUpdateTime();

        // Throws when the last attempt failed, and nothing below runs in that case.
        AppVersionCase.VersionResult versionResult = fetchVersionWithRetry();

        boolean shouldReloadData = true;
        // The payment barcode shortcut skips the home config reload.
        if (!TextUtils.isEmpty(shortcutFunc) && shortcutFunc.equals("custom_shortcut_func_payment_barcode")) {
            shouldReloadData = false;
        }

        // A null response means the version check produced no usable data. No sub-task or seeding
        // step runs, but the result is still delivered with the null response and its status.
        if (versionResult.getResponse() != null) {
            if (shouldReloadData) {
                startCacheTask();
            }
            // These steps run one after another on this thread; each catches its own exceptions,
            // so a failure in one does not skip the rest.
            startSettingsTask();
            startPaymentTask();
            startBannerTask();
            startWalletTask();
            resetWebStorage();
            clearSession();
            loadStoreMap();
            loadGlobalConfig();
            loadNonRetryApiList();
            loadInAppNotice();
            loadDiscountSetting();
            loadVoucherSources();
            loadHomeRecommend();
            loadPushGroups();

        }

        result.setResponse(versionResult.getResponse());
        result.setStatus(versionResult.getHttpCode());
        outParam.setValue(result);
    }

    @Override
    protected void listCall() {
        if (versionTask != null)
            versionTask.execute();

        if (cacheTask != null)
            cacheTask.execute();

        if (settingsTask != null)
            settingsTask.execute();

        if (paymentTask != null)
            paymentTask.execute();

        if (bannerTask != null)
            bannerTask.execute();

        if (walletTask != null)
            walletTask.execute();

        // Releases the context reference held since construction.
        appContext = null;
    }

    /**
     * Copies the version result: response is null when the check yielded nothing, and status holds
     * its HTTP code.
     */
    public static class StartupResult {
        private OpxasConvertResponse<AppVersionCase.AppVersionInfo> response;
        private int status;

        public OpxasConvertResponse<AppVersionCase.AppVersionInfo> getResponse() {
            return response;
        }

        public void setResponse(OpxasConvertResponse<AppVersionCase.AppVersionInfo> response) {
            this.response = response;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
