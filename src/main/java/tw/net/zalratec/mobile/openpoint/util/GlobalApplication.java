/*
 * Sets up app-wide services at process start and tracks activity state in static fields. onCreate
 * fills the context, preferences, Firebase, Google Analytics tracker and Realm configuration that
 * the static helpers read, so those helpers need onCreate to have run. Event helpers convert a
 * JSONObject or a list of string pairs into a Bundle for Firebase Analytics, first tagging some
 * click events with a content group. Lifecycle callbacks and a screen-off receiver update flags
 * for the last lifecycle step, background state, open screens and a MainActivity resume sequence.
 * Each resume also applies the window's secure flag from a preference.
 */
package tw.net.zalratec.mobile.openpoint.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import database.BasketItemHolder;
import app.coupon.SchemaMigration;
import app.misc.DebugLog;
import app.preferences.AppPreferences;
import app.preferences.UserSession;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tracker.ActivityTracker;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.activity.WalletPaymentActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.FastToWalletBarcodeActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonServiceWebOuterPrintActivity;

/**
 * Application class
 * Handles GA and current activity
 */
public class GlobalApplication extends MultiDexApplication
        implements Application.ActivityLifecycleCallbacks {

    /**
     * Name of the latest activity lifecycle callback ("Create", "Start", "Resume", "Pause", "Stop"
     * or "Destroy"). onTrimMemory uses "Stop" to decide that the app went to the background.
     */
    public static String lifecycleState = "";
    /**
     * Set by a screen-off broadcast, or by onTrimMemory after a stop. Cleared by enterForeground
     * and whenever any activity is created or destroyed.
     */
    public static boolean inBackground = false;
    /**
     * Milliseconds since the epoch at which the first non-Main activity resumed after
     * MainActivity; see onActivityResumed.
     */
    public static long lastResumeTime;
    /** The folder of the app's own files, where the debug screen looks for its LogFile. */
    public static String storagePath;

    /**
     * Built once in onCreate and null before that. getRealmConfiguration hands out this single
     * configuration.
     */
    private static RealmConfiguration realmConfig;
    private static Context appContext;
    /** The app's default preferences and their editor (the icash card screens keep dates there). */
    public static android.content.SharedPreferences preferences;
    public static android.content.SharedPreferences.Editor preferencesEditor;

    /**
     * Created in onCreate. sendTrack uses gaTracker, so it must not run before onCreate.
     */
    private static GoogleAnalytics gaInstance;
    private static Tracker gaTracker;

    private static FirebaseAnalytics firebaseAnalytics;
    private static final String logTag = GlobalApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this.getApplicationContext();
        storagePath = getFilesDir().getPath();
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(appContext);
        preferencesEditor = preferences.edit();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());

        // firebaseAnalytics was assigned just above, so setUserId can reach it. An empty or null
        // id leaves both Crashlytics and Analytics without a user id.
        String firebaseUserId = UserSession.getUserId();
        if (!TextUtils.isEmpty(firebaseUserId)) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(firebaseUserId);
            setUserId(firebaseUserId);
        }

        gaInstance = GoogleAnalytics.getInstance(this.getApplicationContext());
        // Google Analytics batches hits and dispatches them every 1800 seconds (30 minutes).
        gaInstance.setLocalDispatchPeriod(1800);
        gaTracker = gaInstance.newTracker(R.xml.global_tracker);
        gaTracker.enableExceptionReporting(true);

        // Realm.init must run before the configuration is built. The store is encrypted with the
        // key that BasketItemHolder.create returns, older files are moved up to schema version 6
        // through SchemaMigration, and writes are allowed on the main thread.
        Realm.init(this);
        realmConfig = new RealmConfiguration.Builder()
                .name("opxibon.realm")
                .schemaVersion(6L)
                .migration(new SchemaMigration())
                .encryptionKey(BasketItemHolder.create(this))
                .allowWritesOnUiThread(true)
                .build();

        // Registers this class for activity callbacks and for the screen-off broadcast; this class
        // never unregisters either.
        this.registerActivityLifecycleCallbacks(this);
        ActivityTracker.register(this);
        this.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

    }

    public static Context getAppContext() { return appContext; }

    /**
     * Casts the stored application context back to this class; returns null before onCreate has
     * run.
     */
    public static GlobalApplication getInstance() { return (GlobalApplication) appContext; }

    public static RealmConfiguration getRealmConfiguration() { return realmConfig; }

    /**
     * These nine JSON helpers all forward unchanged to logEvent and differ only in name.
     */
    public static void logClickEvent(String eventName, JSONObject jsonObject) {
        logEvent(eventName, jsonObject);
    }

    public static void logViewEvent(String eventName, JSONObject jsonObject) {
        logEvent(eventName, jsonObject);
    }

    public static void logScreenEvent(String eventName, JSONObject jsonObject) {
        logEvent(eventName, jsonObject);
    }

    public static void logActionEvent(String eventName, JSONObject jsonObject) {
        logEvent(eventName, jsonObject);
    }

    public static void trackEvent(String eventName, JSONObject jsonObject) { logEvent(eventName, jsonObject); }

    public static void reportEvent(String eventName, JSONObject jsonObject) { logEvent(eventName, jsonObject); }

    public static void logAnalyticsEvent(String eventName, JSONObject jsonObject) { logEvent(eventName, jsonObject); }

    public static void logPushAnalyticsEvent(String eventName, JSONObject jsonObject) { logEvent(eventName, jsonObject); }

    public static void trackJsonEvent(String eventName, JSONObject jsonObject) { logEvent(eventName, jsonObject); }

    /**
     * Both pair-list helpers forward to sendEvent, and the three screen helpers below forward to
     * setCurrentScreen.
     */
    public static void trackEventWithParams(String eventName, List<Pair<String, String>> list) { sendEvent(eventName, list); }

    public static void logCategoryEvent(String eventName, List<Pair<String, String>> list) { sendEvent(eventName, list); }

    public static void trackScreen(Activity activity, String screenName) { setCurrentScreen(activity, screenName); }

    public static void sendScreenName(Activity activity, String screenName) { setCurrentScreen(activity, screenName); }

    public static void logScreenView(Activity activity, String screenName) { setCurrentScreen(activity, screenName); }

    /**
     * Any exception, such as firebaseAnalytics still being null before onCreate, is swallowed, so
     * a failed call leaves no trace.
     */
    public static void setUserId(String firebaseUserId) {
        try {
            firebaseAnalytics.setUserId(firebaseUserId);
        } catch(Exception e) {

        }
    }

    /**
     * Picks the Bundle array type from the first element only and coerces the rest with the opt
     * getters, so mixed arrays are converted rather than rejected. For example, [1, "x"] becomes
     * the int array {1, 0}, and ["a", 2] becomes {"a", "2"}. An empty or null array stores an
     * empty string array. A first element that is JSON null, a nested array or any other type
     * stores nothing for the key.
     */
    private static void putJsonArrayToBundle(Bundle bundle, String key, JSONArray array) {
        if (array == null || array.length() == 0) {
            bundle.putStringArray(key, new String[0]);
            return;
        }

        Object firstValue;
        try {
            firstValue = array.get(0);
            if (firstValue instanceof String) {
                String[] values = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    values[i] = array.optString(i);
                }
                bundle.putStringArray(key, values);
            } else if (firstValue instanceof Integer) {
                int[] values = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    values[i] = array.optInt(i);
                }
                bundle.putIntArray(key, values);
            } else if (firstValue instanceof Long) {
                long[] values = new long[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    values[i] = array.optLong(i);
                }
                bundle.putLongArray(key, values);
            } else if (firstValue instanceof Double) {
                double[] values = new double[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    values[i] = array.optDouble(i);
                }
                bundle.putDoubleArray(key, values);
            } else if (firstValue instanceof Boolean) {
                boolean[] values = new boolean[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    values[i] = array.optBoolean(i);
                }
                bundle.putBooleanArray(key, values);
            } else if (firstValue instanceof JSONObject) {
                // Object elements are converted recursively and stored as a Parcelable array of
                // Bundles.
                Bundle[] values = new Bundle[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    values[i] = jsonToBundle(array.optJSONObject(i));
                }
                bundle.putParcelableArray(key, values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null object becomes an empty Bundle, so logEvent still logs the event name, with no
     * parameters.
     */
    private static Bundle toBundle(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new Bundle();
        }
        return jsonToBundle(jsonObject);
    }

    /**
     * Adds or overwrites c_content_group1 in the caller's own JSONObject, so the caller sees the
     * change. Only click_service events (by substring of c_service_name) and click_header events
     * (by exact c_section_name and c_click_name) are tagged. The event name is matched before
     * logEvent strips whitespace from it.
     */
    private static void applyContentGroup(String eventName, JSONObject jsonObject) {
        if (TextUtils.isEmpty(eventName) || jsonObject == null) {
            return;
        }
        try {
            // optString gives an empty string for a missing key, so normalizeKey never sees null
            // here and an absent field matches nothing.
            String cServiceName = jsonObject.optString("c_service_name");
            String cSectionName = jsonObject.optString("c_section_name");
            String cClickName = jsonObject.optString("c_click_name");
            // The checks run in sequence and each put replaces the previous value. When a service
            // name contains several matching substrings, the last matching check wins.
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("提貨券")) {
                jsonObject.put("c_content_group1", "隨時取");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("預購券")) {
                jsonObject.put("c_content_group1", "小七集點卡");
            }
            // Both spellings are tested because the compared text is only trimmed and lowercased,
            // not stripped of inner spaces.
            if ("click_service".equals(eventName) && (normalizeKey(cServiceName).contains("i 預購") || normalizeKey(cServiceName).contains("i預購"))) {
                jsonObject.put("c_content_group1", "i預購");
            }
            if ("click_service".equals(eventName)) {
                if (normalizeKey(cServiceName).contains("兌換券")) {
                    jsonObject.put("c_content_group1", "點數兌換");
                }
            } else if ("click_header".equals(eventName)) {
                if ("點數兌換_header".equals(cSectionName)) {
                    if ("票券".equals(cClickName)) {
                        jsonObject.put("c_content_group1", "點數兌換");
                    }
                } else if ("小7集點卡_header".equals(cSectionName)) {
                    if ("票券".equals(cClickName)) {
                        jsonObject.put("c_content_group1", "點數兌換");
                    }
                }
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("發票日誌")) {
                jsonObject.put("c_content_group1", "發票日誌");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("點娛樂")) {
                jsonObject.put("c_content_group1", "點娛樂");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("寄件")) {
                jsonObject.put("c_content_group1", "寄件");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("列印")) {
                jsonObject.put("c_content_group1", "列印");
            }
            if ("click_service".equals(eventName) && (normalizeKey(cServiceName).contains("i 划算") || normalizeKey(cServiceName).contains("i划算"))) {
                jsonObject.put("c_content_group1", "i划算");
            }
            if ("click_service".equals(eventName) && (normalizeKey(cServiceName).contains("i 地圖") || normalizeKey(cServiceName).contains("i地圖"))) {
                jsonObject.put("c_content_group1", "i地圖");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("點數轉贈")) {
                jsonObject.put("c_content_group1", "點數轉贈");
            }
            // Lowercasing lets mixed-case names such as "Open Now" match the lowercase key.
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("open now")) {
                jsonObject.put("c_content_group1", "OPEN NOW");
            }
            if ("click_service".equals(eventName) && (normalizeKey(cServiceName).contains("fdm") || normalizeKey(cServiceName).contains("foodomo"))) {
                jsonObject.put("c_content_group1", "FDM");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("雲端開心卡")) {
                jsonObject.put("c_content_group1", "雲端開心卡");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("數位禮券")) {
                jsonObject.put("c_content_group1", "數位商品禮券");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("循環杯")) {
                jsonObject.put("c_content_group1", "循環杯");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("點數折抵")) {
                jsonObject.put("c_content_group1", "點數折抵");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("賣貨便")) {
                jsonObject.put("c_content_group1", "賣貨便");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("線上繳費")) {
                jsonObject.put("c_content_group1", "支付管理內的繳費 (第4顆)");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("open mall")) {
                jsonObject.put("c_content_group1", "OPEN Mall");
            }
            if ("click_service".equals(eventName) && normalizeKey(cServiceName).contains("預購取貨")) {
                jsonObject.put("c_content_group1", "預購取貨");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies each key by its runtime JSON type. Strings are cut to their first 100 characters, so
     * a 150-character value keeps characters 0 to 99. Numbers and booleans keep their type, nested
     * objects recurse, and arrays go through putJsonArrayToBundle. JSON null and other types are
     * skipped. If reading any key throws, the partly filled Bundle is dropped and an empty one is
     * returned.
     */
    private static Bundle jsonToBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        if (jsonObject == null) {
            return bundle;
        }
        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                if (value instanceof String) {
                    String stringValue = (String) value;
                    if (stringValue.length() > 100) {
                        stringValue = stringValue.substring(0, 100);
                    }
                    bundle.putString(key, stringValue);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof JSONObject) {
                    bundle.putBundle(key, jsonToBundle((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    putJsonArrayToBundle(bundle, key, (JSONArray) value);
                }
            }
            return bundle;
        } catch (JSONException ignored) {
        }
        return new Bundle();
    }

    /**
     * Trims and lowercases with a fixed locale, so matching does not depend on the device
     * language. Callers must pass a non-null value.
     */
    private static String normalizeKey(String value) {
        return value.trim().toLowerCase(Locale.US);
    }

    /**
     * Tags the content group using the original name, then removes all whitespace to form the
     * Firebase event name, so "click service" is logged as "clickservice".
     */
    public static void logEvent(String eventName, JSONObject jsonObject) {
        applyContentGroup(eventName, jsonObject);
        String gaEventName = eventName.replaceAll("\\s+" ,"");
        firebaseAnalytics.logEvent(gaEventName, toBundle(jsonObject));
    }

    /**
     * Builds a Bundle of string parameters, dropping pairs whose key or value is null or empty and
     * cutting values to 100 characters. A null list logs the event with no parameters. Any
     * failure, including a null event name, is printed and the event is not logged.
     */
    public static void sendEvent(String eventName, List<Pair<String, String>> list) {
        try {
            Bundle bundle = new Bundle();
            if (list != null) {
                for (Pair<String, String> pair : list) {
                    String key = pair.first;
                    String value = pair.second;
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if (value.length() > 100) {
                            value = value.substring(0, 100);
                        }
                        bundle.putString(key, value);
                    }
                }
            }
            String gaEventName = eventName.replaceAll("\\s+" ,"");
            firebaseAnalytics.logEvent(gaEventName, bundle);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the screen with the activity's simple class name as the screen class. A null
     * activity is ignored, and errors are only printed.
     */
    public static void setCurrentScreen(Activity activity, String screenName){
        if(activity == null){
            return;
        }
        try {
            firebaseAnalytics.setCurrentScreen(activity, screenName, activity.getClass().getSimpleName());
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a track to GA
     */
    public static void sendTrack(String category, String action, String label, Long value) {

        DebugLog.debug("DEBUG_OP_LOG", "GA, setTrack: " + category + ", " + action + ", " + label + ", " + value);

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(category).setAction(action);

        // Label and value are optional: an empty label or a null value leaves that part off the
        // hit.
        if (!TextUtils.isEmpty(label)) {
            builder.setLabel(label);
        }
        if (value != null) {
            builder.setValue(value);
        }

        gaTracker.send(builder.build());
    }

    /**
     * Created with the application instance and registered in onCreate for ACTION_SCREEN_OFF only.
     * Turning the screen off marks the app as being in the background.
     */
    ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver();

    class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                enterBackground();
            }
        }
    }

    /**
     * Only the first call after a foreground period flips the flag and logs; repeated calls do
     * nothing. enterForeground mirrors this in the other direction.
     */
    public static void enterBackground() {
        if(inBackground == false){
            inBackground = true;
            DebugLog.warn(logTag, "B BwasInBackground");
        }
    }

    /**
     * returnToForeground, onBackToForeground and onAppForeground all forward to enterForeground.
     */
    public static void returnToForeground() { enterForeground(); }

    public static void onBackToForeground() { enterForeground(); }

    public static void onAppForeground() { enterForeground(); }

    public static void enterForeground(){
        if(inBackground == true){
            inBackground = false;
            DebugLog.info(logTag, " F wasInForeground");
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Treats a memory trim that arrives while the last lifecycle step was a stop as the app
        // leaving the foreground.
        if(lifecycleState.equals("Stop")){ enterBackground(); }
        super.onTrimMemory(level);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Any activity being created counts as foreground. For MainActivity, the resume sequence
        // restarts at 0 and the activity is marked open.
        inBackground = false;
        lifecycleState = "Create";

        if(activity instanceof MainActivity) {
            mainResumeState = 0;
            mainActivityOpen = true;
        }

        // Each open flag is true from its activity's creation to its destruction. With two
        // instances of the same activity, destroying either one clears the flag.
        if(activity instanceof WalletPaymentActivity){
            walletPaymentOpen = true;
        }

        if(activity instanceof IbonServiceWebOuterPrintActivity){ibonPrintOpen = true;}
        if (activity instanceof FastToWalletBarcodeActivity){fastWalletOpen = true;}
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        inBackground = false;
        lifecycleState = "Destroy";

        if(activity instanceof MainActivity) { mainActivityOpen = false; }

        if(activity instanceof WalletPaymentActivity){ walletPaymentOpen = false; }

        if(activity instanceof IbonServiceWebOuterPrintActivity){ ibonPrintOpen = false; }
        if(activity instanceof FastToWalletBarcodeActivity){ fastWalletOpen = false; }

    }

    private static int mainResumeState = 0; // 0: initial, 1: MainActivity resumed, 2: another activity resumed after MainActivity
    /**
     * This class only ever sets it to true.
     */
    public static boolean resumedAfterMain = false;
    public static boolean walletPaymentOpen = false;
    public static boolean ibonPrintOpen = false;
    public static boolean mainActivityOpen = false;
    public static boolean fastWalletOpen = false;

    @Override
    public void onActivityResumed(Activity activity) {
        lifecycleState = "Resume";

        // Example trace: MainActivity resumes, so the state goes from 0 to 1. Another activity
        // resumes, so it goes from 1 to 2, isInForeground is cleared and lastResumeTime is
        // stamped. When MainActivity resumes again, resumedAfterMain turns true and the state
        // returns to 1.
        if (activity instanceof MainActivity) {
            if (mainResumeState == 2) {
                resumedAfterMain = true;
            }
            mainResumeState = 1;
        } else if (mainResumeState == 1) {
            mainResumeState = 2;
            MainActivity.isInForeground = false;
            lastResumeTime = System.currentTimeMillis();
        }

        // Runs on every resume. With the preference on, the secure flag is cleared so screenshots
        // are allowed; otherwise the flag is set to block them.
        if (AppPreferences.isScreenCapEnabled()) {
            allowScreenOff(activity);
        } else {
            keepScreenOn(activity);
        }
    }

    /**
     * Sets FLAG_SECURE on the window, which blocks screenshots and screen recording of it;
     * disableScreenCapture forwards here.
     */
    public static void keepScreenOn(Activity activity) {
        try {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void disableScreenCapture(Activity activity) { keepScreenOn(activity); }

    public static void enableScreenCapture(Activity activity) { allowScreenOff(activity); }

    /**
     * Clears FLAG_SECURE so the window can be captured again; enableScreenCapture forwards here.
     * Errors, such as a null activity, are printed rather than thrown.
     */
    public static void allowScreenOff(Activity activity) {
        try {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        lifecycleState = "Pause";
    }

    @Override
    public void onActivityStopped(Activity activity) { lifecycleState = "Stop"; }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) { lifecycleState = "Start"; }

}
