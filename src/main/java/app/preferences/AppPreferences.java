/*
 * Keeps the app's local state in two private SharedPreferences files: one reached through
 * getUiuxPreferences and a second, suffixed one reached through getInfinityPreferences. Together
 * they hold login credentials, wallet choices, cached server responses, badge counters and refresh
 * stamps. Most values are strings, many of them Gson JSON, and sensitive ones pass through encrypt
 * and decrypt, which leave null and empty strings unchanged. Much per-member data sits in JSON
 * maps keyed by the stored member id from getMidKeep, which setMemberInfo writes and
 * clearMemberInfo removes, while the maps themselves survive a logout. Refresh checks pair a save
 * method that records a stamp or daily period string with a should method that compares it to the
 * clock, and most readers swallow parse errors and return null, an empty collection or a default.
 */
package app.preferences;

import app.remote.HomeBubbleTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.EventPoster;

import api.opxas.CryptoUtil2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import com.google.gson.reflect.TypeToken;

import tw.net.zalratec.m.openpoint.api.api_bks.model.response.BksRecommendProduct;
import tw.net.zalratec.m.openpoint.api.api_cosmed.model.response.HomeLeaderboardProduct;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePagePersonalInfo;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberAll;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.UserPushGroupSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES001_get_common_question.CommonQuestion;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES002_get_usage_notice.UsageNotice;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT03_get_jallenex_card_from_sync.JalleNexCardFromSync;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBS01_get_web_maintain_status.WebMaintainStatus;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config.HomeConfig;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC002_get_jallenex_result.JalleNexResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OI2001_query_member_badge_greetings.MemberBadgeGreetings;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW026_get_711_bank_payment_info.WalletApiGet711BankPaymentInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW029_query_card_remove_status.WalletApiQueryCardRemoveStatus;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.m.openpoint.model.FeatureIdMappingModel;
import tw.net.zalratec.m.openpoint.model.FestivalIconJson;
import tw.net.zalratec.m.openpoint.model.HomeImportantMsgOls;
import tw.net.zalratec.m.openpoint.model.HomeRecommendButtonJson;
import tw.net.zalratec.m.openpoint.model.ICashCardModel;
import tw.net.zalratec.m.openpoint.model.IbonHomeBannerJson;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;
import tw.net.zalratec.m.openpoint.model.InAppNoticeMsgCDNJson;
import tw.net.zalratec.m.openpoint.model.LambdaAsyncQueryMessageModel;
import tw.net.zalratec.m.openpoint.model.MenuItem;
import tw.net.zalratec.m.openpoint.model.OPWCardNicknameModel;
import tw.net.zalratec.m.openpoint.model.PaymentResultBannerJson;
import tw.net.zalratec.m.openpoint.model.PointDiscountBuSettingJson;
import tw.net.zalratec.m.openpoint.model.PushGroupJson;
import tw.net.zalratec.m.openpoint.model.VoucherBusinessSourceJson;
import tw.net.zalratec.m.openpoint.playground.TestApiMaintainModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;

/**
 * All members are static and the class holds no instance state besides its formatter; every
 * accessor fetches its preferences file again from the application context, so a value written by
 * one method is visible to the next call without any cache to refresh.
 */
public class AppPreferences {

    /**
     * File name of the first store. SHARED_PREFERENCES_SP appends a suffix to it to name the
     * second store, so changing this string moves both files, and everything already saved in
     * them, out of reach.
     */
    private final static String SHARED_PREFERENCES = "tw.net.zalratec.m.openpoint.uiux";
    private final static String SHARED_PREFERENCES_SP = SHARED_PREFERENCES + ".infinity";
    /**
     * Shared 14-digit local-time formatter (device time zone) used by formatResetTime, the Bks
     * refresh stamps and the once-a-day per-member checks. The member-time methods further down
     * build their own GMT+08:00 formatters, so stamps from the two kinds of method are not
     * directly comparable.
     */
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    private static String submenuBannerKey = "get_submenu_banner";
    private static String submenuWebButtonKey = "get_submenu_web_button";

