package tw.net.zalratec.mobile.openpoint.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.IOException;

import app.misc.CommonUtils;
import tw.net.zalratec.m.openpoint.util.barcode.BarcodeException;

/**
 * Text files in the app's own files folder, and single values the other version's screens keep in
 * a preferences file of their own.
 */
public class AppUtils {

    /** The file's text, or null when it is missing or cannot be read. */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        try {
            return file.exists() ? CommonUtils.readFile(context.getFilesDir().getPath(), name) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String content, Context context, String name) {
        try {
            CommonUtils.saveToFile(content, context.getFilesDir().getPath(), name);
        } catch (IOException e) {
            Logger.error("AppUtils", e.toString());
        }
    }

    private static SharedPreferences values(Context context) {
        return context.getSharedPreferences("uiux_values", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        values(context).edit().putString(key, value).apply();
    }

    public static String loadString(Context context, String key, String defaultValue) {
        return values(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        values(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return values(context).getInt(key, defaultValue);
    }

    public static boolean isValidEmail(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The other version's tutorial was shown (or closed) once. */
    public static void setTeachShown(boolean shown) {
        values(GlobalApplication.getAppContext()).edit().putBoolean("teach_shown", shown).apply();
    }

    public static boolean hasSeenTeach() {
        return values(GlobalApplication.getAppContext()).getBoolean("teach_shown", false);
    }

    /** The push message the app was opened from: its function, category, link and title. */
    public static void setPushData(String functionCode, String typeCode, String url, String title) {
        values(GlobalApplication.getAppContext()).edit().putString("push_function", functionCode).putString("push_type", typeCode)
                .putString("push_url", url).putString("push_title", title).apply();
    }

    public static void clearPushData() {
        values(GlobalApplication.getAppContext()).edit().remove("push_function").remove("push_type").remove("push_url").remove("push_title").apply();
    }

    /** The app's identity for partner pages: its application id. */
    public static String getAppCode() {
        return GlobalApplication.getAppContext().getPackageName();
    }

    public static String getPlatform() {
        return "Android";
    }

    public static String getDeviceId() {
        return CommonUtils.getDeviceId();
    }

    /** URL-encoded UTF-8, for a value put into a partner page's query. */
    public static String encodeParam(String value) {
        return app.misc.UrlUtils.encode(value);
    }

    /** When the member last opened the page (its name), in milliseconds. */
    public static void markPage(String page) {
        values(GlobalApplication.getAppContext()).edit().putLong("page_" + page, System.currentTimeMillis()).apply();
    }

    /** The card the member pays with first in the other version's card list. */
    public static String getDefaultCardId() {
        return values(GlobalApplication.getAppContext()).getString("default_card_id", "");
    }

    public static void setDefaultCardId(String cardId) {
        values(GlobalApplication.getAppContext()).edit().putString("default_card_id", cardId).apply();
    }

    /** The day the given milliseconds before now, as yyyyMMdd (the wallet record's dates). */
    public static String getDateBefore(long millis) {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - millis));
    }

    /** The other version's names for the app's own date, text and comparison helpers. */
    public static String formatDate(String value) {
        return CommonUtils.formatDate(value);
    }

    public static String toText(Object value) {
        return CommonUtils.toDisplayText(value);
    }

    public static int compareValues(String a, String b) {
        return CommonUtils.compare(a, b);
    }

    /** The first six digits of a masked card number. */
    public static String getPanPrefix(String pan) {
        return pan == null || pan.length() < 6 ? "" : pan.substring(0, 6);
    }

    /** A mobile-barcode carrier number: eight characters, the first a '/'. */
    public static boolean isValidCarrierNumber(String number) {
        return number != null && number.length() == 8 && number.startsWith("/");
    }

    /** The exchange screens' names for the app's screen, time, link and barcode helpers. */
    public static int dpToPx(int dp) {
        return CommonUtils.dpToPx(dp);
    }

    public static int getScreenWidth() {
        return CommonUtils.getScreenWidth();
    }

    public static String getCurrentTime() {
        return CommonUtils.getCurrentTime();
    }

    public static String formatDateTime(String value) {
        return CommonUtils.formatDateTime(value);
    }

    public static void copyToClipboard(Context context, String text) {
        CommonUtils.copyToClipboard(context, text);
    }

    public static void setLinkText(Context context, TextView textView, String text, String url, int start, int end) {
        CommonUtils.highlightText(context, textView, text, url, start, end);
    }

    public static void clearLink(TextView textView) {
        CommonUtils.clearLinkStyle(textView);
    }

    public static void removeUnderline(TextView textView) {
        CommonUtils.clearLinkStyle(textView);
    }

    public static void underline(TextView textView) {
        CommonUtils.applyLinkStyle(textView);
    }

    public static void setUnderline(TextView textView) {
        CommonUtils.applyLinkStyle(textView);
    }

    public static void setHtmlText(String html, TextView textView) {
        CommonUtils.setReminderText(html, textView);
    }

    /** Links in the text open when tapped. */
    public static void makeLinksClickable(Context context, TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static Bitmap createBarcodeBitmap(String contents, BarcodeFormat format, int width, int height) throws BarcodeException {
        try {
            return CommonUtils.createBarcodeBitmap(contents, format, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            throw new BarcodeException(e);
        }
    }
}
