/*
 * Fetches an icon count and encoded scrolling-text records from the OLS API, saves them to
 * preferences and returns them. run executes the call synchronously, then decodes and sorts the
 * records through parseRecords and re-encodes the sorted list. It stores the count, the encrypted
 * text and the fetch time together. The output is marked successful only when the response body
 * reports success; otherwise preferences are left unchanged.
 */
package app.remote;

import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import tw.net.zalratec.m.openpoint.api.api_ols.model.response.OlsGetMessageAndIconCount;
import tw.net.zalratec.m.openpoint.model.HomeImportantMsgOls;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScrollingTextTask extends CancelableTask<ScrollingTextTask.ScrollingTextOutput> {

    /**
     * count and records are set only together with success; on failure records stays null.
     */
    public static class ScrollingTextOutput {
        private int count;
        private List<OlsGetMessageAndIconCount.OlsScrollingTextRecord> records;
        private boolean success;

        public int getCount() {
            return count;
        }

        public List<OlsGetMessageAndIconCount.OlsScrollingTextRecord> getRecords() {
            return records;
        }

        public boolean isSuccess() {
            return success;
        }

        void setCount(int count) {
            this.count = count;
        }

        void setRecords(List<OlsGetMessageAndIconCount.OlsScrollingTextRecord> records) {
            this.records = records;
        }

        void markSuccess() {
            this.success = true;
        }
    }

    /**
     * Held so listCall can cancel the request run started.
     */
    private RetryingCall<OlsGetMessageAndIconCount> call;

    @Override
    public void run(TaskResult<ScrollingTextOutput> taskResult) throws Exception {
        ScrollingTextOutput output = new ScrollingTextOutput();
        call = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                .getHttpClient()
                .createOlsApi()
                .getMessageAndIconCount();
        // Exceptions from execute propagate out of run, and no output is delivered in that case.
        retrofit2.Response<OlsGetMessageAndIconCount> response = call.execute();

        OlsGetMessageAndIconCount res = response.body();
        if (res != null && res.isSuccess()) {
            // Captured before parsing and saved as the time of this fetch.
            String nowTime = CommonUtils.getNowTime();
            int messageCount = res.getIconCount();
            String scrollingTextRecords = res.getScrollingTextRecords();
            List<OlsGetMessageAndIconCount.OlsScrollingTextRecord> records = parseRecords(scrollingTextRecords);
            // With parsed records, the saved string is rebuilt from the sorted list; an empty
            // parse saves the raw string as received.
            if (records.size() > 0) {
                scrollingTextRecords = CommonUtils.encodeString(
                        false,
                        new Gson().toJson(records, new TypeToken<List<OlsGetMessageAndIconCount.OlsScrollingTextRecord>>() {
                        }.getType())
                );
            }
            AppPreferences.setHomeImportantMsgOls(new HomeImportantMsgOls(
                    messageCount,
                    CommonUtils.encryptString(scrollingTextRecords),
                    nowTime
            ));
            output.markSuccess();
            output.setCount(messageCount);
            output.setRecords(records);
        }
        taskResult.setValue(output);
    }

    @Override
    protected void listCall() {
        if(call != null){
            call.cancel();
        }
    }

    /**
     * Decodes the string, parses it as a JSON list and sorts it ascending by getSort, so sorts 3,
     * 1, 2 come out as 1, 2, 3. Any exception is printed and whatever was parsed so far is
     * returned, so a failed sort returns the unsorted list.
     */
    private List<OlsGetMessageAndIconCount.OlsScrollingTextRecord> parseRecords(String scrollingTextRecords) {
        List<OlsGetMessageAndIconCount.OlsScrollingTextRecord> records = null;
        try {
            String decodedStr = CommonUtils.decodeString(false, scrollingTextRecords);
            records = new Gson().fromJson(decodedStr, new TypeToken<List<OlsGetMessageAndIconCount.OlsScrollingTextRecord>>() {
            }.getType());
            if (null != records && records.size() > 0) {
                Collections.sort(records, (o1, o2) -> o1.getSort() - o2.getSort());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null, so run can call size() directly; a failed decode or parse gives an
        // empty list.
        return null == records ? new ArrayList<>() : records;
    }
}