    /**
     * The uiux store: login credentials, wallet payment choices, auth values and other account
     * data, resolved from the application context on every call.
     */
    private static SharedPreferences getUiuxPreferences() {
        return GlobalApplication.getAppContext().getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The infinity store: server-driven caches, per-member JSON maps, refresh stamps and domain
     * overrides, resolved from the application context on every call.
     */
    private static SharedPreferences getInfinityPreferences() {
        return GlobalApplication.getAppContext().getSharedPreferences(SHARED_PREFERENCES_SP, Context.MODE_PRIVATE);
    }

    public static void setGidConfigCalled(boolean isCalled){
        getInfinityPreferences().edit().putBoolean("isGidConfigCalled20210107", isCalled).apply();
    }

    public static boolean isGidConfigCalled(){
        return getInfinityPreferences().getBoolean("isGidConfigCalled20210107", false);
    }

    /**
     * Records the important-message red-dot flag for the current member. The whole map is read,
     * one entry set under the stored member id, and the map written back; without a member id
     * nothing is written, and any failure is only printed.
     */
    public static void saveImportantRedResult(boolean isImportant) {
        try {
            String mid = getMidKeep();
            if (TextUtils.isEmpty(mid)) return;

            SharedPreferences sharedPreferences = getInfinityPreferences();
            // readImportantRedResults never returns null, so the put below needs no guard even on
            // first use or after corrupt JSON.
            HashMap<String, Boolean> importantRedResults = readImportantRedResults();
            importantRedResults.put(mid, isImportant);
            String jsonString = new Gson().toJson(importantRedResults, new TypeToken<HashMap<String, Boolean>>() {
            }.getType());
            sharedPreferences.edit().putString("noti_center_important_red_result", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty map when the key is missing, empty or fails to parse, so a broken stored
     * value is replaced on the next save instead of blocking it.
     */
    private static HashMap<String, Boolean> readImportantRedResults() {
        HashMap<String, Boolean> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("noti_center_important_red_result", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * False without a member id or when this member has no entry; otherwise the flag last stored
     * by saveImportantRedResult. A stored JSON null value is left at false by the null check.
     */
    public static boolean hasPersonalBadge() {
        boolean isImportant = false;
        try {
            String mid = getMidKeep();
            if (TextUtils.isEmpty(mid)) return false;

            Boolean aBoolean = readImportantRedResults().get(mid);
            if (aBoolean != null) isImportant = aBoolean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isImportant;
    }

    /**
     * Same read-modify-write shape as saveImportantRedResult, but on its own payment-schedule map,
     * so the two flags are stored and cleared independently for each member.
     */
    public static void savePaymentScheduleRedResult(boolean isNeedsUpdate) {
        try {
            String mid = getMidKeep();
            if (TextUtils.isEmpty(mid)) return;

            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, Boolean> importantRedResults = readPaymentScheduleRedResults();
            importantRedResults.put(mid, isNeedsUpdate);
            String jsonString = new Gson().toJson(importantRedResults, new TypeToken<HashMap<String, Boolean>>() {
            }.getType());
            sharedPreferences.edit().putString("noti_center_payment_schedule_red_result_20231020", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty map for a missing, empty or unparsable value, which lets
     * savePaymentScheduleRedResult always put into the result.
     */
    private static HashMap<String, Boolean> readPaymentScheduleRedResults() {
        HashMap<String, Boolean> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("noti_center_payment_schedule_red_result_20231020", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * False without a member id or entry; otherwise the flag stored by
     * savePaymentScheduleRedResult for this member.
     */
    public static boolean hasPersonalReminder() {
        boolean isNeedsUpdate = false;
        try {
            String mid = getMidKeep();
            if (TextUtils.isEmpty(mid)) return false;

            Boolean aBoolean = readPaymentScheduleRedResults().get(mid);
            if (aBoolean != null) isNeedsUpdate = aBoolean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeedsUpdate;
    }

    /**
     * Sets the unread count for one notice type of the current member, under the key member id +
     * "|" + type built by buildUnreadCountKey. Without a member id nothing is written.
     */
    public static void setUnreadCount(String type, int count) {
        try {
            if (TextUtils.isEmpty(getMidKeep())) return;

            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, Integer> unreadCount = readUnreadCounts();
            // Negative counts are clamped, so -3 is stored as 0 and readers never sum a negative
            // value.
            unreadCount.put(buildUnreadCountKey(type), Math.max(count, 0));
            Gson gson = new Gson();
            String jsonString = gson.toJson(unreadCount, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
            sharedPreferences.edit().putString("noti_center_unread_count_20201229", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowers one type's unread count by one, never below zero: a stored 3 becomes 2, while a
     * stored 0 or a missing entry becomes 0. Without a member id nothing is written.
     */
    public static void decrementUnreadCount(String type) {
        try {
            if (TextUtils.isEmpty(getMidKeep())) return;

            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, Integer> unreadCount = readUnreadCounts();
            int previous = 0;
            if (unreadCount.get(buildUnreadCountKey(type)) != null) {
                previous = unreadCount.get(buildUnreadCountKey(type));
            }
            // Each buildUnreadCountKey call re-reads the member id, so the three key builds in
            // this method all resolve to the same key as long as no login change happens mid-call.
            unreadCount.put(buildUnreadCountKey(type), Math.max((previous - 1), 0));
            Gson gson = new Gson();
            String jsonString = gson.toJson(unreadCount, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
            sharedPreferences.edit().putString("noti_center_unread_count_20201229", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts pushes per type in the push-accumulation map, which is separate from the unread-count
     * map of setUnreadCount. Each call adds one, so 2 becomes 3 and a missing entry becomes 1,
     * while eraseAll resets the counter to 0.
     */
    public static void setPushFlag(String type, boolean eraseAll) {
        try {
            if (TextUtils.isEmpty(getMidKeep())) return;

            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, Integer> pushCount = readPushCountAccumulation();
            int previous = 0;
            if (pushCount.get(buildPushCountKey(type)) != null) {
                previous = pushCount.get(buildPushCountKey(type));
            }
            // With eraseAll the increment is computed and then discarded, so the stored value is 0
            // whatever the previous count was.
            int currentlly = previous + 1;
            if (eraseAll) {
                currentlly = 0;
            }
            pushCount.put(buildPushCountKey(type), Math.max(currentlly, 0));
            Gson gson = new Gson();
            String jsonString = gson.toJson(pushCount, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
            sharedPreferences.edit().putString("push_count_accumulation_20231101", jsonString).apply();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the push-accumulation counters of the Activity and Personal types for the current
     * member; Activity 2 and Personal 1 give 3. The unread-count map is not consulted here.
     */
    public static int getPersonalAndActivityBadgeCount() {
        String[] pushTypes = new String[]{
                "Activity",
                "Personal",
        };
        return countUnreadBadges(pushTypes);
    }

    /**
     * Returns 0 without a member id. Types with no entry add nothing, and any exception leaves the
     * sum gathered up to that point.
     */
    private static int countUnreadBadges(String[] types) {
        int count = 0;
        try {
            if (TextUtils.isEmpty(getMidKeep())) {
                return count;
            }

            HashMap<String, Integer> unreadCount = readPushCountAccumulation();

            for (String type : types) {
                Integer integer = unreadCount.get(buildPushCountKey(type));
                if (integer != null) {
                    count += integer;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Unlike getPersonalAndActivityBadgeCount, this sums the unread-count map maintained by
     * setUnreadCount and decrementUnreadCount, over four types including the web payment schedule
     * and Important.
     */
    public static int countUnreadByKeys() {
        String[] pushTypes = new String[]{
                "Personal",
                "PaymentSchedule_Web",
                "Activity",
                "Important"
        };
        return countUnreadByKeysInternal(pushTypes);
    }

    /**
     * Returns 0 without a member id; types missing from the map add nothing. Each present type's
     * count is looked up twice, once for the null check and once for the sum.
     */
    public static int countUnreadByKeysInternal(String[] types) {
        int count = 0;
        try {
            if (TextUtils.isEmpty(getMidKeep())) {
                return count;
            }

            HashMap<String, Integer> unreadCount = readUnreadCounts();

            for (String type : types) {
                if (unreadCount.get(buildUnreadCountKey(type)) != null) {
                    count += unreadCount.get(buildUnreadCountKey(type));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Reader for the unread-count map; returns an empty map when nothing is stored or parsing
     * fails, so writers can always put into it.
     */
    private static HashMap<String, Integer> readUnreadCounts() {
        HashMap<String, Integer> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("noti_center_unread_count_20201229", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Reader for the push-accumulation map written by setPushFlag; same empty-map fallback as the
     * other readers.
     */
    private static HashMap<String, Integer> readPushCountAccumulation() {
        HashMap<String, Integer> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("push_count_accumulation_20231101", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Adds one notice id to the read list for the type, skipping empty ids and ids already
     * present, so repeated calls keep a single copy. There is no member id check: without one the
     * list is stored under "|" + type.
     */
    public static void addReadNotice(String type, String id) {
        if (TextUtils.isEmpty(id)) return;

        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, List<String>> readStatus = readNoticeReadStatus();
            List<String> notices = readStatus.get(buildReadNoticeKey(type));
            if (notices == null) notices = new ArrayList<>();
            // contains is a linear scan, so each add costs time proportional to the list, which
            // only grows until removeReadNotices trims it.
            if (!notices.contains(id)) {
                notices.add(id);
            }
            readStatus.put(buildReadNoticeKey(type), notices);
            Gson gson = new Gson();
            String jsonString = gson.toJson(readStatus, new TypeToken<HashMap<String, List<String>>>() {
            }.getType());
            sharedPreferences.edit().putString("KEY_NOTI_CENTER_READED", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Batch form of addReadNotice: the map is read and written once for the whole list, and empty
     * or already listed ids are skipped. A null ids list throws inside the try and nothing is
     * written.
     */
    public static void addReadNotices(String type, List<String> ids) {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, List<String>> readStatus = readNoticeReadStatus();
            List<String> notices = readStatus.get(buildReadNoticeKey(type));
            if (notices == null) notices = new ArrayList<>();

            // Because each accepted id is added to notices before the next is checked, duplicates
            // inside ids itself are also stored only once.
            for (String id : ids) {
                if (!TextUtils.isEmpty(id) && !notices.contains(id)) {
                    notices.add(id);
                }
            }

            readStatus.put(buildReadNoticeKey(type), notices);
            Gson gson = new Gson();
            String jsonString = gson.toJson(readStatus, new TypeToken<HashMap<String, List<String>>>() {
            }.getType());
            sharedPreferences.edit().putString("KEY_NOTI_CENTER_READED", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the listed ids from the type's read list. The map is written back even when nothing
     * matched, the type has no list, or ids is null or empty.
     */
    public static void removeReadNotices(String type, List<String> ids) {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, List<String>> readStatus = readNoticeReadStatus();
            List<String> notices = readStatus.get(buildReadNoticeKey(type));
            // removeAll removes every occurrence of each listed id; the size checks only skip
            // work, the write below still happens.
            if (notices != null && notices.size() > 0 && ids != null && ids.size() > 0) {
                notices.removeAll(ids);
            }
            Gson gson = new Gson();
            String jsonString = gson.toJson(readStatus, new TypeToken<HashMap<String, List<String>>>() {
            }.getType());
            sharedPreferences.edit().putString("KEY_NOTI_CENTER_READED", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored list or a new empty one. The list is freshly parsed from JSON, so
     * changing it does not change what is stored; use addReadNotice or removeReadNotices for that.
     */
    public static List<String> getReadNotices(String type) {
        List<String> notices = null;
        try {
            HashMap<String, List<String>> readStatus = readNoticeReadStatus();
            notices = readStatus.get(buildReadNoticeKey(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (notices == null) ? new ArrayList<>() : notices;
    }

    /**
     * Shared reader for the read-notice map of all types and members; empty map when missing,
     * empty or unparsable.
     */
    private static HashMap<String, List<String>> readNoticeReadStatus() {
        HashMap<String, List<String>> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("KEY_NOTI_CENTER_READED", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, List<String>>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Serializes into the uiux store. A null argument becomes the JSON text null, which is
     * non-empty and so is stored, and getHomeImportantMsgOls parses it back to null.
     */
    public static void setHomeImportantMsgOls(HomeImportantMsgOls homeImportantMsgOls) {
        try {
            SharedPreferences sharedPreferences = getUiuxPreferences();
            Gson gson = new Gson();
            String jsonString = gson.toJson(homeImportantMsgOls, HomeImportantMsgOls.class);
            if (!TextUtils.isEmpty(jsonString)) {
                sharedPreferences.edit().putString("homeImportantMsgOls", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails; the null default of getString is
     * handled by TextUtils.isEmpty.
     */
    public static HomeImportantMsgOls getHomeImportantMsgOls() {
        HomeImportantMsgOls homeImportantMsgOls = null;
        try {
            SharedPreferences sharedPreferences = getUiuxPreferences();
            String string = sharedPreferences.getString("homeImportantMsgOls", null);
            if (!TextUtils.isEmpty(string)) {
                Gson gson = new Gson();
                homeImportantMsgOls = gson.fromJson(string, HomeImportantMsgOls.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeImportantMsgOls;
    }

    /**
     * A null list is ignored rather than stored. HTML escaping is turned off so characters such as
     * < > = and & are stored literally instead of as unicode escapes.
     */
    public static void setTestApiMaintainList(List<TestApiMaintainModel> testLambdaModelList) {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            if (testLambdaModelList != null) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String jsonString = gson.toJson(testLambdaModelList, new TypeToken<List<TestApiMaintainModel>>() {
                }.getType());
                sharedPreferences.edit().putString("testApiMaintainList20201214", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not wrapped in a try, so a serialization failure reaches the caller; a null argument stores
     * the JSON text null.
     */
    public static void setFestivalIcon(FestivalIconJson festivalIconJson){
        SharedPreferences sharedPreferences = getInfinityPreferences();
        Gson gson = new Gson();
        String jsonString = gson.toJson(festivalIconJson, FestivalIconJson.class);
        sharedPreferences.edit().putString("festival_icon_json", jsonString).apply();
    }

    /**
     * Gson parses the empty default to null, so null means nothing stored as well as a failed
     * parse.
     */
    public static FestivalIconJson getFestivalIcon(){
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String string = sharedPreferences.getString("festival_icon_json", "");
            Gson gson = new Gson();
            return gson.fromJson(string, FestivalIconJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setHomeHasAlertNotifySetting() {
        getInfinityPreferences().edit().putBoolean("home_has_alert_notify_setting", true).apply();
    }

    public static boolean hasHomeAlertNotifySetting() {
        return getInfinityPreferences().getBoolean("home_has_alert_notify_setting", false);
    }

    /**
     * This and the following domain setters pass the value through ensureTrailingSlash, so a path
     * can be appended directly to what the getter returns.
     */
    public static void setBetaMoApFullSplash(String betaMoApFullSplash) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        betaMoApFullSplash = ensureTrailingSlash(betaMoApFullSplash);
        sharedPreferences.edit().putString("betaMoApFullSplash", betaMoApFullSplash).apply();
    }

    public static String getBetaMoApFullSplash() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        // Until a value is stored, the getter returns the built-in default URL; the setters write
        // the same key this getter reads.
        String betaMoApFullSplash = sharedPreferences.getString("betaMoApFullSplash", "https://app.store.example/Mobi/2in1/");
        return betaMoApFullSplash;
    }

    public static void setBetaPtcWebDomainExchange(String betaPtcWebDomainSplashExchange) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        betaPtcWebDomainSplashExchange = ensureTrailingSlash(betaPtcWebDomainSplashExchange);
        sharedPreferences.edit().putString("betaPtcWebDomainSplashExchange", betaPtcWebDomainSplashExchange).apply();
    }

    public static String getBetaPtcWebDomainExchange() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String betaPtcWebDomainExchange = sharedPreferences.getString("betaPtcWebDomainSplashExchange", "https://redeemapp.points.example/");
        return betaPtcWebDomainExchange;
    }

    public static void setPresaleWebDomain(String betaPtcWebDomainSplashPresale) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        betaPtcWebDomainSplashPresale = ensureTrailingSlash(betaPtcWebDomainSplashPresale);
        sharedPreferences.edit().putString("betaPtcWebDomainSplashPresale_20240312", betaPtcWebDomainSplashPresale).apply();
    }

    public static String getBetaPtcWebDomainPresale() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String betaPtcWebDomainPresale = sharedPreferences.getString("betaPtcWebDomainSplashPresale_20240312", "https://presale-2nd.points.example/");
        return betaPtcWebDomainPresale;
    }

    public static void setBetaPtcWebDomain711Point(String betaPtcWebDomainSplash711Point) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        betaPtcWebDomainSplash711Point = ensureTrailingSlash(betaPtcWebDomainSplash711Point);
        sharedPreferences.edit().putString("betaPtcWebDomainSplash711Point", betaPtcWebDomainSplash711Point).apply();
    }

    public static String getBetaPtcWebDomain711Point() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String betaPtcWebDomain711Point = sharedPreferences.getString("betaPtcWebDomainSplash711Point", "https://redeemapp.points.example/");
        return betaPtcWebDomain711Point;
    }

    public static void setBetaPtcWebDomainBanner(String betaPtcWebDomainSplashBanner) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        betaPtcWebDomainSplashBanner = ensureTrailingSlash(betaPtcWebDomainSplashBanner);
        sharedPreferences.edit().putString("betaPtcWebDomainSplashBanner", betaPtcWebDomainSplashBanner).apply();
    }

    public static String getBetaPtcWebDomainBanner() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String betaPtcWebDomainBanner = sharedPreferences.getString("betaPtcWebDomainSplashBanner", "https://redeemapp.points.example/");
        return betaPtcWebDomainBanner;
    }

    public static void setBetaPtcWebDomainILoveFood(String betaPtcWebDomainSplashILoveFood) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        betaPtcWebDomainSplashILoveFood = ensureTrailingSlash(betaPtcWebDomainSplashILoveFood);
        sharedPreferences.edit().putString("betaPtcWebDomainSplashILoveFood", betaPtcWebDomainSplashILoveFood).apply();
    }

    public static String getBetaPtcWebDomainILoveFood() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String betaPtcWebDomainILoveFood = sharedPreferences.getString("betaPtcWebDomainSplashILoveFood", "https://lovefood.points.example/");
        return betaPtcWebDomainILoveFood;
    }

    /**
     * The stored value may include a path as well as a host; only a missing trailing slash is
     * added, nothing else is validated.
     */
    public static void setBetaPtcApiDomain(String betaPtcApiDomain) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        betaPtcApiDomain = ensureTrailingSlash(betaPtcApiDomain);
        sharedPreferences.edit().putString("betaPtcApiDomainAndPathWithSplash", betaPtcApiDomain).apply();
    }

    public static String getBetaPtcApiDomain() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String betaPtcApiDomain = sharedPreferences.getString("betaPtcApiDomainAndPathWithSplash", "https://redeem.points.example/SETOPAPI/");
        return betaPtcApiDomain;
    }

    /**
     * Same trailing-slash rule; the default here already carries a full service path, so any
     * override should too.
     */
    public static void setBetaPtcContainerApiBanner(String betaPtcContainerApiDomain) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        betaPtcContainerApiDomain = ensureTrailingSlash(betaPtcContainerApiDomain);
        sharedPreferences.edit().putString("betaPtcContainerApiBannerDomainAndPathWithSplash", betaPtcContainerApiDomain).apply();
    }

    public static String getBetaPtcContainerApiBannerDomain() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String betaPtcContainerApiDomain = sharedPreferences.getString("betaPtcContainerApiBannerDomainAndPathWithSplash", "https://redeem.points.example/SETOPAPI/api/service/banner/1.405/");
        return betaPtcContainerApiDomain;
    }

    public static void setBetaNormalExchangeVDelay(boolean betaExchangeBillDelay) {
        getInfinityPreferences().edit().putBoolean("betaNormalExchangeVDelay_20221215", betaExchangeBillDelay).apply();
    }

    public static boolean isBetaNormalExchangeVDelay() {
        return getInfinityPreferences().getBoolean("betaNormalExchangeVDelay_20221215", false);
    }

    /**
     * Stored encrypted in the uiux store. encrypt leaves null or empty unchanged, so an empty
     * token is stored as empty and reads back as empty.
     */
    public static void setAccessToken(String accessToken) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        accessToken = encrypt(accessToken);
        sharedPreferences.edit().putString("AccessToken_20180907", accessToken).apply();
    }

    /**
     * Decrypts only non-empty values, so an unset token comes back as the empty default without
     * touching the cipher.
     */
    public static String getAccessToken() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String accessToken = sharedPreferences.getString("AccessToken_20180907", "");

        // The empty check keeps decrypt from being handed the empty default; decrypt would return
        // it unchanged anyway.
        if (!TextUtils.isEmpty(accessToken)) {
            accessToken = decrypt(accessToken);
        }

        return accessToken;
    }

    /**
     * Private: only setMemberInfo calls it, so the group id is always written together with the
     * other login fields and removed by clearMemberInfo.
     */
    private static void setMemberGid(String gid) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        gid = encrypt(gid);
        sharedPreferences.edit().putString("memberGID_20191025", gid).apply();
    }

    public static String getMemberGid() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String gid = sharedPreferences.getString("memberGID_20191025", "");

        if (!TextUtils.isEmpty(gid)) {
            gid = decrypt(gid);
        }

        return gid;
    }

    /**
     * Wallet member id, encrypted in the uiux store; setMemberInfo does not write it, but
     * clearMemberInfo removes it.
     */
    public static void setWalletMid(String mid) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        mid = encrypt(mid);
        sharedPreferences.edit().putString("WalletMId_20180927", mid).apply();
    }

    public static String getWalletMid() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String mid = sharedPreferences.getString("WalletMId_20180927", "");
        if (!TextUtils.isEmpty(mid)) {
            mid = decrypt(mid);
        }
        return mid;
    }

    /**
     * Encrypted like the other login fields; setMemberInfo calls this with the member's vcode.
     */
    public static void setMemberVCode(String vcode) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        vcode = encrypt(vcode);
        sharedPreferences.edit().putString("memberVCode_20201008", vcode).apply();
    }

    public static String getMemberVCode() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String mid = sharedPreferences.getString("memberVCode_20201008", "");
        if (!TextUtils.isEmpty(mid)) {
            mid = decrypt(mid);
        }
        return mid;
    }

    /**
     * Stores the value as given, without encrypting. setMemberInfo passes an id it has already
     * encrypted and migrateLegacyMidKeys copies the old stored value unchanged, and this stored
     * form is the key of the per-member maps in this class.
     */
    private static void setMidKeep(String Mid_Keep) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putString("Mid_Keep_20200205", Mid_Keep).apply();
    }

    /**
     * Returns the stored form without decrypting; getMidDecoded gives the plain id. An empty
     * string means no member is logged in, which is what the per-member methods test with
     * TextUtils.isEmpty.
     */
    static String getMidKeep() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String mid = sharedPreferences.getString("Mid_Keep_20200205", "");
        return mid;
    }

    /**
     * decrypt passes an empty value straight through, so a logged-out state yields an empty string
     * rather than a cipher call.
     */
    public static String getMidDecoded() {
        return decrypt(getMidKeep());
    }

    private static void setMpKeep(String MP_Keep) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putString("MP_Keep_20200701", MP_Keep).apply();
    }

    /**
     * Unlike getMidKeep, this decrypts before returning; an unset phone gives an empty string.
     */
    static String getMpKeep() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String mp = sharedPreferences.getString("MP_Keep_20200701", "");
        return decrypt(mp);
    }

    private static void setMpcKeep(String MPC_Keep) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putString("MPC_Keep_20200701", MPC_Keep).apply();
    }

    static String getMpcKeep() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String mpc = sharedPreferences.getString("MPC_Keep_20200701", "");
        return decrypt(mpc);
    }

    // Moves the member id and phone from the old key names to the current ones
    public static void migrateLegacyMidKeys() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String mid = sharedPreferences.getString("Mid_20180907", "");
        String mp = sharedPreferences.getString("MP_20190524", "");
        // The old keys are removed before the values are copied, so a second run reads empty
        // strings and copies nothing. Two of the removed keys are dropped without being copied
        // anywhere.
        sharedPreferences.edit().remove("Mid_20180907").remove("MP_20190524").remove("ME_20190524").remove("MN_20200224")
                .apply();
        // Only non-empty values are copied, so an id already stored under the current key is not
        // overwritten by an empty one.
        if (!TextUtils.isEmpty(mid)) {
            setMidKeep(mid);
        }
        if (!TextUtils.isEmpty(mp)) {
            setMpKeep(mp);
        }
    }

    /**
     * Records the current midnight-reset period, so shouldUpdateHomeImportantMsgIcon returns false
     * until the next midnight. An empty period string from a formatResetTime failure is not
     * stored.
     */
    public static void saveHomeImportantMsgIconUpdateDate() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String strCurrentDate = getImportantMsgIconResetDate();
        if (!TextUtils.isEmpty(strCurrentDate)) {
            sharedPreferences.edit().putString("homeImportantMsgIconUpdateDateOls", strCurrentDate).apply();
        }
    }

    /**
     * True when either string is empty or the stored period differs from the current one. Saved at
     * any time on day D, the period matches until midnight and the method turns true again on day
     * D+1.
     */
    public static boolean shouldUpdateHomeImportantMsgIcon() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String strCurrentDate = getImportantMsgIconResetDate();
        String strLastUpdateDate = sharedPreferences.getString("homeImportantMsgIconUpdateDateOls", "");
        boolean shouldUpdate = true;
        if (!TextUtils.isEmpty(strCurrentDate) && !TextUtils.isEmpty(strLastUpdateDate)) {
            if (strCurrentDate.equals(strLastUpdateDate)) {
                shouldUpdate = false;
            }
        }
        return shouldUpdate;
    }

    /**
     * Same daily pattern as the important-message icon, with its own key, so the card-to-bank
     * mapping check and the icon refresh reset independently.
     */
    public static void saveCardMappingBankCheckDate() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String strCurrentDate = getIcashMappingBankResetDate();
        if (!TextUtils.isEmpty(strCurrentDate)) {
            sharedPreferences.edit().putString("icashMappingBankCheckDate", strCurrentDate).apply();
        }
    }

    /**
     * True on first run, after a formatResetTime failure, or once midnight has passed since
     * saveCardMappingBankCheckDate.
     */
    public static boolean shouldUpdateCardMappingBank() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String strCurrentDate = getIcashMappingBankResetDate();
        String strLastUpdateDate = sharedPreferences.getString("icashMappingBankCheckDate", "");
        boolean shouldUpdate = true;
        if (!TextUtils.isEmpty(strCurrentDate) && !TextUtils.isEmpty(strLastUpdateDate)) {
            if (strCurrentDate.equals(strLastUpdateDate)) {
                shouldUpdate = false;
            }
        }
        return shouldUpdate;
    }

    /**
     * Stored encrypted in the uiux store; the getter decrypts and returns an empty string when
     * unset.
     */
    public static void setWeldefenEPaymentAccount(String weldefenEPaymentAccount) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        weldefenEPaymentAccount = encrypt(weldefenEPaymentAccount);
        sharedPreferences.edit().putString("weldefenEPaymentAccount", weldefenEPaymentAccount).apply();
    }

    public static String getWeldefenEPaymentAccount() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String weldefenEPaymentAccount = sharedPreferences.getString("weldefenEPaymentAccount", "");
        // No empty check is needed here because decrypt itself returns null and empty values
        // unchanged.
        return decrypt(weldefenEPaymentAccount);
    }

    public static void setTouchIdEnabled(boolean touchIdEnabled) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("touchId", touchIdEnabled).apply();
    }

    public static boolean isTouchIdEnabled() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        boolean touchId = sharedPreferences.getBoolean("touchId", false);
        return touchId;
    }

    /** "Y" once the wallet's passcode is set, "N" (the default) before. */
    public static void setHasPasscode(String hasPasscode) {
        getUiuxPreferences().edit().putString("hasPasscode", hasPasscode).apply();
    }

    public static String getHasPasscode() {
        return getUiuxPreferences().getString("hasPasscode", "N");
    }

    /**
     * Holds a Y or N style string; getPolicyAgree defaults to N, clearWalletState resets it to N,
     * and syncCardRemoveStatus copies the server value in.
     */
    public static void setPolicyAgree(String policyAgree) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putString("policyAgree", policyAgree).apply();
    }

    public static String getPolicyAgree() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String policyAgree = sharedPreferences.getString("policyAgree", "N");
        return policyAgree;
    }

    /**
     * The latest push token lives in the infinity store, while the last registered one is kept
     * separately in the uiux store by setPushTokenRegistered.
     */
    public static void setPushToken(String token) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putString("pushToken", token).apply();
    }

    public static String getPushToken() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String token = sharedPreferences.getString("pushToken", "");
        return token;
    }

    /**
     * Separate from the latest token stored by setPushToken, and kept in the other preferences
     * file.
     */
    public static void setPushTokenRegistered(String token) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putString("pushTokenRegistered", token).apply();
    }

    public static String getPushTokenRegistered() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String tokenRegistered = sharedPreferences.getString("pushTokenRegistered", "");
        return tokenRegistered;
    }

    /**
     * Each reset-date helper fixes the daily boundary passed to formatResetTime: midnight for
     * most, 11:00 for the map store, 10:00 for the payment result banner, 05:00 for the member
     * badge.
     */
    private static String getVersionAlertResetDate() {
        return formatResetTime(new Date(), 0, 0);
    }

    private static String getHomeAdResetDate() {
        return formatResetTime(new Date(), 0, 0);
    }

    private static String getImportantMsgIconResetDate() {
        return formatResetTime(new Date(), 0, 0);
    }

    private static String getIcashMappingBankResetDate() {
        return formatResetTime(new Date(), 0, 0);
    }

    /**
     * With reset hour 11, a check at 10:59 still belongs to the previous day's period and one at
     * 11:00 starts a new one, so the map store check renews once a day at 11:00.
     */
    private static String getMapStoreResetDate() {
        return formatResetTime(new Date(), 11, 0);
    }

    /**
     * Reset hour 10: the payment result banner period changes once a day at 10:00 local time.
     */
    private static String getPaymentResultBannerResetDate() {
        return formatResetTime(new Date(), 10, 0);
    }

    private static String getPointDiscountResetDate() {
        return formatResetTime(new Date(), 0, 0);
    }

    /**
     * After this call, shouldShowVersionNotForceAlert returns false until the next midnight period
     * starts, which limits that check to once per day.
     */
    public static void saveVersionNotForceAlertDate() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getVersionAlertResetDate();
        if (!TextUtils.isEmpty(strCurrentDate)) {
            sharedPreferences.edit().putString("checkVersionNotForceAlert", strCurrentDate).apply();
        }
    }

    /**
     * True when either string is empty or the periods differ; saved on day D it stays false for
     * the rest of day D.
     */
    public static boolean shouldShowVersionNotForceAlert() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getVersionAlertResetDate();
        String strLastUpdateDate = sharedPreferences.getString("checkVersionNotForceAlert", "");
        return TextUtils.isEmpty(strCurrentDate) || TextUtils.isEmpty(strLastUpdateDate) || !strCurrentDate.equals(strLastUpdateDate);
    }

    /**
     * Stores the 11:00-reset period; shouldUpdateMapStoreCheck stays false until the next 11:00.
     */
    public static void saveMapStoreCheckDate() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getMapStoreResetDate();
        if (!TextUtils.isEmpty(strCurrentDate)) {
            sharedPreferences.edit().putString("map_store_check_date_20220830", strCurrentDate).apply();
        }
    }

    /**
     * Saved at 12:00 on day D, this is false until 11:00 on day D+1; saved at 10:00 on day D, it
     * turns true at 11:00 the same day.
     */
    public static boolean shouldUpdateMapStoreCheck() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getMapStoreResetDate();
        String strLastUpdateDate = sharedPreferences.getString("map_store_check_date_20220830", "");
        boolean shouldUpdate = true;
        if (!TextUtils.isEmpty(strCurrentDate) && !TextUtils.isEmpty(strLastUpdateDate)) {
            if (strCurrentDate.equals(strLastUpdateDate)) {
                shouldUpdate = false;
            }
        }
        return shouldUpdate;
    }

    public static void setMapVer(String mapVer) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putString("mapVer_20220830", mapVer).apply();
    }

    public static String getMapVer() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String mapVer = sharedPreferences.getString("mapVer_20220830", "");
        return mapVer;
    }

    /**
     * The flag is a Y string rather than a boolean; only an exact Y ends the pending state checked
     * by isScreenshotPermissionsPending.
     */
    public static void setScreenshotPermissions() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putString("screenshot_permissions", "Y").apply();
    }

    /**
     * Pending until setScreenshotPermissions stores Y; any other stored value, including the N
     * default, counts as pending.
     */
    public static boolean isScreenshotPermissionsPending() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String screenshotPermission = sharedPreferences.getString("screenshot_permissions", "N");
        return screenshotPermission == null || !screenshotPermission.equals("Y");
    }

    public static void setScreenCapEnabled(boolean screenCapEnable) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("screenCapEnable", screenCapEnable).apply();
    }

    public static boolean isScreenCapEnabled() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("screenCapEnable", false);
    }

    /**
     * Same Y-string flag pattern as setScreenshotPermissions, on its own key and read by
     * isScreenshotAnsPending.
     */
    public static void setScreenshotAns() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putString("screenshot_ans", "Y").apply();
    }

    public static boolean isScreenshotAnsPending() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String screenshotAns = sharedPreferences.getString("screenshot_ans", "N");
        return screenshotAns == null || !screenshotAns.equals("Y");
    }

    public static long getWalletSyncLastSuccessTime() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        long walletSyncLastSuccessTime = sharedPreferences.getLong("walletSyncLastSuccessTime", 0);
        return walletSyncLastSuccessTime;
    }

