package app.remote;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOM002_get_home_in_app_notify.HomeInAppNotify;

public class InAppNotifyCase extends CancelableTask<InAppNotifyCase.InAppNotifyResult> {
    private CachedFetchTask<HomeInAppNotify> notifyTask;

    public static class InAppNotifyResult {
        private List<String> pushIds;
        private boolean notify;

        public List<String> getPushIds() {
            return pushIds;
        }

        public boolean isNotify() {
            return notify;
        }

        void markNotify() {
            notify = true;
        }

        void setPushIds(List<String> value) {
            pushIds = value;
        }
    }

    /**
     * Returns null when the task produced no outcome.
     */
    private HomeInAppNotify fetchNotify() throws Exception {
        TaskResult raw = new TaskResult<>();
        notifyTask = CachedFetchTask.ofHomeNotify();
        notifyTask.run(raw);
        CachedFetchTask.Outcome<?> outcome = (CachedFetchTask.Outcome<?>) raw.getValue();
        return outcome != null ? (HomeInAppNotify) outcome.getData() : null;
    }

    private static String truncateDate(String date) {
        if (date == null) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * Keeps ids pushed between midnight seven days ago and the current hour, both ends inclusive,
     * in GMT+8. Null input returns null.
     */
    public static List<String> filterRecentPushIds(List<HomeInAppNotify.PushIdRecord> records) {
        if (records == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date now = new Date();
        String todayKey = formatter.format(now);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.US);
        calendar.setTime(now);
        // Fields 5, 11, 12 and 13 are Calendar.DATE, HOUR_OF_DAY, MINUTE and SECOND.
        calendar.add(5, -7);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        String sevenDaysAgoKey = formatter.format(calendar.getTime());
        List<String> filtered = new ArrayList<>();
        for (HomeInAppNotify.PushIdRecord rec : records) {
            String pushId = rec.getPushId();
            String pushDate = rec.getPushDate();
            // Stops at the first record missing an id or date. Later records are not checked.
            if (TextUtils.isEmpty(pushId) || TextUtils.isEmpty(pushDate)) {
                break;
            }
            String dateKey = truncateDate(pushDate);
            // The keys are compared as strings. This orders them by time because both sides are
            // 10-digit yyyyMMddHH values; a longer pushDate is cut to its first 10 characters.
            if (dateKey.compareTo(todayKey) <= 0 && dateKey.compareTo(sevenDaysAgoKey) >= 0) {
                filtered.add(pushId);
            }
        }
        return filtered;
    }

    /**
     * Counts ids that are not in the Important read list. Example: 5 ids, 2 of them in the list,
     * returns 3. pushIds must not be null.
     */
    public static int countUnimportant(List<String> pushIds) {
        List<String> importantIds = AppPreferences.getReadNotices("Important");
        int count = 0;
        for (String id : pushIds) {
            if (importantIds.contains(id)) {
                count++;
            }
        }
        return pushIds.size() - count;
    }

    @Override
    public void run(TaskResult<InAppNotifyResult> taskResult) throws Exception {
        InAppNotifyResult result = new InAppNotifyResult();
        try {
            // Nothing is fetched unless this flag is set. The result then has notify false and
            // null pushIds.
            if (AppPreferences.isImportantRedLimited()) {
                HomeInAppNotify notify = fetchNotify();
                if (notify != null) {
                    if (notify.isSuccess() && notify.getResultData() != null) {
                        result.markNotify();
                    }
                    // Push ids are filled in even when the reply is not a success.
                    if (notify.getResultData() != null && notify.getResultData().getPushIdRecords() != null) {
                        List<String> filtered = filterRecentPushIds(notify.getResultData().getPushIdRecords());
                        result.setPushIds(filtered);
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {
        if (notifyTask != null) {
            notifyTask.execute();
        }
    }
}
