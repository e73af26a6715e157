/*
 * Chains two requests, using the decrypted MAC key from the key response as the account id for the
 * setting request. run executes WalletKeyLoader inline on the same thread. With an id it either
 * fetches or rebuilds a response from the static cache. Without one it reports the key response's
 * return code, message and maintenance result as a failed setting. The static cache is shared by
 * every instance and is filled only by a successful fetch.
 */
package app.remote;

import android.text.TextUtils;

import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;
import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW000_get_little_wallet_key.GetLittleWalletKey;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** Loads the wallet key first, then the wallet setting, reusing a cached setting unless a refresh is forced. */
public class LittleWalletSettingTask extends CancelableTask<LittleWalletSettingTask.LittleWalletSettingOutput> {

    public static class LittleWalletSettingOutput {
        private GetLittleWalletSetting setting;
        private int code;

        public GetLittleWalletSetting getSetting() {
            return setting;
        }

        public int getCode() {
            return code;
        }

        private void setSetting(GetLittleWalletSetting setting) {
            this.setting = setting;
        }

        private void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * When true, run always goes to the network even if a cached result exists.
     */
    private final boolean forceRefresh;

    private RetryingCall<GetLittleWalletSetting> call;

    /**
     * Held so listCall can reach the key loader started by run.
     */
    private WalletKeyLoader keyTask;

    /**
     * Cleared at the start of every fetch and refilled only on success, so a failed or thrown
     * fetch leaves it null and the next run fetches again.
     */
    public static GetLittleWalletSetting.Result cachedResult;
    /**
     * Set true by the first successful fetch and never cleared here; the null check on
     * cachedResult still forces a fetch after a failure.
     */
    private static boolean hasCachedSetting = false;

    public LittleWalletSettingTask(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run(TaskResult<LittleWalletSettingOutput> taskResult) throws Exception {
        LittleWalletSettingOutput output = new LittleWalletSettingOutput();

        TaskResult<WalletKeyLoader.WalletKeyResult> keyResult = new TaskResult<>();
        keyTask = new WalletKeyLoader();
        keyTask.run(keyResult);

        WalletKeyLoader.WalletKeyResult walletKeyResult = keyResult.getValue();
        GetLittleWalletKey keyRes = walletKeyResult.getKey();
        int keyCode = walletKeyResult.getCode();

        String walletAccountId = null;
        if (keyRes != null && keyRes.getTypedResult() != null) {
            walletAccountId = keyRes.getTypedResult().getDecryptMacKey();
        }

        if (!TextUtils.isEmpty(walletAccountId)) {
            // Example: without forceRefresh and after one successful fetch, all three checks fail
            // and the cached result is returned with code 200 without any request.
            if (forceRefresh || !hasCachedSetting || cachedResult == null) {
                fetchSetting(walletAccountId, output);
            } else {
                buildSettingFromCache(cachedResult, output);
            }
        } else {
            // With no key response at all, failedRes stays null and the output carries a null
            // setting with the loader's code.
            GetLittleWalletSetting failedRes = null;
            if (keyRes != null) {
                failedRes = new GetLittleWalletSetting();
                failedRes.setReturnCode(keyRes.getReturnCode());
                failedRes.setReturnMessage(keyRes.getReturnMessage());
                MaintainResult maintainResult = keyRes.getMaintainResult();
                if (maintainResult != null) {
                    GetLittleWalletSetting.Result result = new GetLittleWalletSetting.Result();
                    // Maintenance details from the key response are copied into a setting result,
                    // so they reach the caller through getSetting.
                    result.copyFrom(maintainResult);
                    failedRes.setResult(result);
                }
            }
            applySetting(output, failedRes);
            applyCode(output, keyCode);
        }

        taskResult.setValue(output);
    }

    private void fetchSetting(String walletAccountId, LittleWalletSettingOutput output) throws Exception {
        cachedResult = null;
        call = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                .getHttpClient()
                .createApi()
                .getLittleWalletSetting(walletAccountId);
        // Exceptions from execute propagate out of run; the cache was already cleared above.
        Response<GetLittleWalletSetting> response = call.execute();

        GetLittleWalletSetting res = response.body();
        int code = response.code();
        // The code is reported even on failure, and a null body gives a null setting.
        if (res != null && res.isSuccess() && res.getResult() != null) {
            hasCachedSetting = true;
            cachedResult = res.getResult();
        }

        applySetting(output, res);
        applyCode(output, code);
    }

    private void buildSettingFromCache(GetLittleWalletSetting.Result cached, LittleWalletSettingOutput output) {
        GetLittleWalletSetting res = new GetLittleWalletSetting();
        // The rebuilt response reports return code "S", an empty message and HTTP 200, just as a
        // served cache hit.
        res.setReturnCode("S");
        res.setReturnMessage("");
        res.setResult(cached);

        applySetting(output, res);
        applyCode(output, 200);
    }

    @Override
    protected void listCall() {
        if (keyTask != null) {
            keyTask.execute();
        }
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * applySetting and applyCode are the only callers of the output's private setters.
     */
    private static void applySetting(LittleWalletSettingOutput output, GetLittleWalletSetting setting) {
        output.setSetting(setting);
    }

    private static void applyCode(LittleWalletSettingOutput output, int code) {
        output.setCode(code);
    }
}