    public static void setWalletSyncLastSuccessTime(long walletSyncLastSuccessTime) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putLong("walletSyncLastSuccessTime", walletSyncLastSuccessTime).apply();
    }

    /**
     * Only the card list is kept, as encrypted JSON; any other field of the sync result is not
     * stored, and getWalletSyncResult rebuilds a result holding just the list.
     */
    public static void setWalletSyncResult(SSSyncDataVO SSSyncDataVO) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // HTML escaping is off so card fields are serialized literally before encryption.
        String cardList = gson.toJson(SSSyncDataVO.getCardList());
        cardList = encrypt(cardList);
        sharedPreferences.edit().putString("walletSyncResult", cardList).apply();
    }

    /**
     * Returns null when nothing is stored: decrypt leaves the empty default unchanged and Gson
     * parses an empty string to null.
     */
    public static SSSyncDataVO getWalletSyncResult() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String cardList = sharedPreferences.getString("walletSyncResult", "");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // Not wrapped in a try, so a decrypt or parse failure reaches the caller.
        List<SSCardVO> nullRemovedList = gson.fromJson(decrypt(cardList), new TypeToken<List<SSCardVO>>() {
        }.getType());
        if (nullRemovedList == null) {
            return null;
        }

        boolean hasUpdate = false;

        // Drops cards missing a card id, masked PAN, expiry date or issuer name. i steps back
        // after each removal so the element that shifts into slot i is checked too: [ok, bad, bad,
        // ok] removes index 1 twice and keeps two cards.
        for (int i = 0; i < nullRemovedList.size(); i++) {
            if (nullRemovedList.get(i).getCardId() == null
                    || nullRemovedList.get(i).getMaskedPAN() == null
                    || nullRemovedList.get(i).getExpiryDate() == null
                    || nullRemovedList.get(i).getIssuerName() == null) {
                nullRemovedList.remove(i);
                i--;
                hasUpdate = true;
            }
        }

        SSSyncDataVO SSSyncDataVO = new SSSyncDataVO();
        SSSyncDataVO.setCardList(nullRemovedList);
        // The cleaned list is written back only when something was dropped, so the stored copy no
        // longer holds those cards and later reads find nothing to remove.
        if (hasUpdate) {
            setWalletSyncResult(SSSyncDataVO);
        }
        return SSSyncDataVO;
    }

    /**
     * Clears the last-used payment first by saving null in its place, so setting a new default
     * also resets the last choice.
     */
    public static void setDefaultPayment(WalletPayment walletPayment) {
        AppPreferences.saveLastPayment(null);
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = new Gson().toJson(walletPayment);
        jsonString = encrypt(jsonString);
        sharedPreferences.edit().putString("defaultPayment", jsonString).apply();
    }

    /**
     * With nothing stored, or a stored JSON null, this returns a new CREDIT_CARD WalletPayment
     * built with an empty string. Not wrapped in a try, so a decrypt or parse failure reaches the
     * caller.
     */
    public static WalletPayment getDefaultPayment() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = sharedPreferences.getString("defaultPayment", "");
        WalletPayment walletPayment = new Gson().fromJson(decrypt(jsonString), WalletPayment.class);
        if (walletPayment == null) {
            walletPayment = new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, "");
        } else {
            // Stored payments that lack a cloud card type get type 1 for the happy-card merge and
            // 2 for the digital-voucher merge; the filled value is not saved back, so this runs on
            // every read.
            if (!walletPayment.hasSetCloudCardType()) {
                if (WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD.equals(walletPayment.getPaymentType())) {
                    walletPayment.setCloudCardType(1);
                } else if (WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER.equals(walletPayment.getPaymentType())) {
                    walletPayment.setCloudCardType(2);
                }
            }
        }
        return walletPayment;
    }

    public static void saveLastPayment(WalletPayment walletPayment) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = new Gson().toJson(walletPayment);
        jsonString = encrypt(jsonString);
        sharedPreferences.edit().putString("lastPayment", jsonString).apply();
    }

    /**
     * Same credit-card fallback as getDefaultPayment, without the cloud card type fill-in.
     */
    public static WalletPayment getLastPayment() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = sharedPreferences.getString("lastPayment", "");
        WalletPayment walletPayment = new Gson().fromJson(decrypt(jsonString), WalletPayment.class);
        if (walletPayment == null) {
            walletPayment = new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, "");
        }
        return walletPayment;
    }

    // Resets wallet related settings and falls back to the credit card payment
    public static void clearWalletState() {
        setOpPointRedeem(false);
        removeBiometricId(UserSession.getMemberKey());
        setPolicyAgree("N");
        WalletPayment walletPayment = getDefaultPayment();
        // The default survives the reset only for ICASH_PAY and the two cloud-card merge types;
        // any other default is replaced by a new CREDIT_CARD payment, which also clears the last
        // payment.
        if (!walletPayment.getPaymentType().equals(WalletPayment.PaymentType.ICASH_PAY)
                && !walletPayment.getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD)
                && !walletPayment.getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER)) {
            setDefaultPayment(new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, ""));
        }
        // Card nicknames are cleared under UserSession.getMemberKey, the same key passed to
        // removeBiometricId above.
        clearCardNicknames();
    }

    public static void setOpPointRedeem(boolean opPointRedeem) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("opPointRedeem", opPointRedeem).apply();
    }

    public static boolean isOpPointRedeem() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("opPointRedeem", false);
    }

    public static void setWalletForgetPFail(boolean walletForgetPFail) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("walletForgetPFail", walletForgetPFail).apply();
    }

    public static boolean isWalletForgetPFail() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("walletForgetPFail", false);
    }

    public static void setWalletSyncForForgetPBindCardComplete(boolean walletSyncForForgetPBindCardComplete) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("walletSyncForForgetPBindCardComplete", walletSyncForForgetPBindCardComplete).apply();
    }

    public static boolean isWalletSyncForForgetPBindCardComplete() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("walletSyncForForgetPBindCardComplete", false);
    }

    public static void setDynamicMemberCode(String code) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        code = encrypt(code);
        sharedPreferences.edit().putString("dynamic_member_code_20220314", code).apply();
    }

    /**
     * Defaults to true until setShouldCallOPW021(false) is stored.
     */
    public static boolean shouldCallOPW021() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("shouldCallOPW021_20220327", true);
    }

    public static void setShouldCallOPW021(boolean shouldCallOPW021) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("shouldCallOPW021_20220327", shouldCallOPW021).apply();
    }

    /**
     * The stored long is an absolute epoch-millisecond time before which the call is skipped; the
     * 0 default makes it due at once, before any response has been saved.
     */
    public static boolean shouldCallOPW026() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        long shouldCallOPW026 = sharedPreferences.getLong("shouldCallOPW026", 0);
        long now = new Date().getTime();
        return now >= shouldCallOPW026;
    }

    /**
     * Computes the next allowed call time as 11:30 local time, on today's date or the next day's.
     */
    public static void updateShouldCallOPW026Time() {
        SharedPreferences sharedPreferences = getUiuxPreferences();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 11); //小時
        calendar.set(Calendar.MINUTE, 30); //分鐘
        calendar.set(Calendar.SECOND, 0); //秒數

        Date triggerTime = calendar.getTime();
        Date now = new Date();
        // Today's trigger time has passed: use tomorrow's
        if (now.getTime() > triggerTime.getTime()) {
            calendar.add(Calendar.DATE, 1);
        }

        // At 09:00 the saved time is today's 11:30; at 12:00 it is tomorrow's 11:30, so
        // shouldCallOPW026 turns true again once that moment is reached.
        sharedPreferences.edit().putLong("shouldCallOPW026", calendar.getTime().getTime()).apply();
    }

    /**
     * Saving a response also schedules the next allowed call via updateShouldCallOPW026Time, so
     * shouldCallOPW026 stays false until the next 11:30.
     */
    public static void setOPW026Response(WalletApiGet711BankPaymentInfo.Result result) {
        getUiuxPreferences().edit().putString("OPW026Response", new Gson().toJson(result)).apply();
        updateShouldCallOPW026Time();
    }

    /**
     * Until a response has been saved, the built-in JSON literal below is parsed as the default. A
     * saved null result is stored as the JSON text null and parses back to null.
     */
    public static WalletApiGet711BankPaymentInfo.Result getOPW026Response() {
        String jsonString = getUiuxPreferences()
                .getString("OPW026Response",
                "{\"usable_msg\":\"\",\"unusable_msg\":\"\u6b64\u9280\u884c\u4e0d\u53ef\u65bcStoreMart\u9580\u5e02\u652f\u4ed8\",\"payment_list\":[{\"identify_info\":\"88\",\"card_issuer\":\"ICP\",\"card_issuer_name\":\"\u611b\u91d1\u96fb\u652f \",\"start_date\":\"20191004000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"AD\",\"card_issuer\":\"803\",\"card_issuer_name\":\"\u806f\u90a6\u9280\u884c\",\"start_date\":\"20200902000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"AK\",\"card_issuer\":\"103\",\"card_issuer_name\":\"\u65b0\u5149\u9280\u884c \",\"start_date\":\"20211015000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"AL\",\"card_issuer\":\"808\",\"card_issuer_name\":\"\u7389\u5c71\u9280\u884c \",\"start_date\":\"20211015000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"AM\",\"card_issuer\":\"807\",\"card_issuer_name\":\"\u6c38\u8c50\u9280\u884c\",\"start_date\":\"20200902000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"AO\",\"card_issuer\":\"081\",\"card_issuer_name\":\"\u532f\u8c50\u9280\u884c \",\"start_date\":\"20210220000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"AS\",\"card_issuer\":\"012\",\"card_issuer_name\":\"\u53f0\u5317\u5bcc\u90a6\u9280\u884c\",\"start_date\":\"20200902000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"AX\",\"card_issuer\":\"008\",\"card_issuer_name\":\"\u83ef\u5357\u9280\u884c \",\"start_date\":\"20211015000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"BM\",\"card_issuer\":\"824\",\"card_issuer_name\":\"\u9023\u7dda\u9280\u884c \",\"start_date\":\"20210320000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"CT\",\"card_issuer\":\"822\",\"card_issuer_name\":\"\u4e2d\u570b\u4fe1\u8a17\",\"start_date\":\"20190722000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"DA\",\"card_issuer\":\"812\",\"card_issuer_name\":\"\u53f0\u65b0\u9280\u884c \",\"start_date\":\"20200808000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"IC\",\"card_issuer\":\"ICP\",\"card_issuer_name\":\"\u611b\u91d1\u96fb\u652f \",\"start_date\":\"20191004000000\",\"end_date\":\"99991231235900\"},{\"identify_info\":\"OP\",\"card_issuer\":\"013\",\"card_issuer_name\":\"\u570b\u6cf0\u4e16\u83ef\",\"start_date\":\"20181127000000\",\"end_date\":\"99991231235900\"}]}");
        // Reached only when an empty string was stored explicitly; the built-in default itself is
        // never empty.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return new Gson().fromJson(jsonString, WalletApiGet711BankPaymentInfo.Result.class);
    }

    public static void setBksRecommendProduct(BksRecommendProduct product) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String productString = new GsonBuilder().disableHtmlEscaping().create().toJson(product);
        sharedPreferences.edit().putString("keyBksProductResult20201104", productString).apply();
    }

    /**
     * Returns null when nothing is stored, since Gson parses the empty default to null, and also
     * when parsing fails.
     */
    public static BksRecommendProduct getBksRecommendProduct() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String productString = sharedPreferences.getString("keyBksProductResult20201104", "");

        BksRecommendProduct product = null;

        try {
            product = new GsonBuilder().disableHtmlEscaping().create().fromJson(productString, BksRecommendProduct.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return product;
    }

    /**
     * Stamps the current local time with timestampFormat; shouldUpdateBks parses it back with the
     * same formatter.
     */
    public static void saveBksProductUpdateTime() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = timestampFormat.format(new Date());
        sharedPreferences.edit().putString("keyBksProductUpdateTime20201104", strCurrentDate).apply();
    }

    private static String readBksProductUpdateTime() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = sharedPreferences.getString("keyBksProductUpdateTime20201104", "");
        return strCurrentDate;
    }

    /**
     * Refreshes once an hour at minute 3 after the last update. An empty stamp returns true; a
     * stored stamp that fails to parse leaves the result false.
     */
    public static boolean shouldUpdateBks() {
        String lastUpdateTime = readBksProductUpdateTime();
        int minute = 3;

        boolean needToUpdate = false;
        try {
            Date nowTime = new Date();
            Date lastUpdateDate = timestampFormat.parse(lastUpdateTime);

            if (lastUpdateDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(lastUpdateDate);
                // From a last update at 14:05, minute 5 is past 3 so the hour moves on and the due
                // time is 15:03:00; from 14:01 the due time is 14:03:00 the same hour.
                if (calendar.get(Calendar.MINUTE) >= minute) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);

                // compareTo >= 0 makes the refresh due exactly at the computed minute, not one
                // second after it.
                needToUpdate = (nowTime.compareTo(calendar.getTime()) >= 0);
                // A clock earlier than the stored stamp, as after a device time change, forces a
                // refresh instead of waiting for a due time that may be far off.
                if (nowTime.compareTo(lastUpdateDate) < 0) {
                    needToUpdate = true;
                }

                DebugLog.log("DEBUG_OP_LOG", "nowTime = " + timestampFormat.format(nowTime)
                        + ", lastUpdateTime = " + lastUpdateTime
                        + ", needToUpdateTime = " + timestampFormat.format(calendar.getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (needToUpdate || TextUtils.isEmpty(lastUpdateTime));
    }

    /**
     * A null result is ignored: nothing is saved and nothing is posted. After a save, EventPoster
     * posts code 101.
     */
    public static void saveOpPointResult(OpPoint.Result member_result){
        if(member_result != null){
            SharedPreferences sharedPreferences = getUiuxPreferences();
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(member_result, OpPoint.Result.class);
            sharedPreferences.edit().putString("opMemberPoint2in1", json).apply();
            EventPoster.postCode(101);
        }
    }

    public static OpPoint.Result getOpMemberPoint2in1(){
        OpPoint.Result result = null;
        try {
            SharedPreferences preferences = getUiuxPreferences();
            String json = preferences.getString("opMemberPoint2in1", "");
            if(!TextUtils.isEmpty(json)){
                result = new GsonBuilder().disableHtmlEscaping().create().fromJson(json, OpPoint.Result.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empty or null input is stored as N, so the stored value is never empty and getLtNonMemCoup
     * returns N both when unset and after an empty bind code.
     */
    public static void setLtNonMemCoup(String LT_Non_Mem_Coup) {
        if(TextUtils.isEmpty(LT_Non_Mem_Coup)){
            LT_Non_Mem_Coup = "N";
        }
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putString("LT_Non_Mem_Coup_20200909", LT_Non_Mem_Coup).apply();
    }

    public static String getLtNonMemCoup() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getString("LT_Non_Mem_Coup_20200909", "N");
    }

    /**
     * Reads the value setMemberInfo encrypted into the uiux store and decrypts it; empty after
     * clearMemberInfo.
     */
    public static String getLtLogin() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String LT_Login = sharedPreferences.getString("LT_20190524", "");
        return decrypt(LT_Login);
    }

    /**
     * Uses a local-time formatter created per call. The key comes from
     * getLeaderboardUpdateTimeKey, so unknown types share the POP stamp.
     */
    public static void saveLeaderboardUpdateTime(String type) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String updateTimeKey = getLeaderboardUpdateTimeKey(type);
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = formatter.format(new Date());
        sharedPreferences.edit().putString(updateTimeKey, strCurrentDate).apply();
    }

    /**
     * CSM and IOM refresh at a fixed minute each hour, 6 and 10; every other type refreshes one
     * hour after its last update. An empty stamp returns true, a stamp that fails to parse returns
     * false.
     */
    public static boolean isLeaderboardUpdateNeeded(String type) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String lastUpdateTime = readLeaderboardUpdateTime(type);
        int minute = getLeaderboardResetMinute(type);
        int hourly = getLeaderboardHourlyMode(type);

        boolean needToUpdate = false;
        try {
            Date nowTime = new Date();
            Date lastUpdateDate = formatter.parse(lastUpdateTime);

            if (lastUpdateDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(lastUpdateDate);
                // CSM last updated at 14:08 is due at 15:06:00, IOM at 14:04 is due at 14:10:00,
                // and POP at 14:08:30 is due at 15:08:30, keeping its own minute and second.
                if (hourly != 0) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                } else {
                    if (calendar.get(Calendar.MINUTE) >= minute) {
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                    }
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                }

                // Due at or after the computed time; a clock earlier than the last update also
                // makes it due, as in the Bks check.
                needToUpdate = (nowTime.compareTo(calendar.getTime()) >= 0);
                if (nowTime.compareTo(lastUpdateDate) < 0) {
                    needToUpdate = true;
                }

                DebugLog.log("DEBUG_OP_LOG", "type = " + type
                        + ", nowTime = " + formatter.format(nowTime)
                        + ", lastUpdateTime = " + lastUpdateTime
                        + ", needToUpdateTime = " + formatter.format(calendar.getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (needToUpdate || TextUtils.isEmpty(lastUpdateTime));
    }

    private static String readLeaderboardUpdateTime(String type) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String temp = getLeaderboardUpdateTimeKey(type);
        String strLastUpdateDate = sharedPreferences.getString(temp, "");
        return strLastUpdateDate;
    }

    // 0: update at the reset minute of each hour, 1: update one hour after the last update
    private static int getLeaderboardHourlyMode(String type) {
        switch (type) {
            case "Leaderboard_CSM":
            case "Leaderboard_IOM":
                return 0;
            default:
                return 1;
        }
    }

    /**
     * Only used when getLeaderboardHourlyMode returns 0; the 0 for POP and for unknown types never
     * takes effect, because those types use the one-hour mode.
     */
    private static int getLeaderboardResetMinute(String type) {
        int minute = 0;
        switch (type) {
            case "Leaderboard_CSM":
                minute = 6;
                break;
            case "Leaderboard_POP":
                minute = 0;
                break;
            case "Leaderboard_IOM":
                minute = 10;
                break;
        }
        return minute;
    }

    /**
     * Unknown types fall back to the POP key, so a new type added here also needs cases in
     * getLeaderboardProductKey, getLeaderboardResetMinute and getLeaderboardHourlyMode.
     */
    private static String getLeaderboardUpdateTimeKey(String type) {
        String temp = "keyPopProductUpdateTime20221005";
        switch (type) {
            case "Leaderboard_CSM":
                temp = "keyCsmProductUpdateTime20220626";
                break;
            case "Leaderboard_POP":
                temp = "keyPopProductUpdateTime20221005";
                break;
            case "Leaderboard_IOM":
                temp = "keyIomProductUpdateTime20231025";
                break;
        }
        return temp;
    }

    /**
     * Caches the product list per leaderboard type; a type not handled by getLeaderboardProductKey
     * shares the POP entry.
     */
    public static void setHomeLeaderboardProduct(HomeLeaderboardProduct product, String type) {
        String key = getLeaderboardProductKey(type);

        SharedPreferences sharedPreferences = getInfinityPreferences();
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(product);
        sharedPreferences.edit().putString(key, jsonString).apply();
    }

    public static HomeLeaderboardProduct getHomeLeaderboardProduct(String type) {
        String key = getLeaderboardProductKey(type);

        SharedPreferences sharedPreferences = getInfinityPreferences();
        String jsonString = sharedPreferences.getString(key, "");

        HomeLeaderboardProduct product = null;

        try {
            product = new GsonBuilder().disableHtmlEscaping().create().fromJson(jsonString, HomeLeaderboardProduct.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return product;
    }

    /**
     * Same fallback as getLeaderboardUpdateTimeKey: unknown types read and write the POP product
     * key.
     */
    private static String getLeaderboardProductKey(String type) {
        String popProductResult20221005_temp = "keyPopProductResult20221005";
        switch (type) {
            case "Leaderboard_CSM":
                popProductResult20221005_temp = "keyCsmProductResult20220626";
                break;
            case "Leaderboard_POP":
                popProductResult20221005_temp = "keyPopProductResult20221005";
                break;
            case "Leaderboard_IOM":
                popProductResult20221005_temp = "keyIomProductResult20231025";
                break;
        }
        return popProductResult20221005_temp;
    }

    public static void setHomePagePersonalInfo(MallGetHomePagePersonalInfo homePagePersonalInfo) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = new Gson().toJson(homePagePersonalInfo);
        sharedPreferences.edit().putString("homePagePersonalInfo20201026", jsonString).apply();
    }

    /**
     * Returns null when nothing is stored or parsing fails.
     */
    public static MallGetHomePagePersonalInfo getHomePagePersonalInfo() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = sharedPreferences.getString("homePagePersonalInfo20201026", "");
        MallGetHomePagePersonalInfo homePagePersonalInfo = null;

        try {
            if (!TextUtils.isEmpty(jsonString)) {
                homePagePersonalInfo = new Gson().fromJson(jsonString, MallGetHomePagePersonalInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return homePagePersonalInfo;
    }

    public static void setHomeConfig(HomeConfig homeConfig) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String jsonString = new Gson().toJson(homeConfig);
        sharedPreferences.edit().putString("homeConfig20201027", jsonString).apply();
    }

    public static HomeConfig getHomeConfig() {
        String jsonString = getInfinityPreferences().getString("homeConfig20201027", "");
        HomeConfig homeConfig = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                homeConfig = new Gson().fromJson(jsonString, HomeConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeConfig;
    }

    /**
     * A null list is stored as the JSON text null, which the getter parses back to null.
     */
    public static void setInternetIssueNonRetryApiIds(List<String> internetIssueNonRetryApiIds) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String jsonString = new Gson().toJson(internetIssueNonRetryApiIds, new TypeToken<List<String>>() {
        }.getType());
        sharedPreferences.edit().putString("keyInternetIssueNonRetryApiId20210302", jsonString).apply();
    }

    /**
     * Returns null rather than an empty list when nothing is stored, so callers must check for
     * null.
     */
    public static List<String> getInternetIssueNonRetryApiIds() {
        List<String> internetIssueNonRetryApiIds = null;

        try {
            String jsonString = getInfinityPreferences().getString("keyInternetIssueNonRetryApiId20210302", "");
            if (!TextUtils.isEmpty(jsonString)) {
                internetIssueNonRetryApiIds = new Gson().fromJson(jsonString, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return internetIssueNonRetryApiIds;
    }

    public static void setFeatureIdMappings(List<FeatureIdMappingModel> featureIdMappingModels) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String jsonString = new Gson().toJson(featureIdMappingModels, new TypeToken<List<FeatureIdMappingModel>>() {
        }.getType());
        sharedPreferences.edit().putString("keyFeatureIdMapping20201113", jsonString).apply();
    }

    public static List<FeatureIdMappingModel> getFeatureIdMappings() {
        List<FeatureIdMappingModel> featureIdMappings = null;

        try {
            String jsonString = getInfinityPreferences().getString("keyFeatureIdMapping20201113", "");
            if (!TextUtils.isEmpty(jsonString)) {
                featureIdMappings = new Gson().fromJson(jsonString, new TypeToken<List<FeatureIdMappingModel>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return featureIdMappings;
    }

    public static void setIbonHomeCustomDefaultRecords(List<String> ibonHomeCustomDefaultRecords) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = new Gson().toJson(ibonHomeCustomDefaultRecords, new TypeToken<List<String>>() {
        }.getType());
        sharedPreferences.edit().putString("ibon_home_custom_default_records", jsonString).apply();
    }

    public static List<String> getIbonHomeCustomDefaultRecords() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        List<String> ibonHomeCustomDefaultRecords = null;

        try {
            String jsonString = sharedPreferences.getString("ibon_home_custom_default_records", "");
            if (!TextUtils.isEmpty(jsonString)) {
                ibonHomeCustomDefaultRecords = new Gson().fromJson(jsonString, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ibonHomeCustomDefaultRecords;
    }

    public static void setIbonHomeCustomGroupRecords(List<String> ibonHomeCustomGroupRecords) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = new Gson().toJson(ibonHomeCustomGroupRecords, new TypeToken<List<String>>() {
        }.getType());
        sharedPreferences.edit().putString("ibon_home_custom_group_records", jsonString).apply();
    }

    public static List<String> getIbonHomeCustomGroupRecords() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        List<String> ibonHomeCustomGroupRecords = null;

        try {
            String jsonString = sharedPreferences.getString("ibon_home_custom_group_records", "");
            if (!TextUtils.isEmpty(jsonString)) {
                ibonHomeCustomGroupRecords = new Gson().fromJson(jsonString, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ibonHomeCustomGroupRecords;
    }

    /**
     * A null list is stored as an empty JSON array, so getIbonLastUsed reads an empty list
     * afterwards.
     */
    public static void setIbonLastUsed(List<MenuItem> ibonLastUsedItems) {
        if (ibonLastUsedItems == null) {
            ibonLastUsedItems = new ArrayList<>();
        }
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(ibonLastUsedItems, new TypeToken<List<MenuItem>>() {
        }.getType());
        sharedPreferences.edit().putString("IbonLastUsed20210728", jsonString).apply();
    }

    /**
     * Besides reading the list, this deletes an older key and prunes entries, saving the pruned
     * list back, so the first read after such entries appear rewrites storage. Returns an empty
     * list when nothing is stored.
     */
    public static List<MenuItem> getIbonLastUsed() {
        List<MenuItem> ibonLastUsedItems = new ArrayList<>();

        try {
            SharedPreferences sharedPreferences = getUiuxPreferences();
            String jsonString = sharedPreferences.getString("IbonLastUsed20210728", "");

            if (!TextUtils.isEmpty(jsonString)) {
                ibonLastUsedItems = new GsonBuilder().disableHtmlEscaping().create().fromJson(jsonString, new TypeToken<List<MenuItem>>() {
                }.getType());
            }

            // The unsuffixed key is removed on every read where it still exists; its contents are
            // not copied.
            if (sharedPreferences.contains("IbonLastUsed")) {
                sharedPreferences.edit().remove("IbonLastUsed").apply();
            }

            if (ibonLastUsedItems != null) {
                List<MenuItem> needToRemoveItems = new ArrayList<>();

                for (MenuItem item : ibonLastUsedItems) {
                    String key = item.getFunction();
                    String type = item.getIboType();
                    // Only items without a web feature id are checked. The prefix comes from the
                    // function code, or from the ibo type when the function is empty or too short.
                    if (TextUtils.isEmpty(item.getWebFeatureId())) {
                        String key6 = null;
                        String key9 = null;

                        // key6 holds the first five characters and key9 the first eight. A
                        // function of IBO04XYZ gives key6 IBO04 and key9 IBO04XYZ, and the item is
                        // removed because IBO04 is in the list below.
                        if (!TextUtils.isEmpty(key) && key.length() >= 5) {
                            key6 = key.substring(0, 5);
                        } else if (!TextUtils.isEmpty(type) && type.length() >= 5) {
                            key6 = type.substring(0, 5);
                        }

                        if (!TextUtils.isEmpty(key) && key.length() >= 8) {
                            key9 = key.substring(0, 8);
                        } else if (!TextUtils.isEmpty(type) && type.length() >= 8) {
                            key9 = type.substring(0, 8);
                        }

                        if (key6 != null) {
                            if (key6.equals("IBO02")) {
                                needToRemoveItems.add(item);
                            } else if (key6.equals("IBO04")) {
                                needToRemoveItems.add(item);
                            } else if (key6.equals("IBO06")) {
                                needToRemoveItems.add(item);
                            } else if (key6.equals("IBO01")) {
                                needToRemoveItems.add(item);
                            }
                        }

                        if (key9 != null) {
                            if (key9.equals("IBO07B07")) {
                                needToRemoveItems.add(item);
                            }
                        }
                    }
                }

                // An item matching both checks is listed twice, and removeAll still just drops it
                // from the list. Storage is rewritten only when something was pruned.
                if (needToRemoveItems.size() > 0) {
                    ibonLastUsedItems.removeAll(needToRemoveItems);
                    String jsonString2 = new GsonBuilder().disableHtmlEscaping().create().toJson(ibonLastUsedItems, new TypeToken<List<MenuItem>>() {
                    }.getType());
                    sharedPreferences.edit().putString("IbonLastUsed20210728", jsonString2).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ibonLastUsedItems;
    }

    public static void setLbsLastTime(long mMillis) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putLong("lbsLastTime_20210618", mMillis).apply();
    }

    public static long getLbsLastTime() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getLong("lbsLastTime_20210618", 0);
    }

    public static void setLocationAllowed(String status) {
        getInfinityPreferences().edit().putString("loc_status_from_lbs", status).apply();
    }

    /**
     * Reads the value setLocationAllowed stored, returning empty when unset. getString throws
     * ClassCastException if the key holds another type, which the catch turns into the empty
     * default.
     */
    public static String getCallSetting() {
        String defaultStatus = "";
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String status;
        try {
            status = sharedPreferences.getString("loc_status_from_lbs", "");
        } catch (Exception e) {
            e.printStackTrace();
            status = null;
        }
        return status != null ? status : defaultStatus;
    }

    /**
     * Records the uploaded location status per member in a map keyed by the stored member id;
     * nothing is written without a member id.
     */
    public static void saveSyncedCallSetting(String status) {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String mid = getMidKeep();
            if (!TextUtils.isEmpty(mid)) {
                HashMap<String, String> statuses = readLocStatusUploads();
                statuses.put(mid, status);
                String jsonString = new Gson().toJson(statuses, new TypeToken<HashMap<String, String>>() {
                }.getType());
                sharedPreferences.edit().putString("loc_status_upload", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty when there is no member id, no entry for the member, or a stored null value.
     */
    public static String getSyncedCallSetting() {
        String mid = getMidKeep();
        HashMap<String, String> statuses;
        String status;
        if (!TextUtils.isEmpty(mid) && (statuses = readLocStatusUploads()).containsKey(mid)) {
            status = statuses.get(mid);
        } else {
            status = null;
        }
        return status == null ? "" : status;
    }

    private static HashMap<String, String> readLocStatusUploads() {
        HashMap<String, String> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("loc_status_upload", "");
            if (!TextUtils.isEmpty(jsonString)) {
                hashMap = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    public static void saveNotificationEnabledState(String status) {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String mid = getMidKeep();
            if (!TextUtils.isEmpty(mid)) {
                HashMap<String, String> statuses = readLastNotifyStatusUploads();
                statuses.put(mid, status);
                String jsonString = new Gson().toJson(statuses, new TypeToken<HashMap<String, String>>() {
                }.getType());
                sharedPreferences.edit().putString("last_notify_status_upload", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns TRUE for Y and FALSE for N in either letter case, and null when there is no member
     * id, no entry, or any other value, so callers can tell unknown apart from off.
     */
    public static Boolean getNotificationEnabledState() {
        String mid = getMidKeep();
        if (!TextUtils.isEmpty(mid)) {
            HashMap<String, String> statuses = readLastNotifyStatusUploads();
            if (statuses.containsKey(mid)) {
                String status = statuses.get(mid);
                if ("Y".equalsIgnoreCase(status)) {
                    return Boolean.TRUE;
                }
                if ("N".equalsIgnoreCase(status)) {
                    return Boolean.FALSE;
                }
            }
        }
        return null;
    }

    private static HashMap<String, String> readLastNotifyStatusUploads() {
        HashMap<String, String> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("last_notify_status_upload", "");
            if (!TextUtils.isEmpty(jsonString)) {
                hashMap = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * A null map serializes to the JSON text null, which is non-empty and therefore stored; the
     * reader then parses it back to null and returns an empty map.
     */
    public static void saveLambdaAsyncQueryMessages(HashMap<String, LambdaAsyncQueryMessageModel> messages) {
        try {
            SharedPreferences sharedPreferences = getUiuxPreferences();
            String jsonString = new Gson().toJson(messages, new TypeToken<HashMap<String, LambdaAsyncQueryMessageModel>>() {
            }.getType());
            if (!TextUtils.isEmpty(jsonString)) {
                sharedPreferences.edit().putString("lambdaAsyncQueryMessage", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a null default rather than empty; TextUtils.isEmpty handles both, so the result is an
     * empty map when nothing is stored.
     */
    public static HashMap<String, LambdaAsyncQueryMessageModel> readLambdaAsyncQueryMessages() {
        HashMap<String, LambdaAsyncQueryMessageModel> hashMap = null;
        try {
            String jsonString = getUiuxPreferences().getString("lambdaAsyncQueryMessage", null);
            if (!TextUtils.isEmpty(jsonString)) {
                hashMap = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, LambdaAsyncQueryMessageModel>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * The default is null, not empty, so a never-set barcode returns null while an empty stored
     * value returns empty.
     */
    public static String getMobileBarcode() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String mobileBarcode = sharedPreferences.getString("mobileBarcode", null);
        if (!TextUtils.isEmpty(mobileBarcode)) {
            mobileBarcode = decrypt(mobileBarcode);
        }
        return mobileBarcode;
    }

    /**
     * Encrypts before storing, then notifies CommonUtils.onMobileBarcodeChanged, so every save,
     * including an empty value, triggers that notification.
     */
    public static void setMobileBarcode(String mobileBarcode) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        mobileBarcode = encrypt(mobileBarcode);
        sharedPreferences.edit().putString("mobileBarcode", mobileBarcode).apply();

        CommonUtils.onMobileBarcodeChanged();
    }

    public static void setExchangeBasket(List<MyVoucherExchangeBasketItem> exchangeBasket) {
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            SharedPreferences sharedPreferences = getUiuxPreferences();
            String jsonString = gson.toJson(exchangeBasket, new TypeToken<List<MyVoucherExchangeBasketItem>>() {}.getType());
            jsonString = encrypt(jsonString);
            sharedPreferences.edit().putString("exchangeBasket", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new empty list when nothing is stored or the JSON is null. Not wrapped in a try,
     * so a decrypt or parse failure reaches the caller.
     */
    public static List<MyVoucherExchangeBasketItem> getExchangeBasket() {
        List<MyVoucherExchangeBasketItem> basketItemList = new ArrayList<>();
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = sharedPreferences.getString("exchangeBasket", "");
        if (!TextUtils.isEmpty(jsonString)) {
            jsonString = decrypt(jsonString);
            basketItemList = new Gson().fromJson(jsonString, new TypeToken<List<MyVoucherExchangeBasketItem>>() {}.getType());
        }
        return (basketItemList == null) ? new ArrayList<>() : basketItemList;
    }

    public static void setPickupBasket(List<PickupBasketItem> exchangeBasket) {
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            SharedPreferences sharedPreferences = getUiuxPreferences();
            String jsonString = gson.toJson(exchangeBasket, new TypeToken<List<PickupBasketItem>>() {}.getType());
            jsonString = encrypt(jsonString);
            sharedPreferences.edit().putString("pickupBasket", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<PickupBasketItem> getPickupBasket() {
        List<PickupBasketItem> basketItemList = new ArrayList<>();
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = sharedPreferences.getString("pickupBasket", "");
        if (!TextUtils.isEmpty(jsonString)) {
            jsonString = decrypt(jsonString);
            basketItemList = new Gson().fromJson(jsonString, new TypeToken<List<PickupBasketItem>>() {}.getType());
        }
        return (basketItemList == null) ? new ArrayList<>() : basketItemList;
    }

    /**
     * Maps the stored member id to the given biometric id inside a map that is encrypted as a
     * whole; nothing is written without a member id.
     */
    public static void addBiometricId(String id) {
        try {
            String mid = getMidKeep();
            if (!TextUtils.isEmpty(mid)) {
                SharedPreferences sharedPreferences = getInfinityPreferences();
                HashMap<String, String> biometricIds = readBiometricIds();
                biometricIds.put(mid, id);
                String jsonString = new Gson().toJson(biometricIds, new TypeToken<HashMap<String, String>>() {
                }.getType());
                // The whole map, not each value, goes through encrypt, so readBiometricIds must
                // decrypt before parsing.
                sharedPreferences.edit().putString("biometricId", encrypt(jsonString)).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null without a member id, when the member has no entry, or when reading fails.
     */
    public static String getBiometricId() {
        String biometricId = null;
        try {
            String mid = getMidKeep();
            if (!TextUtils.isEmpty(mid)) {
                biometricId = readBiometricIds().get(mid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return biometricId;
    }

    /**
     * Removes by the key it is given, which must be in the same stored form as getMidKeep for an
     * entry to match; setMemberInfo passes the encrypted id it also stores.
     */
    public static void removeBiometricId(String mid) {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, String> biometricIds = readBiometricIds();
            biometricIds.remove(mid);
            String jsonString = new Gson().toJson(biometricIds, new TypeToken<HashMap<String, String>>() {
            }.getType());
            sharedPreferences.edit().putString("biometricId", encrypt(jsonString)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrypts before parsing; returns an empty map when nothing is stored or either step fails.
     */
    private static HashMap<String, String> readBiometricIds() {
        HashMap<String, String> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("biometricId", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(decrypt(jsonString), new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    public static void setCommonQuestions(List<CommonQuestion.QuestionGroup> commonQuestions) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String jsonString = new Gson().toJson(commonQuestions, new TypeToken<List<CommonQuestion.QuestionGroup>>() {
        }.getType());
        sharedPreferences.edit().putString("keyListCommonQuestion", jsonString).apply();
    }

    /**
     * Returns an empty list when nothing is stored or parsing fails.
     */
    public static List<CommonQuestion.QuestionGroup> getCommonQuestions() {
        List<CommonQuestion.QuestionGroup> groups = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("keyListCommonQuestion", "");
            if (!TextUtils.isEmpty(jsonString)) {
                groups = new Gson().fromJson(jsonString, new TypeToken<List<CommonQuestion.QuestionGroup>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    public static void setUsageNotices(List<UsageNotice.Record> usageNotices) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String jsonString = new Gson().toJson(usageNotices, new TypeToken<List<UsageNotice.Record>>() {
        }.getType());
        sharedPreferences.edit().putString("keyListUsageNotice", jsonString).apply();
    }

    public static List<UsageNotice.Record> getUsageNotices() {
        List<UsageNotice.Record> usageNotices = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("keyListUsageNotice", "");
            if (!TextUtils.isEmpty(jsonString)) {
                usageNotices = new Gson().fromJson(jsonString, new TypeToken<List<UsageNotice.Record>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usageNotices;
    }

    //刷新是否移除過
    public static void syncCardRemoveStatus(WalletApiQueryCardRemoveStatus response) {
        // Nothing changes when the response has no result. The string 1 turns point redeem and
        // fingerprint on, and any other value turns them off.
        if (response.getResult() != null) {
            setPolicyAgree(response.getResult().isPolicyAgree());
            setOpPointRedeem("1".equals(response.getResult().getPointRedeemStatus()));
            setTouchIdEnabled("1".equals(response.getResult().getFingerSettingStatus()));
        }
    }

    /**
     * Runs the v1 migration first, so the v2 key already holds any converted data when it is read
     * here.
     */
    public static HashMap<String, JalleNexV2Result.Result> readJalleNexV2ExchangeResults() {
        migrateJalleNexExchangeResults();

        HashMap<String, JalleNexV2Result.Result> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("keyListJalleNexExchangeResult_20221118", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, JalleNexV2Result.Result>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    public static HashMap<String, JalleNexResult.Result> readJalleNexExchangeResults() {
        HashMap<String, JalleNexResult.Result> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("keyListJalleNexExchangeResult", "");
            if (!TextUtils.isEmpty(jsonString)) {
                hashMap = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, JalleNexResult.Result>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Tests only that the v2 key exists, so a stored empty map still counts as having a result.
     */
    public static boolean hasJalleNexV2Result() {
        migrateJalleNexExchangeResults();
        SharedPreferences sharedPreferences = getInfinityPreferences();
        return sharedPreferences.contains("keyListJalleNexExchangeResult_20221118");
    }

    /**
     * Migrates before removing, so any v1 data is converted and then dropped along with the v2
     * key, and neither version remains.
     */
    public static void clearJalleNexExchangeResults() {
        migrateJalleNexExchangeResults();
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().remove("keyListJalleNexExchangeResult_20221118").apply();
    }

    /**
     * The migration runs here and again inside readJalleNexV2ExchangeResults; the second run does
     * nothing. Without a stored result this never returns null: it returns a new result with empty
     * calendar and card lists. Without a member id the lookup uses the "" key.
     */
    public static JalleNexV2Result.Result getJalleNexExchangeResult() {
        migrateJalleNexExchangeResults();

        String mid = getMidKeep();
        JalleNexV2Result.Result result = null;
        HashMap<String, JalleNexV2Result.Result> results = readJalleNexV2ExchangeResults();
        if (results.containsKey(mid)) {
            result = results.get(mid);
        }

        if (result == null) {
            result = new JalleNexV2Result.Result();
            result.setCouponNoticeList(new ArrayList<>());
            result.setCouponList(new ArrayList<>());
        }
        return result;
    }

    /**
     * No member id check: without one the result is stored under the empty key, which
     * getJalleNexExchangeResult also reads while logged out.
     */
    public static void saveJalleNexExchangeResult(JalleNexV2Result.Result data) {
        migrateJalleNexExchangeResults();

        SharedPreferences sharedPreferences = getInfinityPreferences();
        String mid = getMidKeep();
        HashMap<String, JalleNexV2Result.Result> results = readJalleNexV2ExchangeResults();
        results.put(mid, data);
        String jsonString = new Gson().toJson(results, new TypeToken<HashMap<String, JalleNexV2Result.Result>>() {
        }.getType());
        sharedPreferences.edit().putString("keyListJalleNexExchangeResult_20221118", jsonString).apply();
    }

    /**
     * Runs at the start of every jalleNex accessor, so callers always see the v2 key. It does nothing
     * once the v1 key is gone.
     */
    public static void migrateJalleNexExchangeResults() {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            // The v1 key's presence is what triggers the conversion; a v1 key holding an empty
            // string still enters this branch and is removed.
            if (sharedPreferences.contains("keyListJalleNexExchangeResult")) {
                HashMap<String, JalleNexResult.Result> v1 = readJalleNexExchangeResults();
                HashMap<String, JalleNexV2Result.Result> v2 = new HashMap<>();

                // v1 -> v2
                for (Map.Entry<String, JalleNexResult.Result> map : v1.entrySet()) {
                    String mid = map.getKey();
                    JalleNexResult.Result result = map.getValue();
                    // Null v1 entries are skipped; each other entry is converted with
                    // JalleNexResult.Result.toV2Result and stored under the same member key.
                    if (result != null) {
                        JalleNexV2Result.Result v2Result = JalleNexResult.Result.toV2Result(result);
                        v2.put(mid, v2Result);
                    }
                }
                // When anything was converted, the v2 key is replaced by the converted map rather
                // than merged with an existing one; when nothing was converted, the v2 key is left
                // as it was.
                if (!v2.isEmpty()) {
                    String jsonString = new Gson().toJson(v2, new TypeToken<HashMap<String, JalleNexV2Result.Result>>() {
                    }.getType());
                    sharedPreferences.edit().putString("keyListJalleNexExchangeResult_20221118", jsonString).apply();
                }

                // remove v1
                sharedPreferences.edit().remove("keyListJalleNexExchangeResult").apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared reader for the member-time maps written by saveMemberTime: member key to a
     * yyyyMMddHHmmss stamp in GMT+08:00. Returns an empty map when nothing is stored.
     */
    private static HashMap<String, String> readMemberTimeMap(String key) {
        HashMap<String, String> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    public static void setHomeInAppNoticeMsg(InAppNoticeMsgCDNJson inAppNoticeJson) {
        try {
            if (inAppNoticeJson != null) {
                SharedPreferences sharedPreferences = getInfinityPreferences();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String jsonString = gson.toJson(inAppNoticeJson, InAppNoticeMsgCDNJson.class);
                sharedPreferences.edit().putString("homeInAppNoticeMsg", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static InAppNoticeMsgCDNJson getHomeInAppNoticeMsg() {
        InAppNoticeMsgCDNJson inAppNoticeJson = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("homeInAppNoticeMsg", "");
            if (!TextUtils.isEmpty(jsonString)) {
                inAppNoticeJson = new GsonBuilder().disableHtmlEscaping().create().fromJson(jsonString, InAppNoticeMsgCDNJson.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inAppNoticeJson;
    }

    /**
     * Returns null without a member id or when no success time has been saved for this member.
     */
    public static String getHomeInAppNoticeLastTimeSuccess() {
        HashMap<String, String> home = readMemberTimeMap("homeInAppNoticeLastTimeSuccess");
        String mid = getMidKeep();
        String time = null;
        if (!TextUtils.isEmpty(mid)) {
            time = home.get(mid);
        }
        return time;
    }

    /**
     * The home, wallet, exchange and ibon guide flags each keep their own per-member map with this
     * same read-modify-write shape; nothing is written without a member id.
     */
    public static void saveHomeShowTeached(boolean isShow) {
        try {
            String mid = getMidKeep();
            if (!TextUtils.isEmpty(mid)) {
                SharedPreferences sharedPreferences = getInfinityPreferences();
                HashMap<String, Boolean> read = readHomeShowTeached();
                read.put(mid, isShow);
                Gson gson = new Gson();
                String jsonString = gson.toJson(read, new TypeToken<HashMap<String, Boolean>>() {}.getType());
                sharedPreferences.edit().putString("homeIsShowTeached", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False without a member id or entry; otherwise the value stored by saveHomeShowTeached. A
     * stored JSON null fails to unbox inside the try and also gives false.
     */
    public static boolean checkHomeGuide() {
        boolean isShow = false;
        try {
            String mid = getMidKeep();

            if (!TextUtils.isEmpty(mid)) {
                HashMap<String, Boolean> read = readHomeShowTeached();
                if (read.containsKey(mid)) {
                    isShow = read.get(mid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    private static HashMap<String, Boolean> readHomeShowTeached() {
        HashMap<String, Boolean> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("homeIsShowTeached", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    public static void saveWalletShowTeached(boolean isShow) {
        try {
            String mid = getMidKeep();
            if (!TextUtils.isEmpty(mid)) {
                SharedPreferences sharedPreferences = getInfinityPreferences();
                HashMap<String, Boolean> read = readWalletShowTeached();
                read.put(mid, isShow);
                Gson gson = new Gson();
                String jsonString = gson.toJson(read, new TypeToken<HashMap<String, Boolean>>() {}.getType());
                sharedPreferences.edit().putString("walletIsShowTeached", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkWalletGuide() {
        boolean isShow = false;
        try {
            String mid = getMidKeep();

            if (!TextUtils.isEmpty(mid)) {
                HashMap<String, Boolean> read = readWalletShowTeached();
                if (read.containsKey(mid)) {
                    isShow = read.get(mid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    private static HashMap<String, Boolean> readWalletShowTeached() {
        HashMap<String, Boolean> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("walletIsShowTeached", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Boolean>>() {}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    public static void saveExchangeShowTeached(boolean isShow) {
        try {
            String mid = getMidKeep();
            if (!TextUtils.isEmpty(mid)) {
                SharedPreferences sharedPreferences = getInfinityPreferences();
                HashMap<String, Boolean> read = readExchangeShowTeached();
                read.put(mid, isShow);
                Gson gson = new Gson();
                String jsonString = gson.toJson(read, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
                sharedPreferences.edit().putString("exChangeIsShowTeached", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the map written by saveExchangeShowTeached.
     */
    public static boolean checkPointGuide() {
        boolean isShow = false;
        try {
            String mid = getMidKeep();

            if (!TextUtils.isEmpty(mid)) {
                HashMap<String, Boolean> read = readExchangeShowTeached();
                if (read.containsKey(mid)) {
                    isShow = read.get(mid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    private static HashMap<String, Boolean> readExchangeShowTeached() {
        HashMap<String, Boolean> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("exChangeIsShowTeached", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    public static void saveIbonShowTeached(boolean isShow) {
        try {
            String mid = getMidKeep();
            if (!TextUtils.isEmpty(mid)) {
                SharedPreferences sharedPreferences = getInfinityPreferences();
                HashMap<String, Boolean> read = readIbonShowTeached();
                read.put(mid, isShow);
                Gson gson = new Gson();
                String jsonString = gson.toJson(read, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
                sharedPreferences.edit().putString("ibonIsShowTeached", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static HashMap<String, Boolean> readIbonShowTeached() {
        HashMap<String, Boolean> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("ibonIsShowTeached", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Reads the map written by saveIbonShowTeached.
     */
    public static boolean checkServiceGuide() {
        boolean isShow = false;
        try {
            String mid = getMidKeep();

            if (!TextUtils.isEmpty(mid)) {
                HashMap<String, Boolean> read = readIbonShowTeached();
                if (read.containsKey(mid)) {
                    isShow = read.get(mid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    /**
     * Reads its own per-member map with the same false fallback as the guide checks above.
     */
    public static boolean isMemberShowTeached() {
        boolean isShow = false;
        try {
            String mid = getMidKeep();

            if (!TextUtils.isEmpty(mid)) {
                HashMap<String, Boolean> read = readMemberShowTeached();
                if (read.containsKey(mid)) {
                    isShow = read.get(mid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    private static HashMap<String, Boolean> readMemberShowTeached() {
        HashMap<String, Boolean> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("memberIsShowTeached", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * A null banner is ignored, so the previous cached banner stays in place.
     */
    public static void setIbonHomeBanner(IbonHomeBannerJson ibonHomeBannerJson) {
        SharedPreferences sharedPreferences = getInfinityPreferences();

        Gson gson;
        if (ibonHomeBannerJson != null) {
            try {
                gson = new Gson();
                String strJson = gson.toJson(ibonHomeBannerJson);
                sharedPreferences.edit().putString("ibon_home_banner_json", strJson).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails.
     */
    public static IbonHomeBannerJson getIbonHomeBanner() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        Gson gson;
        IbonHomeBannerJson ibonHomeBannerJson = null;
        try {
            String ibonHomeBannerJsonString = sharedPreferences.getString("ibon_home_banner_json", "");
            if (!TextUtils.isEmpty(ibonHomeBannerJsonString)) {
                gson = new Gson();
                ibonHomeBannerJson = gson.fromJson(ibonHomeBannerJsonString, IbonHomeBannerJson.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ibonHomeBannerJson;
    }

    public static void setIbonHomeBannerLastTime(long ibonHomeBannerLastTime) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putLong("ibon_home_banner_last_time", ibonHomeBannerLastTime).apply();
    }

    private static long getIbonHomeBannerLastTime() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        long ibonHomeBannerLastTime = sharedPreferences.getLong("ibon_home_banner_last_time", 0);
        return ibonHomeBannerLastTime;
    }

    /**
     * Expires ten minutes, 10*60*1000 = 600000 ms, after the time stored by
     * setIbonHomeBannerLastTime.
     */
    public static boolean isIbonBannerExpired() {
        long lastUpdateTime = getIbonHomeBannerLastTime();
        return isIntervalExpired(lastUpdateTime, 10 * 60 * 1000);
    }

    public static void setIbonHomeButton(IbonHomeButtonJson ibonHomeButtonJson) {
        SharedPreferences sharedPreferences = getInfinityPreferences();

        Gson gson;
        if (ibonHomeButtonJson != null) {
            try {
                gson = new Gson();
                String strJson = gson.toJson(ibonHomeButtonJson);
                sharedPreferences.edit().putString("ibon_home_button_json_20230814", strJson).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each read deletes two older button keys if present, so only the current key remains after
     * the first read.
     */
    public static IbonHomeButtonJson getIbonHomeButton() {
        SharedPreferences sharedPreferences = getInfinityPreferences();

        Gson gson;
        IbonHomeButtonJson ibonHomeButtonJson = null;
        try {
            // contains is checked first so an edit is committed only when an old key actually
            // exists.
            if (sharedPreferences.contains("ibon_home_button_json")) {
                sharedPreferences.edit().remove("ibon_home_button_json").apply();
            }
            if (sharedPreferences.contains("ibon_home_button_json_20230725")) {
                sharedPreferences.edit().remove("ibon_home_button_json_20230725").apply();
            }

            String ibonHomeButtonJsonString = sharedPreferences.getString("ibon_home_button_json_20230814", "");
            if (!TextUtils.isEmpty(ibonHomeButtonJsonString)) {
                gson = new Gson();
                ibonHomeButtonJson = gson.fromJson(ibonHomeButtonJsonString, IbonHomeButtonJson.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ibonHomeButtonJson;
    }

    public static void setIbonHomeButtonLastTime(long ibonHomeButtonLastTime) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putLong("ibon_home_button_last_time", ibonHomeButtonLastTime).apply();
    }

    private static long getIbonHomeButtonLastTime() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        long ibonHomeButtonLastTime = sharedPreferences.getLong("ibon_home_button_last_time", 0);
        return ibonHomeButtonLastTime;
    }

    public static boolean isIbonButtonExpired() {
        long lastUpdateTime = getIbonHomeButtonLastTime();
        return isIntervalExpired(lastUpdateTime, 10 * 60 * 1000);
    }

    /**
     * Compares a stored epoch-millisecond stamp against the current time.
     */
    private static boolean isIntervalExpired(long lastUpdateTime, long diffTime) {
        long currentTime = System.currentTimeMillis();

        // A zero stamp means never set, and a stamp after now means the clock was moved back; both
        // count as expired so the data is fetched again.
        if (lastUpdateTime == 0 || lastUpdateTime > currentTime) {
            return true;
        }

        // Strictly greater: with diffTime 600000, a stamp 600000 ms old is not yet expired and one
        // 600001 ms old is.
        return (currentTime - lastUpdateTime) > diffTime;
    }

    private static HashMap<String, String> readLastHomeAdCloseTimes() {
        HashMap<String, String> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("lastHomeAdCloseV2Time", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Stores the current midnight period for the member, so shouldShowHomeAd returns false for the
     * rest of that day. Errors are ignored without being printed.
     */
    public static void setHomeAdMaskHiddenToday() {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String mid = getMidKeep();
            if (!TextUtils.isEmpty(mid)) {
                HashMap<String, String> historyTimes = readLastHomeAdCloseTimes();
                historyTimes.put(mid, getHomeAdResetDate());
                String jsonString = new Gson().toJson(historyTimes, new TypeToken<HashMap<String, String>>() {
                }.getType());
                sharedPreferences.edit().putString("lastHomeAdCloseV2Time", jsonString).apply();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * True without a member id; otherwise false only when the member's stored period equals the
     * current one.
     */
    public static boolean shouldShowHomeAd() {
        String mid = getMidKeep();
        if (!TextUtils.isEmpty(mid)) {
            String lastTime = readLastHomeAdCloseTimes().get(mid);
            if (lastTime != null && !TextUtils.isEmpty(lastTime) && lastTime.equals(getHomeAdResetDate())) {
                return false;
            }
        }
        return true;
    }

    // Expires once the reset minute of the hour after the last update (GMT+8) has passed
    private static boolean isResetTimeExpired(String key, int resetMinute) {
        // The stamp is looked up only when a member id is stored; without one lastUpdateTime stays
        // null and the method returns true.
        HashMap<String, String> times = readMemberTimeMap(key);
        String mid = getMidKeep();
        String lastUpdateTime = null;

        if (!TextUtils.isEmpty(mid)) {
            lastUpdateTime = times.get(mid);
        }

        boolean needUpdate = false;
        try {
            TimeZone tZone = TimeZone.getTimeZone("GMT+08:00");
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            formatter.setTimeZone(tZone);
            Date nowTime = new Date();

            if (lastUpdateTime != null && !TextUtils.isEmpty(lastUpdateTime)) {
                Date lastUpdateDate = formatter.parse(lastUpdateTime);
                if (lastUpdateDate != null) {
                    Calendar calendar = Calendar.getInstance(tZone, Locale.US);
                    calendar.setTime(lastUpdateDate);
                    // With resetMinute 15, a last update at 10:20 is due at 11:15:00 because
                    // minute 20 has passed 15, while one at 10:05 is due at 10:15:00 the same
                    // hour.
                    if (calendar.get(Calendar.MINUTE) >= resetMinute) {
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                    }
                    calendar.set(Calendar.MINUTE, resetMinute);
                    calendar.set(Calendar.SECOND, 0);

                    // True when now has reached the due time, or when now is earlier than the last
                    // update; with the 10:20 example, now 10:50 gives false and now 11:16 gives
                    // true.
                    needUpdate = !(nowTime.compareTo(calendar.getTime()) < 0 && nowTime.compareTo(lastUpdateDate) >= 0);

                    DebugLog.log("DEBUG_OP_LOG", "key = " + key
                            + ", resetMinute = " + resetMinute
                            + ", nowTime = " + formatter.format(nowTime)
                            + ", lastUpdateTime = " + lastUpdateTime
                            + ", updateDate = " + formatter.format(lastUpdateDate)
                            + ", needToUpdateTime = " + formatter.format(calendar.getTime()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or missing stamp returns true; a stamp that fails to parse leaves needUpdate
        // false.
        return (needUpdate || TextUtils.isEmpty(lastUpdateTime));
    }

    /**
     * Interprets the stamp in GMT+08:00 and is due from the next full hour. An empty stamp returns
     * true; a stamp that fails to parse returns false.
     */
    public static boolean shouldUpdateByHour(String lastUpdateTime) {
        boolean needUpdate = false;
        try {
            TimeZone tZone = TimeZone.getTimeZone("GMT+08:00");
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            formatter.setTimeZone(tZone);
            Date nowTime = new Date();

            if (!TextUtils.isEmpty(lastUpdateTime)) {
                Date lastUpdateDate = formatter.parse(lastUpdateTime);
                if (lastUpdateDate != null) {
                    Calendar calendar = Calendar.getInstance(tZone, Locale.US);
                    calendar.setTime(lastUpdateDate);
                    // The minute is never negative, so this test always passes and the hour always
                    // advances: stamps of 10:20 and 10:00 are both due at 11:00:00.
                    if (calendar.get(Calendar.MINUTE) >= 0) {
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                    }
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);

                    // Due at or after the next full hour, or when the clock is earlier than the
                    // stamp.
                    needUpdate = !(nowTime.compareTo(calendar.getTime()) < 0 && nowTime.compareTo(lastUpdateDate) >= 0);

                    DebugLog.log("DEBUG_OP_LOG", "nowTime = " + formatter.format(nowTime)
                            + ", lastUpdateTime = " + lastUpdateTime
                            + ", updateDate = " + formatter.format(lastUpdateDate)
                            + ", needToUpdateTime = " + formatter.format(calendar.getTime()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (needUpdate || TextUtils.isEmpty(lastUpdateTime));
    }

    /**
     * Writes the current time in GMT+08:00 as yyyyMMddHHmmss under the member's key in the named
     * map; isResetTimeExpired and shouldUpdateByHour parse this same format and zone.
     */
    private static void saveMemberTime(String key) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String mid = getMidKeep();
            String currentTime = formatter.format(new Date());
            // Without a member id nothing is written, and the formatted time is discarded.
            if (!TextUtils.isEmpty(mid)) {
                HashMap<String, String> times = readMemberTimeMap(key);
                times.put(mid, currentTime);
                String jsonString = new Gson().toJson(times, new TypeToken<HashMap<String, String>>() {
                }.getType());
                sharedPreferences.edit().putString(key, jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveInAppNoticeReadState() {
        saveMemberTime("homeInAppNoticeMsgLastTime");
    }

    /**
     * Due from minute 15 of the hour after saveInAppNoticeReadState, or of the same hour if that
     * call came before minute 15.
     */
    public static boolean shouldUpdateHomeInAppNoticeMsg() {
        return isResetTimeExpired("homeInAppNoticeMsgLastTime", 15);
    }

    public static void saveInAppNoticeReadTime() {
        saveMemberTime("homeInAppNoticeLastTime");
    }

    /**
     * Same quarter-past schedule as shouldUpdateHomeInAppNoticeMsg, but on the stamp written by
     * saveInAppNoticeReadTime.
     */
    public static boolean shouldUpdateHomeInAppNotice() {
        return isResetTimeExpired("homeInAppNoticeLastTime", 15);
    }

    public static void saveHomeInAppNoticeLastTimeSuccess() {
        saveMemberTime("homeInAppNoticeLastTimeSuccess");
    }

    public static void saveImportantRedLastTime() {
        saveMemberTime("noti_center_important_red_last_time");
    }

    /**
     * Returns the isResetTimeExpired result directly, so true means the quarter-past reset after
     * saveImportantRedLastTime has been reached, or that no time is saved.
     */
    public static boolean isImportantRedLimited() {
        return isResetTimeExpired("noti_center_important_red_last_time", 15);
    }

    public static void setShouldFoldMobileBarcode(boolean shouldFold) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("shouldFoldMobileBarcode", shouldFold).apply();
    }

    /**
     * Defaults to true, so the barcode is folded until setShouldFoldMobileBarcode(false) is
     * stored.
     */
    public static boolean shouldFoldMobileBarcode() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("shouldFoldMobileBarcode", true);
    }

    public static void setShouldOpenMobileBarcodeDefault(boolean shouldOpen) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("shouldOpenMobileBarcodeDefault", shouldOpen).apply();
    }

    public static boolean shouldOpenMobileBarcodeDefault() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("shouldOpenMobileBarcodeDefault", false);
    }

    /**
     * If serialization throws, an empty string is stored, which getUserPushGroupSettings treats as
     * nothing stored and returns null for.
     */
    public static void setUserPushGroupSettings(List<UserPushGroupSetting> userPushGroupSettings) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = "";
        try {
            jsonString = new Gson().toJson(userPushGroupSettings, new TypeToken<List<UserPushGroupSetting>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedPreferences.edit().putString("notify_setting_user_push_group_setting", jsonString).apply();
    }

    public static List<UserPushGroupSetting> getUserPushGroupSettings() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        List<UserPushGroupSetting> userPushGroupSettings = null;

        try {
            String jsonString = sharedPreferences.getString("notify_setting_user_push_group_setting", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                userPushGroupSettings = gson.fromJson(jsonString, new TypeToken<List<UserPushGroupSetting>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPushGroupSettings;
    }

    public static void setUserPushGroupSettingCalled(boolean calledSuccess) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("call_notify_setting_user_push_group_setting_success", calledSuccess).apply();
    }

    public static boolean isUserPushGroupSettingCalled() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("call_notify_setting_user_push_group_setting_success", false);
    }

    public static void setIbonHomeCustomRecordSuccess(boolean calledSuccess) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("call_ibon_home_custom_record_success", calledSuccess).apply();
    }

    public static boolean isIbonHomeCustomRecordSuccess() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("call_ibon_home_custom_record_success", false);
    }

    /**
     * A serialization failure stores an empty string, which getPushGroupSetting reads back as
     * null.
     */
    public static void setPushGroupSetting(PushGroupJson pushGroupJson) {
        SharedPreferences sharedPreferences = getInfinityPreferences();

        String strJson;
        try {
            strJson = new Gson().toJson(pushGroupJson, PushGroupJson.class);
        } catch (Exception e) {
            e.printStackTrace();
            strJson = "";
        }
        sharedPreferences.edit().putString("notify_setting_push_group_json", strJson).apply();
    }

    public static PushGroupJson getPushGroupSetting() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        PushGroupJson pushGroupJson = null;
        try {
            String pushGroupJsonString = sharedPreferences.getString("notify_setting_push_group_json", "");
            if (!TextUtils.isEmpty(pushGroupJsonString)) {
                pushGroupJson = new Gson().fromJson(pushGroupJsonString, PushGroupJson.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushGroupJson;
    }

    public static void savePushGroupSettingUpdateDate() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getPushGroupResetDate();
        if (!TextUtils.isEmpty(strCurrentDate)) {
            sharedPreferences.edit().putString("notify_setting_push_group_json_update_date", strCurrentDate).apply();
        }
    }

    /**
     * Daily midnight check against the period saved by savePushGroupSettingUpdateDate; true on
     * first run or when either string is empty.
     */
    public static boolean shouldUpdatePushGroupSetting() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getPushGroupResetDate();
        String strLastUpdateDate = sharedPreferences.getString("notify_setting_push_group_json_update_date", "");
        boolean shouldUpdate = true;
        if (!TextUtils.isEmpty(strCurrentDate) && !TextUtils.isEmpty(strLastUpdateDate)) {
            if (strCurrentDate.equals(strLastUpdateDate)) {
                shouldUpdate = false;
            }
        }
        return shouldUpdate;
    }

    private static String getPushGroupResetDate() {
        return formatResetTime(new Date(), 0, 0);
    }

    public static void setIcpLoginStatus(String icpStatus) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putString("icpLoginStatus", icpStatus).apply();
    }

    public static String getIcpLoginStatus() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getString("icpLoginStatus", "");
    }

    public static void setVoucherBusinessSource(VoucherBusinessSourceJson voucherBusinessSourceJson) {
        SharedPreferences sharedPreferences = getInfinityPreferences();

        String strJson;
        try {
            strJson = new Gson().toJson(voucherBusinessSourceJson, VoucherBusinessSourceJson.class);
        } catch (Exception e) {
            e.printStackTrace();
            strJson = "";
        }
        sharedPreferences.edit().putString("v_business_source_json", strJson).apply();
    }

    /**
     * Returns null when nothing is stored, when a failed save left an empty string, or when
     * parsing fails.
     */
    public static VoucherBusinessSourceJson getVoucherBusinessSource() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        VoucherBusinessSourceJson voucherBusinessSourceJson = null;
        try {
            String voucherBusinessSourceJsonString = sharedPreferences.getString("v_business_source_json", "");
            if (!TextUtils.isEmpty(voucherBusinessSourceJsonString)) {
                voucherBusinessSourceJson = new Gson().fromJson(voucherBusinessSourceJsonString, VoucherBusinessSourceJson.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voucherBusinessSourceJson;
    }

    public static void saveVoucherBusinessSourceUpdateDate() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getVoucherBusinessSourceResetDate();
        if (!TextUtils.isEmpty(strCurrentDate)) {
            sharedPreferences.edit().putString("v_business_source_update_date", strCurrentDate).apply();
        }
    }

    /**
     * Same midnight-period comparison as the push group setting, with its own key.
     */
    public static boolean shouldUpdateVoucherBusinessSource() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getVoucherBusinessSourceResetDate();
        String strLastUpdateDate = sharedPreferences.getString("v_business_source_update_date", "");
        boolean shouldUpdate = true;
        if (!TextUtils.isEmpty(strCurrentDate) && !TextUtils.isEmpty(strLastUpdateDate)) {
            if (strCurrentDate.equals(strLastUpdateDate)) {
                shouldUpdate = false;
            }
        }
        return shouldUpdate;
    }

    private static String getVoucherBusinessSourceResetDate() {
        return formatResetTime(new Date(), 0, 0);
    }

    public static void setPointDiscountBuSetting(PointDiscountBuSettingJson pointDiscountBuSettingJson) {
        SharedPreferences sharedPreferences = getInfinityPreferences();

        String strJson;
        try {
            strJson = new Gson().toJson(pointDiscountBuSettingJson, PointDiscountBuSettingJson.class);
        } catch (Exception e) {
            e.printStackTrace();
            strJson = "";
        }
        sharedPreferences.edit().putString("point_discount_bu_setting_json", strJson).apply();
    }

    public static PointDiscountBuSettingJson getPointDiscountBuSetting() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        PointDiscountBuSettingJson pointDiscountBuSettingJson = null;
        try {
            String jsonString = sharedPreferences.getString("point_discount_bu_setting_json", "");
            if (!TextUtils.isEmpty(jsonString)) {
                pointDiscountBuSettingJson = new Gson().fromJson(jsonString, PointDiscountBuSettingJson.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pointDiscountBuSettingJson;
    }

    public static void savePointDiscountBuSettingDate() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getPointDiscountResetDate();
        if (!TextUtils.isEmpty(strCurrentDate)) {
            sharedPreferences.edit().putString("point_discount_bu_setting_update_date", strCurrentDate).apply();
        }
    }

    /**
     * Same daily midnight comparison written as a single boolean expression.
     */
    public static boolean shouldUpdatePointDiscountBuSetting() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String strCurrentDate = getPointDiscountResetDate();
        String strLastUpdateDate = sharedPreferences.getString("point_discount_bu_setting_update_date", "");
        return TextUtils.isEmpty(strCurrentDate) || TextUtils.isEmpty(strLastUpdateDate) || !strCurrentDate.equals(strLastUpdateDate);
    }

    /**
     * A null banner is ignored, so the previously cached banner stays stored.
     */
    public static void setPaymentResultBanner(PaymentResultBannerJson paymentResultBannerJson) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        if (paymentResultBannerJson != null) {
            try {
                String strJson = new Gson().toJson(paymentResultBannerJson, PaymentResultBannerJson.class);
                sharedPreferences.edit().putString("paymentResultBannerJson", strJson).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static PaymentResultBannerJson getPaymentResultBanner() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        PaymentResultBannerJson paymentResultBannerJson = null;
        try {
            String jsonString = sharedPreferences.getString("paymentResultBannerJson", "");
            if (!TextUtils.isEmpty(jsonString)) {
                paymentResultBannerJson = new Gson().fromJson(jsonString, PaymentResultBannerJson.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paymentResultBannerJson;
    }

    public static void savePaymentResultBannerCheckDate() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String strCurrentDate = getPaymentResultBannerResetDate();
        if (!TextUtils.isEmpty(strCurrentDate)) {
            sharedPreferences.edit().putString("paymentResultBannerCheckDate", strCurrentDate).apply();
        }
    }

    /**
     * Uses the 10:00 reset: saved at 10:30 on day D, this returns false until 10:00 on day D+1.
     */
    public static boolean shouldUpdatePaymentResultBanner() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String strCurrentDate = getPaymentResultBannerResetDate();
        String strLastUpdateDate = sharedPreferences.getString("paymentResultBannerCheckDate", "");
        return TextUtils.isEmpty(strCurrentDate) || TextUtils.isEmpty(strLastUpdateDate) || !strCurrentDate.equals(strLastUpdateDate);
    }

    public static void setStoreMapHistoryForAddress(List<String> history) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = new Gson().toJson(history, new TypeToken<List<String>>() {
        }.getType());
        sharedPreferences.edit().putString("store_map_history_for_address", jsonString).apply();
    }

    /**
     * Returns null when nothing is stored, since Gson parses the empty default to null.
     */
    public static List<String> getStoreMapHistoryForAddress() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        List<String> history;
        try {
            String jsonString = sharedPreferences.getString("store_map_history_for_address", "");
            history = new Gson().fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            history = null;
        }
        return history;
    }

    public static void setStoreMapHistoryForName(List<String> history) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = new Gson().toJson(history, new TypeToken<List<String>>() {
        }.getType());
        sharedPreferences.edit().putString("store_map_history_for_name", jsonString).apply();
    }

    public static List<String> getStoreMapHistoryForName() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        List<String> history;
        try {
            String jsonString = sharedPreferences.getString("store_map_history_for_name", "");
            history = new Gson().fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            history = null;
        }
        return history;
    }

    /**
     * Works on the list stored under UserSession.getMemberKey and removes only the first card with
     * a matching number. The map is written back even when nothing matched, and with nothing
     * stored the JSON text null is saved.
     */
    public static void removeCardNickname(String cardNo) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String gid = UserSession.getMemberKey();

        HashMap<String, List<OPWCardNicknameModel>> nicknameList = readCardNicknames();
        List<OPWCardNicknameModel> cards = null;
        if (nicknameList != null && nicknameList.containsKey(gid)) {
            cards = nicknameList.get(gid);
        }

        if (cards != null) {
            for (Iterator<OPWCardNicknameModel> iterator = cards.iterator(); iterator.hasNext(); ) {
                OPWCardNicknameModel next = iterator.next();
                // The break right after the removal matters: advancing the iterator after removing
                // directly from the list would throw ConcurrentModificationException.
                if (next.getCardNo().equals(cardNo)) {
                    cards.remove(next);
                    break;
                }
            }
        }

        // The whole map is serialized, so other members' nickname lists are written back
        // unchanged.
        String strJson = new Gson().toJson(nicknameList, new TypeToken<HashMap<String, List<OPWCardNicknameModel>>>() {
        }.getType());
        sharedPreferences.edit().putString("walletCardNickName_20220321", strJson).apply();
    }

    /**
     * Empties the member's list but keeps its key; storage is rewritten only when the list had
     * entries.
     */
    public static void clearCardNicknames() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String gid = UserSession.getMemberKey();
        boolean hasSave = false;

        HashMap<String, List<OPWCardNicknameModel>> nicknameList = readCardNicknames();
        List<OPWCardNicknameModel> cards = null;
        if (nicknameList != null && nicknameList.containsKey(gid)) {
            cards = nicknameList.get(gid);
        }

        if (cards != null && !cards.isEmpty()) {
            hasSave = true;
            cards.clear();
        }

        if (hasSave) {
            String strJson = new Gson().toJson(nicknameList, new TypeToken<HashMap<String, List<OPWCardNicknameModel>>>() {
            }.getType());
            sharedPreferences.edit().putString("walletCardNickName_20220321", strJson).apply();
        }
    }

    /**
     * Replaces the member's whole list with the given one; other members' lists are kept.
     */
    public static void setCardNicknames(List<OPWCardNicknameModel> cards) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String gid = UserSession.getMemberKey();

        HashMap<String, List<OPWCardNicknameModel>> nicknameList = readCardNicknames();
        if (nicknameList == null) {
            nicknameList = new HashMap<>();
        }
        nicknameList.put(gid, cards);

        String strJson = new Gson().toJson(nicknameList, new TypeToken<HashMap<String, List<OPWCardNicknameModel>>>() {
        }.getType());
        sharedPreferences.edit().putString("walletCardNickName_20220321", strJson).apply();
    }

    /**
     * Updates the nickname of the first card with the same number, or appends the card when none
     * matches or the member has no list yet.
     */
    public static void saveCardNickname(OPWCardNicknameModel card) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String gid = UserSession.getMemberKey();

        HashMap<String, List<OPWCardNicknameModel>> nicknameList = readCardNicknames();
        List<OPWCardNicknameModel> cards = null;
        if (nicknameList != null) {
            if (nicknameList.containsKey(gid)) {
                cards = nicknameList.get(gid);
            }
        } else {
            nicknameList = new HashMap<>();
        }

        if (cards != null) {
            boolean found = false;
            for (OPWCardNicknameModel model : cards) {
                // Only the nickname is copied onto the stored entry; other fields of the passed
                // card are not.
                if (model.getCardNo().equals(card.getCardNo())) {
                    model.setNickname(card.getNickname());
                    found = true;
                    break;
                }
            }
            if (!found) {
                cards.add(card);
            }
        } else {
            cards = new ArrayList<>();
            cards.add(card);
        }

        nicknameList.put(gid, cards);

        String strJson = new Gson().toJson(nicknameList, new TypeToken<HashMap<String, List<OPWCardNicknameModel>>>() {
        }.getType());
        sharedPreferences.edit().putString("walletCardNickName_20220321", strJson).apply();
    }

    public static OPWCardNicknameModel getOPWCardNickname(String cardNo) {
        String gid = UserSession.getMemberKey();

        HashMap<String, List<OPWCardNicknameModel>> nicknameList = readCardNicknames();
        List<OPWCardNicknameModel> cards = null;
        if (nicknameList != null && nicknameList.containsKey(gid)) {
            cards = nicknameList.get(gid);
        }

        OPWCardNicknameModel target = null;
        if (cards != null) {
            for (Iterator<OPWCardNicknameModel> iterator = cards.iterator(); iterator.hasNext(); ) {
                OPWCardNicknameModel next = iterator.next();
                if (next.getCardNo().equals(cardNo)) {
                    target = next;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Unlike most readers here, this returns null rather than an empty map when nothing is stored
     * or parsing fails, so every caller checks for null.
     */
    private static HashMap<String, List<OPWCardNicknameModel>> readCardNicknames() {
        HashMap<String, List<OPWCardNicknameModel>> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("walletCardNickName_20220321", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, List<OPWCardNicknameModel>>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Same update-or-append logic as saveCardNickname, on the iCash card map keyed by
     * UserSession.getMemberKey.
     */
    public static void saveICashCard(ICashCardModel card) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String gid = UserSession.getMemberKey();

        HashMap<String, List<ICashCardModel>> cardMap = readICashCards();
        List<ICashCardModel> cards = null;
        if (cardMap != null) {
            if (cardMap.containsKey(gid)) {
                cards = cardMap.get(gid);
            }
        } else {
            cardMap = new HashMap<>();
        }

        if (cards != null) {
            boolean found = false;
            for (ICashCardModel model : cards) {
                // On a match only the card name is copied onto the stored entry; the passed card
                // object itself is not stored.
                if (model.getCardNo().equals(card.getCardNo())) {
                    model.setCardName(card.getCardName());
                    found = true;
                    break;
                }
            }
            if (!found) {
                cards.add(card);
            }
        } else {
            cards = new ArrayList<>();
            cards.add(card);
        }

        cardMap.put(gid, cards);

        String strJson = new Gson().toJson(cardMap, new TypeToken<HashMap<String, List<ICashCardModel>>>() {
        }.getType());
        sharedPreferences.edit().putString("keyListICashCardModel", strJson).apply();
    }

    public static ICashCardModel getICashCardModel(String cardNo) {
        String gid = UserSession.getMemberKey();

        HashMap<String, List<ICashCardModel>> cardMap = readICashCards();
        List<ICashCardModel> cards = null;
        if (cardMap != null && cardMap.containsKey(gid)) {
            cards = cardMap.get(gid);
        }

        ICashCardModel target = null;
        if (cards != null) {
            for (Iterator<ICashCardModel> iterator = cards.iterator(); iterator.hasNext(); ) {
                ICashCardModel next = iterator.next();
                if (next.getCardNo().equals(cardNo)) {
                    target = next;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Removes the first card with a matching number; the map is written back even when nothing
     * matched, and a null map is saved as the JSON text null.
     */
    public static void removeICashCard(String cardNo) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String gid = UserSession.getMemberKey();

        HashMap<String, List<ICashCardModel>> cardMap = readICashCards();
        List<ICashCardModel> cards = null;
        if (cardMap != null && cardMap.containsKey(gid)) {
            cards = cardMap.get(gid);
        }

        if (cards != null) {
            for (Iterator<ICashCardModel> iterator = cards.iterator(); iterator.hasNext(); ) {
                ICashCardModel next = iterator.next();
                if (next.getCardNo().equals(cardNo)) {
                    cards.remove(next);
                    break;
                }
            }
        }

        String strJson = new Gson().toJson(cardMap, new TypeToken<HashMap<String, List<ICashCardModel>>>() {
        }.getType());
        sharedPreferences.edit().putString("keyListICashCardModel", strJson).apply();
    }

    /**
     * Returns null, not an empty map, when nothing is stored or parsing fails; saveICashCard
     * creates a map in that case.
     */
    private static HashMap<String, List<ICashCardModel>> readICashCards() {
        HashMap<String, List<ICashCardModel>> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("keyListICashCardModel", "");
            if (!TextUtils.isEmpty(jsonString)) {
                hashMap = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, List<ICashCardModel>>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Stores a login across both files: encrypted group id and vcode, the encrypted access token
     * and LT value in one uiux edit, the non-member coupon flag, then the encrypted member id,
     * phone and phone country. member and memberPhone must be non-null.
     */
    public static void setMemberInfo(String AccessToken, OPQueryMemberAll member, String ltLogin, String bindCode, OPQueryMemberPhone memberPhone, boolean nonMemberBind) {
        setMemberGid(member.getGid());
        setMemberVCode(member.getVcode());

        // Encrypted once and reused: the same opMid goes to setMidKeep and to removeBiometricId,
        // so the biometric key matches what getMidKeep returns from now on.
        String opMid = encrypt(member.getMid());
        String mp = encrypt(memberPhone.getPhone());
        String mpc = encrypt(memberPhone.getPhoneCountry());

        // Token and LT value are written in one edit; the member id, phone and phone country go to
        // the other file through their own setters.
        SharedPreferences.Editor editor = getUiuxPreferences().edit();
        editor.putString("AccessToken_20180907", encrypt(AccessToken));
        editor.putString("LT_20190524", encrypt(ltLogin));
        editor.apply();
        AppPreferences.setLtNonMemCoup(bindCode);
        AppPreferences.setMidKeep(opMid);
        AppPreferences.setMpKeep(mp);
        AppPreferences.setMpcKeep(mpc);

        // For a non-member bind, any biometric id saved under this member is dropped.
        if (nonMemberBind) {
            AppPreferences.removeBiometricId(opMid);
        }

        // Skipped for an empty id, so no blank user id is set on the crash reporter or the
        // application.
        if (!TextUtils.isEmpty(member.getMid())) {
            // Tags crash reports and the app session with the member id
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(member.getMid());
            GlobalApplication.setUserId(member.getMid());
        }
    }

    /**
     * Removes what setMemberInfo stored, and the wallet member id, so the member is logged out.
     */
    static void clearMemberInfo() {
        // After these removals getMidKeep returns an empty string, so the per-member methods fall
        // back to their defaults. The per-member maps themselves keep their entries under the old
        // id.
        getUiuxPreferences().edit()
                .remove("AccessToken_20180907")
                .remove("LT_20190524")
                .remove("LT_Non_Mem_Coup_20200909")
                .remove("memberGID_20191025")
                .remove("memberVCode_20201008")
                .remove("WalletMId_20180927")
                .apply();
        // The member id, phone and phone country live in the other file, hence the second edit.
        getInfinityPreferences().edit()
                .remove("Mid_Keep_20200205")
                .remove("MP_Keep_20200701")
                .remove("MPC_Keep_20200701")
                .apply();
    }

    /**
     * Returns the latest daily reset strictly before date, as yyyyMMddHHmmss in local time. With
     * reset 05:00, a date at 04:59 on day D gives day D-1 at 05:00:00, and 05:01 on day D gives
     * day D at 05:00:00.
     */
    public static String formatResetTime(Date date, int resetHour, int resetMinute) {
        String formatString = "";
        try {
            // Out-of-range values fall back to 0, so an hour of 24 or -1 gives a midnight reset.
            if (resetHour < 0 || resetHour > 23) {
                resetHour = 0;
            }

            if (resetMinute < 0 || resetMinute > 59) {
                resetMinute = 0;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, resetHour);
            calendar.set(Calendar.MINUTE, resetMinute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Date resetTime = calendar.getTime();

            // Because the test includes equality, a date exactly at 05:00:00.000 still maps to the
            // previous day's period.
            if (resetTime.compareTo(date) >= 0) {
                // Today's reset time has not passed yet: use the previous day's
                calendar.add(Calendar.DATE, -1);
                resetTime = calendar.getTime();
            }

            // Any failure returns the empty string, which the should methods treat as due.
            formatString = timestampFormat.format(resetTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatString;
    }

    /**
     * Writes all five values in one edit, replacing any earlier pending action. A null list is
     * stored as []; if serialization fails the list string stays null, and putString with null
     * removes that key.
     */
    public static void setFcmAction(int fcmAction, String functionId, String param, String hyperLink, List<String> customWebOuterPrintLocalPs) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String customWebOuterPrintLocalPsString = null;

        try {
            if (customWebOuterPrintLocalPs == null) {
                customWebOuterPrintLocalPs = new ArrayList<>();
            }
            customWebOuterPrintLocalPsString = new GsonBuilder().disableHtmlEscaping().create().toJson(customWebOuterPrintLocalPs, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Committed together, so getFcmAction, getFcmFunctionId and the other readers see values
        // from the same call.
        sharedPreferences
                .edit()
                .putInt("fcmAction", fcmAction)
                .putString("fcmFunctionId", functionId)
                .putString("fcmParam", param)
                .putString("fcmHyperLink", hyperLink)
                .putString("fcmCustomWebOuterPrintLocalPs", customWebOuterPrintLocalPsString)
                .apply();
    }

    public static int getFcmAction() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        int action = sharedPreferences.getInt("fcmAction", 0);
        return action;
    }

    public static String getFcmFunctionId() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String functionId = sharedPreferences.getString("fcmFunctionId", "");
        return functionId;
    }

    public static String getFcmParam() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String param = sharedPreferences.getString("fcmParam", "");
        return param;
    }

    public static String getFcmHyperLink() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String hyperLink = sharedPreferences.getString("fcmHyperLink", "");
        return hyperLink;
    }

    /**
     * Returns an empty list when nothing is stored or parsing fails.
     */
    public static List<String> getFcmCustomWebOuterPrintLocalPs() {
        List<String> customWebOuterPrintLocalPs = null;
        try {
            String customWebOuterPrintLocalPsString = getInfinityPreferences().getString("fcmCustomWebOuterPrintLocalPs", "");
            if (!TextUtils.isEmpty(customWebOuterPrintLocalPsString)) {
                customWebOuterPrintLocalPs = new GsonBuilder().disableHtmlEscaping().create().fromJson(customWebOuterPrintLocalPsString, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (customWebOuterPrintLocalPs == null) ? new ArrayList<>() : customWebOuterPrintLocalPs;
    }

    public static void clearFcmData() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences
                .edit()
                .remove("fcmAction")
                .remove("fcmFunctionId")
                .remove("fcmParam")
                .remove("fcmHyperLink")
                .remove("fcmCustomWebOuterPrintLocalPs")
                .apply();
    }

    /**
     * Five path keys are always removed; the external one only when includeExternal is true.
     */
    public static void clearPrintLocalPaths(boolean includeExternal) {
        SharedPreferences.Editor editor = getUiuxPreferences().edit();
        editor.remove("PrintLocalPath_Doc");
        editor.remove("PrintLocalPath_Photo");
        editor.remove("PrintLocalPath_Google");
        editor.remove("PrintLocalPath_Dropbox");
        editor.remove("PrintLocalPath_Insta");
        if (includeExternal) {
            editor.remove("PrintLocalPath_External");
        }
        editor.apply();
    }

    /**
     * Putting null removes the key, so a later read gets its default.
     */
    public static void clearOuterMBusinessType() {
        getUiuxPreferences().edit().putString("outer_m_business_type", null).apply();
    }

    /**
     * All four key builders produce the same string, stored member id + "|" + type, so X|Personal
     * for id X; they differ only in which map the key is used with. Without a member id the key is
     * just "|" + type.
     */
    private static String buildPushCountKey(String type) {
        return getMidKeep() + "|" + type;
    }

    private static String buildUnreadCountKey(String type) {
        return getMidKeep() + "|" + type;
    }

    private static String buildRedPointKey(String type) {
        return getMidKeep() + "|" + type;
    }

    private static String buildReadNoticeKey(String type) {
        return getMidKeep() + "|" + type;
    }

    /**
     * No member id check; without one the time is stored under "|" + type.
     */
    public static void setLocalRedPointTime(String type, String time) {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, String> times = readLocalRedPointTimes();
            times.put(buildRedPointKey(type), time);
            String jsonString = new Gson().toJson(times, new TypeToken<HashMap<String, String>>() {
            }.getType());
            sharedPreferences.edit().putString("RedPointTime_Local", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing or empty times come back as the fixed 14-digit default below, so callers always get
     * a parsable stamp.
     */
    public static String getLocalTime(String type) {
        String time;
        try {
            time = readLocalRedPointTimes().get(buildRedPointKey(type));
        } catch (Exception e) {
            e.printStackTrace();
            time = null;
        }
        return TextUtils.isEmpty(time) ? "20000101000000" : time;
    }

    public static void setServerRedPointTime(String type, String time) {
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            HashMap<String, String> times = readServerRedPointTimes();
            times.put(buildRedPointKey(type), time);
            String jsonString = new Gson().toJson(times, new TypeToken<HashMap<String, String>>() {
            }.getType());
            sharedPreferences.edit().putString("RedPointTime_Server", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getServerTime(String type) {
        String time;
        try {
            time = readServerRedPointTimes().get(buildRedPointKey(type));
        } catch (Exception e) {
            e.printStackTrace();
            time = null;
        }
        return TextUtils.isEmpty(time) ? "20000101000000" : time;
    }

    /**
     * Returns one time per type, in the same order, with the fixed default for missing entries;
     * null or empty types give an empty list.
     */
    public static List<String> getServerTimes(List<String> types) {
        List<String> times = new ArrayList<>();
        if (types != null) {
            try {
                if (!types.isEmpty()) {
                    HashMap<String, String> serverTimes = readServerRedPointTimes();
                    for (String type : types) {
                        String time = serverTimes.get(buildRedPointKey(type));
                        if (TextUtils.isEmpty(time)) {
                            time = "20000101000000";
                        }
                        times.add(time);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return times;
    }

    private static HashMap<String, String> readLocalRedPointTimes() {
        HashMap<String, String> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("RedPointTime_Local", "");
            if (!TextUtils.isEmpty(jsonString)) {
                hashMap = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    private static HashMap<String, String> readServerRedPointTimes() {
        HashMap<String, String> hashMap = null;
        try {
            String jsonString = getInfinityPreferences().getString("RedPointTime_Server", "");
            if (!TextUtils.isEmpty(jsonString)) {
                hashMap = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Builds DAY|priority|type with DAY as yyyyMMdd in GMT+08:00, so the key for the same bubble
     * changes at midnight in that zone. Priority 3 and type A give DAY|3|A.
     */
    public static String buildTimedKey(HomeBubbleTask.HomeBubbleItem homeBubble) {
        SimpleDateFormat formatter121 = new SimpleDateFormat("yyyyMMdd", Locale.US);
        formatter121.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String result321 = formatter121.format(new Date());

        int priority = homeBubble.getPriority();
        String type = homeBubble.getType();
        Locale TW = Locale.US;
        return String.format(TW,
                "%s|%d|%s",
                result321,
                priority,
                type
        );
    }

    /**
     * At most once per calendar day in device time. True without a member id, without a saved
     * date, or when the saved date differs from today.
     */
    public static boolean shouldShowAppReview() {
        String mid = getMidKeep();
        HashMap<String, String> reviewMap = readAppReviewInfo();
        boolean isNeedUpdate = false;

        Date now = new Date();
        String nowTime = timestampFormat.format(now);
        // The first eight characters of the 14-digit stamp are the yyyyMMdd day.
        String nowDate = nowTime.substring(0, 8);

        String lastDate = null;
        if (!TextUtils.isEmpty(mid) && reviewMap.containsKey(mid)) {
            lastDate = reviewMap.get(mid);
            if (lastDate != null) {
                isNeedUpdate = !lastDate.equals(nowDate);
                DebugLog.log("DEBUG_OP_LOG", "appReviewInfo check, lastDate = " + lastDate + ", nowDate = " + nowDate + ", isNeedUpdate = " + isNeedUpdate);
            }
        }

        return (TextUtils.isEmpty(lastDate) || isNeedUpdate);
    }

    /**
     * Stores today's yyyyMMdd for the member; without a member id the date goes under the empty
     * key.
     */
    public static void saveAppReviewInfo() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String mid = getMidKeep();

        Date now = new Date();
        String nowTime = timestampFormat.format(now);
        String nowDate = nowTime.substring(0, 8);
        DebugLog.log("DEBUG_OP_LOG", "appReviewInfo save, currentDate = " + nowDate);
        HashMap<String, String> reviewMap = readAppReviewInfo();
        reviewMap.put(mid, nowDate);

        String strJson = new Gson().toJson(reviewMap, new TypeToken<HashMap<String, String>>() {
        }.getType());
        sharedPreferences.edit().putString("keyAppReviewInfo", strJson).apply();
    }

    private static HashMap<String, String> readAppReviewInfo() {
        HashMap<String, String> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("keyAppReviewInfo", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Same once-a-day test as shouldShowAppReview, on the usage history map; lastDate starts
     * empty, so a missing entry returns true.
     */
    public static boolean shouldCheckMemberUsageHistory() {
        HashMap<String, String> memberUsageHistoryMap = readMemberUsageHistory();
        String mid = getMidKeep();
        boolean isNeedUpdate = false;

        Date now = new Date();
        String nowTime = timestampFormat.format(now);
        String nowDate = nowTime.substring(0, 8);

        String lastDate = "";
        if (!TextUtils.isEmpty(mid) && memberUsageHistoryMap.containsKey(mid)) {
            lastDate = memberUsageHistoryMap.get(mid);
            if (lastDate != null) {
                isNeedUpdate = !lastDate.equals(nowDate);
                DebugLog.log("DEBUG_OP_LOG", "lastDate = " + lastDate + " now = " + nowDate + " isNeedUpdate = " + isNeedUpdate);
            }
        }

        return (TextUtils.isEmpty(lastDate) || isNeedUpdate);
    }

    /**
     * Stores today's date for the member; nothing is written without a member id.
     */
    public static void saveMemberUsageHistory() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String localMId = getMidKeep();

        Date now = new Date();
        String nowTime = timestampFormat.format(now);
        String nowDate = nowTime.substring(0, 8);

        // Both branches below store today's date; they differ only in the log line.
        if (!TextUtils.isEmpty(localMId) && !TextUtils.isEmpty(nowDate)) {
            HashMap<String, String> memberUsageHistoryMap = readMemberUsageHistory();
            if (memberUsageHistoryMap.containsKey(localMId)) {
                memberUsageHistoryMap.put(localMId, nowDate);
                DebugLog.log("DEBUG_OP_LOG", " localMId 存在，更新當前時間 = " + nowDate);
            } else {
                memberUsageHistoryMap.put(localMId, nowDate);
                DebugLog.log("DEBUG_OP_LOG", " localMId 不存在，新增當前時間 = " + nowDate);
            }
            String strJson = new Gson().toJson(memberUsageHistoryMap, new TypeToken<HashMap<String, String>>() {
            }.getType());
            sharedPreferences.edit().putString("keyMemberUsageHistory", strJson).apply();
        }
    }

    private static HashMap<String, String> readMemberUsageHistory() {
        HashMap<String, String> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("keyMemberUsageHistory", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Once-a-day check on its own map; true without a member id, without a saved date, or on a new
     * day.
     */
    public static boolean shouldCheckMemberLimit() {
        String mid = getMidKeep();
        HashMap<String, String> memberCheckMemberLimit = readMemberLimitCheckDates();
        boolean isNeedUpdate = false;

        Date now = new Date();
        String nowTime = timestampFormat.format(now);
        String nowDate = nowTime.substring(0, 8);

        String lastDate = null;
        if (!TextUtils.isEmpty(mid) && memberCheckMemberLimit.containsKey(mid)) {
            lastDate = memberCheckMemberLimit.get(mid);
            if (lastDate != null) {
                isNeedUpdate = !lastDate.equals(nowDate);
                DebugLog.log("DEBUG_OP_LOG", "checkMemberLimit check, lastDate = " + lastDate + ", nowDate = " + nowDate + ", isNeedUpdate = " + isNeedUpdate);
            }
        }

        return (TextUtils.isEmpty(lastDate) || isNeedUpdate);
    }

    /**
     * Saves today's yyyyMMdd for the member, which makes shouldCheckMemberLimit false for the rest
     * of the day.
     */
    public static void saveMemberLimitCheckDate() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String mid = getMidKeep();

        Date now = new Date();
        String nowTime = timestampFormat.format(now);
        String nowDate = nowTime.substring(0, 8);
        DebugLog.log("DEBUG_OP_LOG", "checkMemberLimit save, currentDate = " + nowDate);
        HashMap<String, String> memberCheckMemberLimit = readMemberLimitCheckDates();

        memberCheckMemberLimit.put(mid, nowDate);
        String strJson = new Gson().toJson(memberCheckMemberLimit, new TypeToken<HashMap<String, String>>() {
        }.getType());
        sharedPreferences.edit().putString("keyMemberCheckMemberLimit", strJson).apply();
    }

    private static HashMap<String, String> readMemberLimitCheckDates() {
        HashMap<String, String> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("keyMemberCheckMemberLimit", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Same once-a-day pattern for the notify-setting alert.
     */
    public static boolean shouldShowNotifyAlert() {
        String mid = getMidKeep();
        HashMap<String, String> memberNotifySettingAlerts = readMemberNotifySettingAlerts();
        boolean isNeedUpdate = false;

        Date now = new Date();
        String nowTime = timestampFormat.format(now);
        String nowDate = nowTime.substring(0, 8);

        String lastDate = null;
        if (!TextUtils.isEmpty(mid) && memberNotifySettingAlerts.containsKey(mid)) {
            lastDate = memberNotifySettingAlerts.get(mid);
            if (lastDate != null) {
                isNeedUpdate = !lastDate.equals(nowDate);
                DebugLog.log("DEBUG_OP_LOG", "checkMemberNotifySettingAlert check, lastDate = " + lastDate + ", nowDate = " + nowDate + ", isNeedUpdate = " + isNeedUpdate);
            }
        }

        return (TextUtils.isEmpty(lastDate) || isNeedUpdate);
    }

    public static void saveNotifyAlertShown() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String mid = getMidKeep();

        Date now = new Date();
        String nowTime = timestampFormat.format(now);
        String nowDate = nowTime.substring(0, 8);
        DebugLog.log("DEBUG_OP_LOG", "checkMemberNotifySettingAlert save, currentDate = " + nowDate);
        HashMap<String, String> memberNotifyAlert = readMemberNotifySettingAlerts();

        memberNotifyAlert.put(mid, nowDate);
        String strJson = new Gson().toJson(memberNotifyAlert, new TypeToken<HashMap<String, String>>() {
        }.getType());
        sharedPreferences.edit().putString("member_notify_setting_alert", strJson).apply();
    }

    private static HashMap<String, String> readMemberNotifySettingAlerts() {
        HashMap<String, String> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("member_notify_setting_alert", "");

            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Without a member id getMidKeep returns an empty string, so the result is stored under the
     * empty key.
     */
    public static void saveMemberBadgeGreetings(MemberBadgeGreetings.Result result) {
        HashMap<String, MemberBadgeGreetings.Result> badgeGreetingsHistory = readMemberBadgeGreetings();

        String mid = getMidKeep();
        SharedPreferences sharedPreferences = getInfinityPreferences();

        // getMidKeep falls back to an empty string, not null, so this check passes in the
        // logged-out case too.
        if (mid != null) {
            badgeGreetingsHistory.put(mid, result);
        }

        String strJson = new Gson().toJson(badgeGreetingsHistory, new TypeToken<HashMap<String, MemberBadgeGreetings.Result>>() {
        }.getType());
        sharedPreferences.edit().putString("memberBadgeGreetings20200603", strJson).apply();
    }

    /**
     * Returns null when the member has no saved result.
     */
    public static MemberBadgeGreetings.Result getMemberBadgeGreetingsResult() {
        String mid = getMidKeep();
        HashMap<String, MemberBadgeGreetings.Result> badgeGreetingsHistory = readMemberBadgeGreetings();
        MemberBadgeGreetings.Result result = null;
        if (mid != null) {
            result = badgeGreetingsHistory.get(mid);
        }
        return result;
    }

    private static HashMap<String, MemberBadgeGreetings.Result> readMemberBadgeGreetings() {
        HashMap<String, MemberBadgeGreetings.Result> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("memberBadgeGreetings20200603", "");

            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, MemberBadgeGreetings.Result>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * True when there is no saved day, the 05:00-reset period differs from the saved one, or an
     * hour has passed since the last check. Throws ParseException when the stored check time is
     * malformed.
     */
    public static boolean shouldRefreshDailyMemberBadge() throws ParseException {
        String strToday;
        String lastDate;
        HashMap<String, String> badgeGreetingsCheckDate = readMemberBadgeGreetingsCheckDates();
        String mid = getMidKeep();

        if (mid != null && badgeGreetingsCheckDate.containsKey(mid)) {
            lastDate = badgeGreetingsCheckDate.get(mid);
        } else {
            lastDate = "";
        }

        // So a check saved at 06:10 on day D is due again at 07:10 the same day, even though the
        // daily period has not changed.
        boolean isNeedUpdateByHours = isHourlyUpdateDue();
        strToday = getMemberBadgeResetDate();
        DebugLog.log("DEBUG_OP_LOG", "strToday = " + strToday + " lastDate = " + lastDate + " isNeedUpdateByHours = " + isNeedUpdateByHours + " !strToday.equals(lastDate) = " + !strToday.equals(lastDate));

        // The empty-string tests also cover a formatResetTime failure, which returns an empty
        // period.
        return (TextUtils.isEmpty(strToday) || TextUtils.isEmpty(lastDate) || isNeedUpdateByHours || !strToday.equals(lastDate));
    }

    /**
     * Writes two maps for the member: the exact local stamp used by the hourly test, and the
     * current 05:00-reset period used by the daily test.
     */
    public static void saveMemberBadgeGreetingsCheckDate() {
        HashMap<String, String> badgeGreetingsCheckDateInterval = readMemberBadgeGreetingsCheckDateIntervals();

        String mid = getMidKeep();
        SharedPreferences sharedPreferences = getInfinityPreferences();

        if (mid != null) {
            // Stamped with timestampFormat in local time, matching the parse in isHourlyUpdateDue.
            badgeGreetingsCheckDateInterval.put(mid, timestampFormat.format(new Date()));
            String strJson = new Gson().toJson(badgeGreetingsCheckDateInterval, new TypeToken<HashMap<String, String>>() {
            }.getType());
            sharedPreferences.edit().putString("memberBadgeGreetingsCheckDateInterval", strJson).apply();

            HashMap<String, String> badgeGreetingsCheckDate = readMemberBadgeGreetingsCheckDates();
            String strToday = getMemberBadgeResetDate();
            // Whether or not the stored period differed, the map ends with the current period, and
            // it is written back either way.
            if (badgeGreetingsCheckDate.containsKey(mid)) {
                if (!strToday.equals(badgeGreetingsCheckDate.get(mid))) {
                    badgeGreetingsCheckDate.put(mid, strToday);
                }
            } else {
                badgeGreetingsCheckDate.put(mid, strToday);
            }
            strJson = new Gson().toJson(badgeGreetingsCheckDate, new TypeToken<HashMap<String, String>>() {
            }.getType());
            sharedPreferences.edit().putString("memberBadgeGreetingsCheckDate", strJson).apply();
        }
    }

    public static String getMemberBadgeGreetingsLastCheckTime() {
        HashMap<String, String> badgeGreetingsCheckDateInterval = readMemberBadgeGreetingsCheckDateIntervals();
        String mid = getMidKeep();
        String date = null;
        if (mid != null && badgeGreetingsCheckDateInterval.containsKey(mid)) {
            date = badgeGreetingsCheckDateInterval.get(mid);
        }
        return date;
    }

    /**
     * Due when no check time is saved, when at least 3600000 ms has passed, or when the saved time
     * is in the future. Integer division means 59 minutes gives 0 and is not yet due.
     */
    private static boolean isHourlyUpdateDue() throws ParseException {
        String lastDate = getMemberBadgeGreetingsLastCheckTime();
        DebugLog.log("DEBUG_OP_LOG", "上次更新時間(每小時一次) = " + lastDate);
        long diff = 0;

        if (lastDate != null) {
            Date dateVal = timestampFormat.parse(lastDate);
            Date dateNow = new Date();

            if (dateVal != null) {
                // A parse failure throws ParseException out of this method and
                // shouldRefreshDailyMemberBadge, since neither catches it.
                diff = dateNow.getTime() - dateVal.getTime();
                DebugLog.log("DEBUG_OP_LOG", "小時差 interval = " + diff / (60 * 60 * 1000));
            }
        }

        /* 一小時 */
        return (TextUtils.isEmpty(lastDate) || (int) (diff / (60 * 60 * 1000)) >= 1 || diff < 0);
    }

    private static HashMap<String, String> readMemberBadgeGreetingsCheckDateIntervals() {
        HashMap<String, String> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("memberBadgeGreetingsCheckDateInterval", "");

            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    private static HashMap<String, String> readMemberBadgeGreetingsCheckDates() {
        HashMap<String, String> hashMap = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("memberBadgeGreetingsCheckDate", "");

            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * The member badge day runs from 05:00 to 05:00 local time.
     */
    private static String getMemberBadgeResetDate() {
        return formatResetTime(new Date(), 5, 0);
    }

    public static void setHomeRecommendButton(HomeRecommendButtonJson homeRecommendButtonJson) {
        SharedPreferences sharedPreferences = getInfinityPreferences();

        Gson gson;
        if (homeRecommendButtonJson != null) {
            try {
                gson = new Gson();
                String strJson = gson.toJson(homeRecommendButtonJson, HomeRecommendButtonJson.class);
                sharedPreferences.edit().putString("home_recommend_button_json", strJson).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static HomeRecommendButtonJson getHomeRecommendButton() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        Gson gson;
        HomeRecommendButtonJson homeRecommendButtonJson = null;
        try {
            String HomeRecommendButtonJsonString = sharedPreferences.getString("home_recommend_button_json", "");
            if (!TextUtils.isEmpty(HomeRecommendButtonJsonString)) {
                gson = new Gson();
                homeRecommendButtonJson = gson.fromJson(HomeRecommendButtonJsonString, HomeRecommendButtonJson.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return homeRecommendButtonJson;
    }

    /**
     * Types 1 to 4 map to Presale, Exchange, Preorder and Other; any other type maps to the empty
     * category and gets 1. Missing categories also read as 1 because readExchangeTimeFilters fills
     * them in.
     */
    public static int getExchangeTimeLimit(int type) {
        Map<String, Integer> exchangeFilters = readExchangeTimeFilters();
        String category = getExchangeCategory(type);
        int count = 1;
        if (exchangeFilters.containsKey(category)) {
            Integer value = exchangeFilters.get(category);
            if (value != null) {
                count = value;
            }
        }
        return count;
    }

    /**
     * Ignored for types outside 1 to 4. The whole map, with filled-in defaults, is written back
     * encrypted, so after one call all four categories are stored.
     */
    public static void setExchangeTimeLimit(int type, int value) {
        try {
            Map<String, Integer> exchangeFilters = readExchangeTimeFilters();
            String category = getExchangeCategory(type);
            // The empty category from an unknown type is rejected here, so no empty key is ever
            // stored.
            if (!TextUtils.isEmpty(category)) {
                exchangeFilters.put(category, value);

                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                SharedPreferences sharedPreferences = getUiuxPreferences();
                String jsonString = gson.toJson(exchangeFilters, new TypeToken<Map<String, Integer>>() {
                }.getType());
                jsonString = encrypt(jsonString);
                sharedPreferences.edit().putString("exchangeTimeFilter_20221024", jsonString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getExchangeCategory(int type) {
        String category = "";
        switch (type) {
            case 1:
                category = "Presale";
                break;
            case 2:
                category = "Exchange";
                break;
            case 3:
                category = "Preorder";
                break;
            case 4:
                category = "Other";
                break;
        }
        return category;
    }

    /**
     * Decrypts and parses the stored map, then adds 1 for each missing category: a stored
     * {Presale:3} reads as Presale 3 and the other three as 1. Not wrapped in a try, so failures
     * reach the caller.
     */
    private static Map<String, Integer> readExchangeTimeFilters() {
        Map<String, Integer> hashMap = new ArrayMap<>();
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String jsonString = sharedPreferences.getString("exchangeTimeFilter_20221024", "");

        if (!TextUtils.isEmpty(jsonString)) {
            jsonString = decrypt(jsonString);
            hashMap = new Gson().fromJson(jsonString, new TypeToken<Map<String, Integer>>() {
            }.getType());
        }
        // These four defaults mirror the four categories of getExchangeCategory; a new category
        // there needs a default here.
        if (!hashMap.containsKey("Presale")) {
            hashMap.put("Presale", 1);
        }
        if (!hashMap.containsKey("Exchange")) {
            hashMap.put("Exchange", 1);
        }
        if (!hashMap.containsKey("Preorder")) {
            hashMap.put("Preorder", 1);
        }
        if (!hashMap.containsKey("Other")) {
            hashMap.put("Other", 1);
        }
        return hashMap;
    }

    /**
     * Maps each of the seventeen permission types to its own uiux key; getAuthV and clearAuthV use
     * the same mapping, so a new type needs a case in all three. Unknown or empty types are
     * ignored.
     */
    public static void setAuthV(String permissionType, String AuthV) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        if (!TextUtils.isEmpty(permissionType)) {
            switch (permissionType) {
                case "openApp":
                    sharedPreferences.edit().putString("authVOpApp", AuthV).apply();
                    break;
                case "eservice":
                    sharedPreferences.edit().putString("authVEService", AuthV).apply();
                    break;
                case "1000LOVE":
                    sharedPreferences.edit().putString("authV1000love", AuthV).apply();
                    break;
                case "cycleCup":
                    sharedPreferences.edit().putString("authVCBWWeb", AuthV).apply();
                    break;
                case "openlife":
                    sharedPreferences.edit().putString("authVOpenLife", AuthV).apply();
                    break;
                case "opGame":
                    sharedPreferences.edit().putString("authVGame", AuthV).apply();
                    break;
                case "mobileChk":
                    sharedPreferences.edit().putString("authVXStore", AuthV).apply();
                    break;
                case "opMall":
                    sharedPreferences.edit().putString("authVMall", AuthV).apply();
                    break;
                case "OPLottery":
                    sharedPreferences.edit().putString("authVOpLottery", AuthV).apply();
                    break;
                case "opFreeArea":
                    sharedPreferences.edit().putString("authVFreeArea", AuthV).apply();
                    break;
                case "weldefen":
                    sharedPreferences.edit().putString("authVICashPay", AuthV).apply();
                    break;
                case "opWall":
                    sharedPreferences.edit().putString("authVWall", AuthV).apply();
                    break;
                case "opSVC":
                    sharedPreferences.edit().putString("authVLittleWallet", AuthV).apply();
                    break;
                case "opWallet":
                    sharedPreferences.edit().putString("authVWallet", AuthV).apply();
                    break;
                case "cloudCard":
                    sharedPreferences.edit().putString("authVCloudCard", AuthV).apply();
                    break;
                case "7fresh":
                    sharedPreferences.edit().putString("authVSevenFresh", AuthV).apply();
                    break;
                case "iopMall":
                    sharedPreferences.edit().putString("authVIOpenMall", AuthV).apply();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns an empty string for unknown or empty types and when nothing is stored.
     */
    public static String getAuthV(String permissionType) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        String authV = "";
        if (!TextUtils.isEmpty(permissionType)) {
            switch (permissionType) {
                case "openApp":
                    authV = sharedPreferences.getString("authVOpApp", "");
                    break;
                case "eservice":
                    authV = sharedPreferences.getString("authVEService", "");
                    break;
                case "1000LOVE":
                    authV = sharedPreferences.getString("authV1000love", "");
                    break;
                case "cycleCup":
                    authV = sharedPreferences.getString("authVCBWWeb", "");
                    break;
                case "openlife":
                    authV = sharedPreferences.getString("authVOpenLife", "");
                    break;
                case "opGame":
                    authV = sharedPreferences.getString("authVGame", "");
                    break;
                case "mobileChk":
                    authV = sharedPreferences.getString("authVXStore", "");
                    break;
                case "opMall":
                    authV = sharedPreferences.getString("authVMall", "");
                    break;
                case "OPLottery":
                    authV = sharedPreferences.getString("authVOpLottery", "");
                    break;
                case "opFreeArea":
                    authV = sharedPreferences.getString("authVFreeArea", "");
                    break;
                case "weldefen":
                    authV = sharedPreferences.getString("authVICashPay", "");
                    break;
                case "opWall":
                    authV = sharedPreferences.getString("authVWall", "");
                    break;
                case "opSVC":
                    authV = sharedPreferences.getString("authVLittleWallet", "");
                    break;
                case "opWallet":
                    authV = sharedPreferences.getString("authVWallet", "");
                    break;
                case "cloudCard":
                    authV = sharedPreferences.getString("authVCloudCard", "");
                    break;
                case "7fresh":
                    authV = sharedPreferences.getString("authVSevenFresh", "");
                    break;
                case "iopMall":
                    authV = sharedPreferences.getString("authVIOpenMall", "");
                    break;
                default:
                    break;
            }
        }
        return authV;
    }

    /**
     * Removes the key for one type; unknown or empty types change nothing.
     */
    public static void clearAuthV(String permissionType) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        if (!TextUtils.isEmpty(permissionType)) {
            switch (permissionType) {
                case "OPLottery":
                    sharedPreferences.edit().remove("authVOpLottery").apply();
                    break;
                case "openApp":
                    sharedPreferences.edit().remove("authVOpApp").apply();
                    break;
                case "weldefen":
                    sharedPreferences.edit().remove("authVICashPay").apply();
                    break;
                case "opGame":
                    sharedPreferences.edit().remove("authVGame").apply();
                    break;
                case "opMall":
                    sharedPreferences.edit().remove("authVMall").apply();
                    break;
                case "opWall":
                    sharedPreferences.edit().remove("authVWall").apply();
                    break;
                case "opWallet":
                    sharedPreferences.edit().remove("authVWallet").apply();
                    break;
                case "cycleCup":
                    sharedPreferences.edit().remove("authVCBWWeb").apply();
                    break;
                case "openlife":
                    sharedPreferences.edit().remove("authVOpenLife").apply();
                    break;
                case "cloudCard":
                    sharedPreferences.edit().remove("authVCloudCard").apply();
                    break;
                case "opSVC":
                    sharedPreferences.edit().remove("authVLittleWallet").apply();
                    break;
                case "1000LOVE":
                    sharedPreferences.edit().remove("authV1000love").apply();
                    break;
                case "mobileChk":
                    sharedPreferences.edit().remove("authVXStore").apply();
                    break;
                case "7fresh":
                    sharedPreferences.edit().remove("authVSevenFresh").apply();
                    break;
                case "opFreeArea":
                    sharedPreferences.edit().remove("authVFreeArea").apply();
                    break;
                case "eservice":
                    sharedPreferences.edit().remove("authVEService").apply();
                    break;
                case "iopMall":
                    sharedPreferences.edit().remove("authVIOpenMall").apply();
                    break;
                default:
                    break;
            }
        }
    }

    public static void setGiftCard004Called(boolean isCalled) {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        sharedPreferences.edit().putBoolean("giftCard004Called_20210614", isCalled).apply();
    }

    public static boolean isGiftCard004Called() {
        SharedPreferences sharedPreferences = getUiuxPreferences();
        return sharedPreferences.getBoolean("giftCard004Called_20210614", false);
    }

    /**
     * A null list is ignored, keeping the previous stored list.
     */
    public static void setWebFlowTriggerList(List<String> webArguments) {
        if (webArguments != null) {
            try {
                SharedPreferences sharedPreferences = getInfinityPreferences();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String jsonString = gson.toJson(webArguments, new TypeToken<List<String>>() {
                }.getType());
                sharedPreferences.edit().putString("webFlowTriggerList20201125", jsonString).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty list when nothing is stored or parsing fails.
     */
    public static List<String> getWebFlowTriggerList() {
        List<String> webArguments = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("webFlowTriggerList20201125", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                webArguments = gson.fromJson(jsonString, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webArguments;
    }

    public static void setWebMaintainList(List<WebMaintainStatus.Record> webMaintainList) {
        if (webMaintainList != null) {
            try {
                SharedPreferences sharedPreferences = getInfinityPreferences();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String jsonString = gson.toJson(webMaintainList, new TypeToken<List<WebMaintainStatus.Record>>() {
                }.getType());
                sharedPreferences.edit().putString("webMaintainList20201125", jsonString).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static List<WebMaintainStatus.Record> getWebMaintainList() {
        List<WebMaintainStatus.Record> webMaintainList = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("webMaintainList20201125", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                webMaintainList = gson.fromJson(jsonString, new TypeToken<List<WebMaintainStatus.Record>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webMaintainList;
    }

    /**
     * Defaults to true, so shouldForceUpdateShortcut is true until false is stored.
     */
    public static void setForceUpdateShortcut(boolean isForceUpdateShortcut){
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putBoolean("force_update_shortcut", isForceUpdateShortcut).apply();
    }

    public static boolean shouldForceUpdateShortcut(){
        SharedPreferences sharedPreferences = getInfinityPreferences();
        boolean isForce = sharedPreferences.getBoolean("force_update_shortcut", true);
        return isForce;
    }

    public static void setGiftCardScheduleChangeCallTime(long time) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putLong("giftCardScheduleChangeCallTime_20210614", time).apply();
    }

    public static long getGiftCardScheduleChangeCallTime() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        long lastCallTime = sharedPreferences.getLong("giftCardScheduleChangeCallTime_20210614", 0);
        return lastCallTime;
    }

    public static void setGiftCardScheduleChangeLastUpdateDate(String lastUpdateDate) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putString("giftCardScheduleChangeLastUpdateDate_20210614", lastUpdateDate).apply();
    }

    public static String getGiftCardScheduleChangeLastUpdateDate() {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        String lastUpdateDate = sharedPreferences.getString("giftCardScheduleChangeLastUpdateDate_20210614", "");
        return lastUpdateDate;
    }

    public static void setGiftCardMainFileLastUpdateDate(String lastUpdateDate) {
        SharedPreferences sharedPreferences = getInfinityPreferences();
        sharedPreferences.edit().putString("giftCardMainFileLastUpdateDate_20210614", lastUpdateDate).apply();
    }

    /**
     * A null list is stored as [], so isCloseVersion then finds no match.
     */
    public static void setGiftCardMainFileCardCloseVersions(List<String> cardCloseVersions) {
        SharedPreferences sharedPreferences = getInfinityPreferences();

        try {
            if (cardCloseVersions == null) {
                cardCloseVersions = new ArrayList<>();
            }
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonString = gson.toJson(cardCloseVersions, new TypeToken<List<String>>() {
            }.getType());
            sharedPreferences.edit().putString("giftCardMainFileCardCloseVer_20210625", jsonString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the stored close-version list contains the exact version string compared
     * below.
     */
    public static boolean isCloseVersion() {
        List<String> cardCloseVersions = readGiftCardMainFileCardCloseVersions();
        boolean hasThisVersion = false;
        for (String version : cardCloseVersions) {
            if ("5.49.0".equals(version)) {
                hasThisVersion = true;
                break;
            }
        }
        return hasThisVersion;
    }

    /**
     * Returns an empty list when nothing is stored or parsing fails, so isCloseVersion can loop
     * without a null check.
     */
    private static List<String> readGiftCardMainFileCardCloseVersions() {
        List<String> cardCloseVersions = null;
        try {
            SharedPreferences sharedPreferences = getInfinityPreferences();
            String jsonString = sharedPreferences.getString("giftCardMainFileCardCloseVer_20210625", "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                cardCloseVersions = gson.fromJson(jsonString, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (cardCloseVersions == null) ? new ArrayList<>() : cardCloseVersions;
    }

    /**
     * Map of member key to an encrypted JSON card list; readJalleNexCardMap decrypts each value
     * separately.
     */
    private static HashMap<String, String> readGiftCards() {
        HashMap<String, String> hashMap = null;
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonString = getInfinityPreferences().getString("giftCard", "");
            if (!TextUtils.isEmpty(jsonString)) {
                hashMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap == null) ? new HashMap<>() : hashMap;
    }

    /**
     * Decrypts and parses each member's list, keeping only non-empty ones. The try surrounds the
     * whole loop, so one failing entry stops it and returns what was gathered so far.
     */
    public static HashMap<String, List<JalleNexCardFromSync.Igtc>> readJalleNexCardMap() {
        HashMap<String, List<JalleNexCardFromSync.Igtc>> giftCardMap = new HashMap<>();
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            for (Map.Entry<String, String> entryset : readGiftCards().entrySet()) {
                String mid = entryset.getKey();
                String cardList = entryset.getValue();
                if (!TextUtils.isEmpty(cardList)) {
                    List<JalleNexCardFromSync.Igtc> uCardList = gson.fromJson(decrypt(cardList), new TypeToken<List<JalleNexCardFromSync.Igtc>>() {
                    }.getType());
                    // Members whose list is empty or parses to null are left out of the result.
                    if (uCardList != null && !uCardList.isEmpty()) {
                        giftCardMap.put(mid, uCardList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftCardMap;
    }

    /**
     * Tests only that the key exists, whatever it holds.
     */
    public static boolean hasGiftCards() {
        return getInfinityPreferences().contains("giftCard");
    }

    public static void clearGiftCards() {
        getInfinityPreferences().edit().remove("giftCard").apply();
    }

    /**
     * abc becomes abc/, abc/ stays as it is, and null or empty are returned unchanged.
     */
    private static String ensureTrailingSlash(String url) {
        return url != null && url.length() > 0 && !url.endsWith("/") ? url + "/" : url;
    }

    /**
     * Null and empty pass through untouched, so an unset preference read as an empty string stays
     * empty instead of reaching the cipher.
     */
    public static String decrypt(String value) {
        return !TextUtils.isEmpty(value) ? CryptoUtil2.decryptFourthKey(value) : value;
    }

    /**
     * Null and empty pass through unchanged, matching decrypt, so clearing a value with an empty
     * string stores an empty string.
     */
    public static String encrypt(String value) {
        return !TextUtils.isEmpty(value) ? CryptoUtil2.encryptFourthKey(value) : value;
    }
}
