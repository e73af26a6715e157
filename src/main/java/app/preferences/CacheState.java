package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * When a cached list was last fetched. A list stays fresh for the rest of the day it was fetched
 * on (days start at 00:00, as AppPreferences.formatResetTime counts them), so it is fetched again
 * at most once a day.
 */
public class CacheState {
    public static final String USAGE_NOTICES = "usageNotices";
    public static final String COMMON_QUESTIONS = "commonQuestions";

    private static SharedPreferences getPreferences() {
        return GlobalApplication.getAppContext().getSharedPreferences("tw.net.zalratec.m.openpoint.cache", Context.MODE_PRIVATE);
    }

    private static String today() {
        return AppPreferences.formatResetTime(new Date(), 0, 0);
    }

    public static void markFresh(String key) {
        getPreferences().edit().putString(key, today()).apply();
    }

    public static boolean isExpired(String key) {
        return !today().equals(getPreferences().getString(key, ""));
    }
}
