/*
 * Supplies the list of voucher business sources, starting from the copy cached in preferences and
 * replacing it with the CDN file when preferences say an update is due. run fills the result from
 * the cache first. On a successful download and parse it fills the result again from the fresh
 * data, then saves that data and its update date. Any download or parse failure is printed and
 * leaves the cached records in place. The optional extra record is appended in fillRecords, so it
 * appears whichever source supplied the list.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.model.VoucherBusinessSourceJson;

public class BusinessSourceTask extends CancelableTask<BusinessSourceTask.BusinessSourceResult> {

    /**
     * When true, a fixed "my_custom_ITC" entry is added at the end of each list this task fills.
     */
    private boolean includeCustomRecord;

    public BusinessSourceTask(boolean includeCustomRecord) {
        this.includeCustomRecord = includeCustomRecord;
    }

    private void fillRecords(BusinessSourceResult result, VoucherBusinessSourceJson businessSourceJson) {
        // If the source or its record list is null the result is left untouched, so an earlier
        // fill survives; for example, cached records stay when the fresh JSON has no record list.
        if(businessSourceJson != null && businessSourceJson.getBusinessSourceRecords() != null) {
            // Copying into a new list means that adding the custom record never changes the list
            // held by the cached or parsed object.
            List<VoucherBusinessSourceJson.Record> records = new ArrayList<>(businessSourceJson.getBusinessSourceRecords());
            if (includeCustomRecord) {
                VoucherBusinessSourceJson.Record myCustoms = new VoucherBusinessSourceJson.Record();
                myCustoms.setBusinessSource("my_custom_ITC");
                myCustoms.setBusinessSourceName("i禮贈補單");
                records.add(myCustoms);
            }

            result.setRecords(records);
        }
    }

    /**
     * Reads the whole stream as text and parses it with Gson, returning null when the text is
     * empty.
     */
    public static VoucherBusinessSourceJson parseBusinessSource(InputStream inputStream) {
        String action_content = CommonUtils.readString(inputStream);
        if (!TextUtils.isEmpty(action_content)) {
            return new Gson().fromJson(action_content, VoucherBusinessSourceJson.class);
        }

        return null;
    }

    private void applyBusinessSource(VoucherBusinessSourceJson businessSourceJson) {
        AppPreferences.setVoucherBusinessSource(businessSourceJson);
        // Saved only after a successful parse, so the stored date marks the last good download.
        AppPreferences.saveVoucherBusinessSourceUpdateDate();
    }

    @Override
    public void run(TaskResult<BusinessSourceResult> taskResult) throws Exception {
        BusinessSourceResult result = new BusinessSourceResult();
        // Filling from the cache before any network step gives the result records even when no
        // update is due or the download fails; with no cache, records stay null.
        fillRecords(result, AppPreferences.getVoucherBusinessSource());

        if(AppPreferences.shouldUpdateVoucherBusinessSource()) {
            try {
                Response response = HttpRequester.executeChecked(ServerSetting.url("https://cdn.example/content/SFS/APP_API/business_source.json"), true, ServiceRegistry.cert711Raw);
                int statusCode = response.code();
                try (ResponseBody body = response.body()) {
                    // Only status 200 with a body is used; other codes fall through with the
                    // cached records and are not retried.
                    if (statusCode == 200 && body != null) {
                        //success

                        String action_content = CommonUtils.readString(body.byteStream());
                        if (!TextUtils.isEmpty(action_content)) {
                            VoucherBusinessSourceJson businessSourceJson = new Gson().fromJson(action_content, VoucherBusinessSourceJson.class);
                            if(businessSourceJson != null) {
                                fillRecords(result, businessSourceJson); //填資料
                                applyBusinessSource(businessSourceJson); //保存資料
                            }
                        }
                    } //else: fail, don't retry
                }

            } catch(Exception e) {
                // Exceptions are printed and swallowed, so run still sets the value below.
                e.printStackTrace();
            }
        }

        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {

    }

    public static class BusinessSourceResult {
        private List<VoucherBusinessSourceJson.Record> records;

        public List<VoucherBusinessSourceJson.Record> getRecords() {
            return records;
        }

        public void setRecords(List<VoucherBusinessSourceJson.Record> records) {
            this.records = records;
        }
    }
}
