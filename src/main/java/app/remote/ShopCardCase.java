/*
 * Refreshes shop card data in three steps in a fixed order, each writing into one shared
 * ShopCardResult. First comes a one-time card record fetch through the API service, then the main
 * card file via ShopCardMainFileCase, then the schedule change file via ShopCardScheduleCase,
 * limited to about once an hour. Each step persists what it got to ShopCardStore or AppPreferences
 * and catches its own exceptions, so one failing step does not stop the later ones. listCall
 * cancels the in-flight card record call.
 */
package app.remote;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

import app.coupon.ShopCardStore;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.realm.model.CardEntry;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD004_get_card_server_record.CardServerRecord;
import tw.net.zalratec.m.openpoint.model.ShopCardMainFileJson;
import tw.net.zalratec.m.openpoint.model.ShopCardScheduleChangeJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class ShopCardCase extends CancelableTask<ShopCardCase.ShopCardResult> {
    /**
     * These three fields stay null until their step starts. They are kept so listCall can reach
     * them.
     */
    private ShopCardMainFileCase mainFileCase;
    private ShopCardScheduleCase scheduleCase;
    private RetryingCall<CardServerRecord> cardRecordCall;
    /**
     * True makes loadMainFile skip the download and still mark the result loaded.
     */
    private boolean skipMainFile;

    /**
     * Here, changes is null unless the schedule file is newer and lists changes. The httpCode
     * comes from the card record call and stays 0 when that call is skipped. The loaded flag
     * reflects only the main file step.
     */
    public static class ShopCardResult {
        private List<CardEntry> changes;
        private CardServerRecord cardRecord;
        private boolean loaded;
        private int httpCode;

        public CardServerRecord getCardRecord() {
            return cardRecord;
        }

        public List<CardEntry> getChanges() {
            return changes;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setCardRecord(CardServerRecord value) {
            cardRecord = value;
        }

        void markLoaded() {
            loaded = true;
        }

        public void setHttpCode(int value) {
            httpCode = value;
        }

        void setChanges(List<CardEntry> value) {
            changes = value;
        }
    }

    public ShopCardCase(boolean skipMainFile) {
        this.skipMainFile = skipMainFile;
    }

    /**
     * Runs once per install. The preference flag is set only after a successful response, so a
     * failed or unsuccessful call is retried on the next run.
     */
    private void loadCardRecord(ShopCardResult result) {
        try {
            if (AppPreferences.isGiftCard004Called()) {
                return;
            }
            cardRecordCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient()
                    .getApiService().getCardServerRecord();
            Response<CardServerRecord> response = cardRecordCall.execute();
            result.setHttpCode(response.code());
            // The body is stored even when the server did not report success.
            result.setCardRecord(response.body());
            CardServerRecord record = response.body();
            if (record != null && record.isSuccess()) {
                if (record.getResult() != null && record.getResult().getCardRecord() != null) {
                    ShopCardStore.saveServerRecords(record.getResult().getCardRecord());
                }
                AppPreferences.setGiftCard004Called(true);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Marks the result loaded only when skipped or when the main file parsed. The close versions
     * are always overwritten with the parsed value. The last update date is overwritten only when
     * non-empty. A null or empty record list skips the store call.
     */
    private void loadMainFile(ShopCardResult result) {
        try {
            if (skipMainFile) {
                result.markLoaded();
                return;
            }
            TaskResult<ShopCardMainFileCase.MainFileResult> raw = new TaskResult<>();
            mainFileCase = new ShopCardMainFileCase();
            mainFileCase.run(raw);
            // fileResult is never null here, because ShopCardMainFileCase.run catches its own
            // exceptions and always sets a value.
            ShopCardMainFileCase.MainFileResult fileResult = raw.getValue();
            if (fileResult.isLoaded() && fileResult.getMainFile() != null) {
                ShopCardMainFileJson json = fileResult.getMainFile();
                AppPreferences.setGiftCardMainFileCardCloseVersions(json.getCardCloseVer());
                String lastDate = json.getLastUpdateDate();
                if (!TextUtils.isEmpty(lastDate)) {
                    AppPreferences.setGiftCardMainFileLastUpdateDate(lastDate);
                }
                List<ShopCardMainFileJson.MainRecord> records = json.getMainRecord();
                if (records != null && !records.isEmpty()) {
                    ShopCardStore.saveCardMains(records);
                }
                result.markLoaded();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Throttled by the stored call time, which advances only after a successful load, so a failure
     * is retried on the next run. For example, with lastCheck 1,000,000 and now 2,800,000, the gap
     * of 1,800,000 ms is under 3,600,000, so the step returns without fetching.
     */
    private void loadSchedule(ShopCardResult result) {
        try {
            long now = new Date().getTime();
            long lastCheck = AppPreferences.getGiftCardScheduleChangeCallTime();
            // Fetch at most once an hour, unless the clock went back
            if (now >= lastCheck && now - lastCheck < 3600000L) {
                return;
            }
            TaskResult<ShopCardScheduleCase.ShopCardScheduleResult> raw = new TaskResult<>();
            scheduleCase = new ShopCardScheduleCase();
            scheduleCase.run(raw);
            ShopCardScheduleCase.ShopCardScheduleResult scheduleResult = raw.getValue();
            if (scheduleResult.isLoaded() && scheduleResult.getSchedule() != null) {
                AppPreferences.setGiftCardScheduleChangeCallTime(new Date().getTime());
                ShopCardScheduleChangeJson schedule = scheduleResult.getSchedule();
                String serverDate = schedule.getCrds02UpdateDate();
                // The previous date is read before it is overwritten, so the comparison uses the
                // old value. The stored date advances even when the file is not newer.
                String localDate = AppPreferences.getGiftCardScheduleChangeLastUpdateDate();
                AppPreferences.setGiftCardScheduleChangeLastUpdateDate(serverDate);
                // The dates are compared in lexicographic string order, and a null on either side
                // counts as a change.
                if (serverDate == null || localDate == null || serverDate.compareTo(localDate) > 0) {
                    List<ShopCardScheduleChangeJson.DistanceChange> changes = schedule.getDistanceChangeList();
                    if (changes != null && !changes.isEmpty()) {
                        // The change list is sorted in place by its numeric sort field before
                        // ShopCardStore looks up the affected cards.
                        Collections.sort(changes, (a, b) -> {
                            return compareDistance(a, b);
                        });
                        result.setChanges(ShopCardStore.findAffectedCards(changes));
                        return;
                    }
                    return;
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * A null sort on either side counts as equal, and a non-numeric sort counts as 0. For example,
     * "3" against "x" gives 3 - 0 = 3, so "x" sorts first.
     */
    private static int compareDistance(ShopCardScheduleChangeJson.DistanceChange a, ShopCardScheduleChangeJson.DistanceChange b) {
        String rawA = a.getSort();
        String rawB = b.getSort();
        if (rawA == null || rawB == null) {
            return 0;
        }
        return parseIntSafe(rawA) - parseIntSafe(rawB);
    }

    private static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception error) {
            return 0;
        }
    }

    /**
     * The card record step runs first, so the result's httpCode always comes from that call and
     * not from the CDN downloads.
     */
    @Override
    public void run(TaskResult<ShopCardResult> taskResult) throws Exception {
        ShopCardResult result = new ShopCardResult();
        loadCardRecord(result);
        loadMainFile(result);
        loadSchedule(result);
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {
        // Cancels the card record request if it has been created.
        if (cardRecordCall != null) {
            cardRecordCall.cancel();
        }
        if (scheduleCase != null) {
            scheduleCase.execute();
        }
        if (mainFileCase != null) {
            mainFileCase.execute();
        }
    }
}
