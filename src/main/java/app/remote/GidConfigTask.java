/*
 * Keeps a local Realm copy of GID settings and hands the caller a detached list of them. run opens
 * Realm and queries every stored GidRecord. Only when the preference flag says no fetch has
 * happened yet does it call fetchConfig; a response with a non-empty record list then replaces all
 * stored rows inside one transaction and sets the flag. Afterwards the stored rows are copied out,
 * or, when none exist, a failure message from the server is passed on. fetchConfig keeps the live
 * call in a field so listCall can cancel it.
 */
package app.remote;

import android.text.TextUtils;

import app.misc.DebugLog;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;
import io.realm.Realm;
import io.realm.RealmResults;
import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDS01_get_gid_config.GidConfig;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import ui.GidRecord;

import java.util.List;

public class GidConfigTask extends CancelableTask<GidConfigTask.GidConfigOutput> {

    /**
     * Result handed to the caller; code stays 0 when no response arrived, and records stays null
     * when the store is empty.
     */
    public static class GidConfigOutput {

        private List<GidRecord> records;
        private int code;
        private String message;

        public List<GidRecord> getRecords() {
            return records;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRecords(List<GidRecord> records) {
            this.records = records;
        }
    }

    /**
     * Sent as the only argument of the config request; nothing in this class changes it.
     */
    private String gidType = "All";
    /**
     * Held so listCall can cancel a request that fetchConfig started.
     */
    private RetryingCall<GidConfig> call;

    /**
     * Any exception while building or executing the request is printed and becomes a null return,
     * which run treats as not having fetched at all.
     */
    private Response<GidConfig> fetchConfig() {
        Response<GidConfig> response = null;
        try {
            call = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .createApi()
                    .getGidConfig(gidType);
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void run(TaskResult<GidConfigOutput> taskResult) throws Exception {
        GidConfigOutput output = new GidConfigOutput();
        // Try-with-resources closes the Realm, so anything returned must be copied out before the
        // block ends.
        try (Realm realm = Realm.getInstance(GlobalApplication.getRealmConfiguration())) {
            RealmResults<GidRecord> records = realm.where(GidRecord.class).findAll();
            GidConfig config = null;
            // Once the flag is set, the network is skipped and only stored rows are returned.
            if (!AppPreferences.isGidConfigCalled()) {
                Response<GidConfig> response = fetchConfig();
                if (response != null) {
                    config = response.body();
                    output.setCode(response.code());
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // A missing or empty record list leaves both the stored rows and the
                            // flag untouched, so the next run fetches again.
                            if (response.body() != null && response.body().getResult() != null && response.body().getResult().getRecords() != null && response.body().getResult().getRecords().size() > 0) {

                                // Old rows are deleted in the same transaction as the inserts, so
                                // the store ends up holding exactly the new set.
                                if (!records.isEmpty()) {
                                    records.deleteAllFromRealm();
                                }

                                for (GidConfig.Record record : response.body().getResult().getRecords()) {
                                    // One row per setting: two records with three settings each
                                    // give six rows, each tagged with its record's GID type.
                                    for (GidConfig.Setting setting : record.getSettingRecords()) {
                                        DebugLog.log("jdoe", setting.getParamName());
                                        DebugLog.log("jdoe", setting.getParamValue());

                                        GidRecord gidRecord = new GidRecord();
                                        gidRecord.setGidType(record.getGidType());
                                        gidRecord.setName(setting.getParamName());
                                        gidRecord.setValue(setting.getParamValue());
                                        gidRecord.setUpdateDate(setting.getUpdateDate());

                                        realm.insertOrUpdate(gidRecord);
                                    }
                                }
                                AppPreferences.setGidConfigCalled(true);
                            }
                        }
                    });
                }
            }
            // records is a live Realm result from this same instance; a message is passed on only
            // when nothing is stored and the server reported failure with non-empty text.
            if (!records.isEmpty()) {
                output.setRecords(realm.copyFromRealm(records));
            } else {
                if (config != null && !config.isSuccess() && !TextUtils.isEmpty(config.getReturnMessage())) {
                    output.setMessage(config.getReturnMessage());
                }
            }
        }

        // The output is always delivered, even when every step above came up empty.
        taskResult.setValue(output);
    }

    @Override
    protected void listCall() {
        if(call != null){
            call.cancel();
        }
    }
}
