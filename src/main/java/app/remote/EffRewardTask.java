/*
 * Downloads the encrypted reward list from the CDN, decrypts and parses it, and returns only
 * rewards whose exchange end date is still ahead of the current time. run does the fetch, sets the
 * loaded flag only after a list was parsed, then passes that list through filterActiveRewards.
 * Network, decryption or parse failures are printed and give a result with loaded false and
 * rewards null.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;

import api.opxas.CryptoUtil2;

import tw.net.zalratec.m.openpoint.model.EffRewardListJson;

public class EffRewardTask extends CancelableTask<EffRewardTask.EffRewardResult> {

    /**
     * Compares dates as strings, so it relies on CommonUtils.getCurrentDateTime and the end dates
     * sharing a format whose text order matches time order. A null end date is dropped, and so is
     * an end date equal to the current string, since compareTo returns 0.
     */
    private List<EffRewardListJson.EffRewardJson> filterActiveRewards(List<EffRewardListJson.EffRewardJson> records) {
        List<EffRewardListJson.EffRewardJson> filteredRecords = new ArrayList<>();
        String now = CommonUtils.getCurrentDateTime();

        for(EffRewardListJson.EffRewardJson record : records) {
            String endDate = record.getExchangeDateEnd(); //結束日期
            if(endDate != null && now.compareTo(endDate) < 0) {
                filteredRecords.add(record);
            }
        }

        return filteredRecords;
    }

    @Override
    public void run(TaskResult<EffRewardResult> taskResult) throws Exception {
        EffRewardResult result = new EffRewardResult();

        try {
            Response response = HttpRequester.executeChecked(ServerSetting.url("https://cdn.example/content/SFS/APP_API/eff_reward_list.json"), true, ServiceRegistry.cert711Raw);
            int statusCode = response.code();
            try (ResponseBody body = response.body()) {
                if (statusCode == 200 && body != null) {
                    //success

                    String actionContent = CommonUtils.readString(body.byteStream());
                    if (!TextUtils.isEmpty(actionContent)) {
                        String eff_reward_list_jm = actionContent;
                        // The body is ciphertext; only the decrypted text is parsed as JSON, and
                        // an empty decryption result skips parsing.
                        String actionContentDec = CryptoUtil2.decryptFifthKey(eff_reward_list_jm);
                        if (!TextUtils.isEmpty(actionContentDec)) {
                            EffRewardListJson list = new Gson().fromJson(actionContentDec, EffRewardListJson.class);
                            if(list != null && list.getEffRewardList() != null) {
                                // loaded is set even if filtering leaves no rewards, so callers
                                // can tell an empty list from a failed download.
                                result.markLoaded();
                                result.setRewards(filterActiveRewards(list.getEffRewardList()));
                            }
                        }
                    }
                } //else: fail, don't retry
            }

        } catch(Exception e) {
            e.printStackTrace();
        }

        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {

    }

    public static class EffRewardResult {
        private List<EffRewardListJson.EffRewardJson> rewards;
        private boolean loaded;

        public List<EffRewardListJson.EffRewardJson> getRewards() {
            return rewards;
        }

        /**
         * False both before run and after any failure.
         */
        public boolean getLoaded() {
            return loaded;
        }

        void markLoaded() {
            loaded = true;
        }

        public void setRewards(List<EffRewardListJson.EffRewardJson> rewards) {
            this.rewards = rewards;
        }
    }
}
