/*
 * Loads usage notice records, returning the list stored in preferences while its cache entry is
 * unexpired and fetching it over the network otherwise. Fetched records are sorted by guide id and
 * saved to preferences, their cache entry is marked fresh, and they are returned. The pending call
 * is kept in a field so listCall can cancel it while run waits in execute.
 */
package app.remote;

import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.preferences.CacheState;
import app.task2.CancelableTask;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES002_get_usage_notice.UsageNotice;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class UsageNoticeLoader extends CancelableTask<UsageNoticeLoader.UsageNoticeResult> {

    /**
     * records stays null when the cache is unusable and the response lacks a body, result or
     * record list.
     */
    public static class UsageNoticeResult {
        private List<UsageNotice.Record> records;

        public List<UsageNotice.Record> getRecords() {
            return records;
        }

        public void setRecords(List<UsageNotice.Record> records) {
            this.records = records;
        }
    }

    /**
     * Assigned in run just before execute and null until a fetch starts, so listCall does nothing
     * before then.
     */
    private RetryingCall<UsageNotice> request;

    private void sortRecords(List<UsageNotice.Record> records) {
        Collections.sort(records, new Comparator<UsageNotice.Record>() {
            @Override
            public int compare(UsageNotice.Record left, UsageNotice.Record right) {
                // Ascending by guide id; for ids 7 and 2 the result is 5, so 2 comes first.
                return left.getGuideId() - right.getGuideId();
            }
        });
    }

    private void cacheRecords(List<UsageNotice.Record> records) {
        AppPreferences.setUsageNotices(records);
        CacheState.markFresh(CacheState.USAGE_NOTICES);
    }

    @Override
    public void run(TaskResult<UsageNoticeResult> callback) throws Exception {
        UsageNoticeResult result = new UsageNoticeResult();
        List<UsageNotice.Record> cached = AppPreferences.getUsageNotices();
        boolean expired = CacheState.isExpired(CacheState.USAGE_NOTICES);
        // A cache hit needs both a stored list and an unexpired entry; otherwise the network is
        // used.
        if (cached != null && !expired) {
            result.setRecords(cached);
        } else {
            RetryingCall<UsageNotice> call = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getApi()
                    .getUsageNotice();
            request = call;
            Response<UsageNotice> response = call.execute();
            // Each nested level is checked so that a missing part leaves records null and the
            // cache unchanged, instead of throwing.
            if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().getRecords() != null) {
                List<UsageNotice.Record> records = response.body().getResult().getRecords();
                // Sorting comes before caching so later cache hits are already ordered.
                sortRecords(records);
                cacheRecords(records);
                result.setRecords(records);
            }
        }
        // The callback always gets a result object, even with null records.
        callback.setValue(result);
    }

    @Override
    protected void listCall() {
        RetryingCall<UsageNotice> call = request;
        if (call != null) {
            call.cancel();
        }
    }
}
