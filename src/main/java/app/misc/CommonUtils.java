package app.misc;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.HybridBinarizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.auth.AppUtils;
import app.auth.NetworkUtil;
import app.auth.QrCodeUtil;
import app.common.ApiUrls;
import app.network.CryptoUtils;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.util.ScreenMetrics;
import crypto.IcpCrypto;
import security.dialog.SecurityVerifyHelper;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBS01_get_web_maintain_status.WebMaintainStatus;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config.HomeConfig;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OI2001_query_member_badge_greetings.MemberBadgeGreetings;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentData;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentResultData;
import tw.net.zalratec.m.openpoint.view.SimplePinViewV2;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Shared helpers. Dates and times travel as digit strings: yyyyMMddHHmmss, or yyyyMMdd for a
 * whole day; separators in a given value are ignored.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final long FAST_CLICK_MS = 1000;
    private static long lastClickTime;

    private static Context context() {
        return GlobalApplication.getAppContext();
    }

    // ---- text ----

    public static String getEmptyStringOnNull(String value) {
        return value == null ? "" : value;
    }

    public static String nullToEmpty(String value) {
        return getEmptyStringOnNull(value);
    }

    public static String safeString(String value) {
        return getEmptyStringOnNull(value);
    }

    public static String safeText(String value) {
        return getEmptyStringOnNull(value);
    }

    public static String toSafeString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String toDisplayText(Object value) {
        return toSafeString(value);
    }

    public static String h1(String value) {
        return getEmptyStringOnNull(value);
    }

    public static String defaultIfEmpty(String defaultValue, String value) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEmptyValue(String value) {
        return isBlank(value);
    }

    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    public static String normalizeText(String value) {
        return normalize(value);
    }

    // ---- screen ----

    private static void ensureMetrics() {
        if (ScreenMetrics.density == 0) {
            ScreenMetrics.init(context());
        }
    }

    public static int dpToPx(float dp) {
        ensureMetrics();
        return ScreenMetrics.dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static float dpFloat(float dp) {
        ensureMetrics();
        return dp * ScreenMetrics.density;
    }

    public static int getScreenWidth() {
        ensureMetrics();
        return ScreenMetrics.screenWidth;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        ensureMetrics();
        return ScreenMetrics.screenHeight;
    }

    /** Width and height in pixels, in that order. */
    public static int[] getScreenSize() {
        return new int[]{getScreenWidth(), getScreenHeight()};
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- clicks ----

    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_MS);
    }

    /** True when the previous accepted click was less than intervalMs ago; only accepted clicks count. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isDoubleClick() {
        return isFastClick();
    }

    public static boolean isClickBlocked() {
        return isFastClick();
    }

    // ---- dates ----

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Parses yyyyMMdd, yyyyMMddHHmm or yyyyMMddHHmmss; null when the value is none of these. */
    private static Date toDate(String value) {
        String d = digits(value);
        String pattern;
        if (d.length() == 8) {
            pattern = "yyyyMMdd";
        } else if (d.length() == 12) {
            pattern = "yyyyMMddHHmm";
        } else if (d.length() == 14) {
            pattern = "yyyyMMddHHmmss";
        } else {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(d);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Same as toDate, but a bare day stands for its last second. */
    private static Date toEndDate(String value) {
        String d = digits(value);
        return d.length() == 8 ? toDate(d + "235959") : toDate(d);
    }

    private static String reformat(String value, String pattern) {
        Date date = toDate(value);
        return date == null ? getEmptyStringOnNull(value) : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String getCurrentTime() {
        return now("yyyyMMddHHmmss");
    }

    public static String getCurrentDateTime() {
        return getCurrentTime();
    }

    public static String getNowTime() {
        return getCurrentTime();
    }

    public static String getNowString() {
        return getCurrentTime();
    }

    public static String getNow() {
        return getCurrentTime();
    }

    public static String getRedPointTime() {
        return getCurrentTime();
    }

    public static String getCurrentDate() {
        return now("yyyyMMdd");
    }

    /** The day seconds from now, as yyyyMMdd; negative seconds go back. */
    public static String getDateAfterSeconds(int seconds) {
        Date date = new Date(System.currentTimeMillis() + seconds * 1000L);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    public static String getTimePrefix() {
        return now("yyyyMMddHHmmssSSS");
    }

    /** A value that is no date gives the epoch, so callers may call getTime() on the result. */
    public static Date parseDate(String value) {
        Date date = toDate(value);
        return date == null ? new Date(0) : date;
    }

    public static Date parseDateTime(String value) {
        return parseDate(value);
    }

    /** Milliseconds since the epoch, 0 for a value that is no date. */
    public static long parseTime(String value) {
        return parseDate(value).getTime();
    }

    public static String formatDate(String value) {
        return reformat(value, "yyyy/MM/dd");
    }

    public static String formatDateTime(String value) {
        return reformat(value, "yyyy/MM/dd HH:mm");
    }

    public static String formatEndDate(String value) {
        return formatDate(value);
    }

    public static String formatExpireDate(String value) {
        return formatDate(value);
    }

    public static String formatExchangeDate(String value) {
        return formatDate(value);
    }

    public static String formatDisplayDate(String value) {
        return formatDate(value);
    }

    public static String formatDeadline(String value) {
        return formatDateTime(value);
    }

    public static String formatRecordDate(String value) {
        return formatDateTime(value);
    }

    public static String formatPayTime(String value) {
        return formatDateTime(value);
    }

    public static String formatDateLabel(String value) {
        return formatDate(value);
    }

    /** True when time lies within [start, end]; a bare end day counts to its last second. */
    public static boolean isInDateRange(String time, String start, String end) {
        Date t = toDate(time);
        Date s = toDate(start);
        Date e = toEndDate(end);
        if (t == null || s == null || e == null) {
            return false;
        }
        return !t.before(s) && !t.after(e);
    }

    public static boolean isWithinPeriod(String time, String start, String end) {
        return isInDateRange(time, start, end);
    }

    public static boolean isInPeriod(String time, String start, String end) {
        return isInDateRange(time, start, end);
    }

    public static boolean isInRange(String time, String start, String end) {
        return isInDateRange(time, start, end);
    }

    public static boolean isInEffectivePeriod(String time, String start, String end) {
        return isInDateRange(time, start, end);
    }

    public static boolean isBetween(String time, String start, String end) {
        return isInDateRange(time, start, end);
    }

    /** True once the end has passed; a value that is no date is not expired. */
    public static boolean isExpired(String end) {
        Date e = toEndDate(end);
        return e != null && new Date().after(e);
    }

    public static boolean isUnavailable(String end) {
        return isExpired(end);
    }

    /**
     * A card expiry of MMyy or yyyyMM (separators ignored) runs to the end of its month; the card
     * is expired once currentDate is in a later month. calendar is used for the arithmetic.
     */
    public static boolean isExpired(Calendar calendar, Date currentDate, String expiryDate) {
        String d = digits(expiryDate);
        int year;
        int month;
        if (d.length() == 4) {
            month = Integer.parseInt(d.substring(0, 2));
            year = 2000 + Integer.parseInt(d.substring(2));
        } else if (d.length() == 6) {
            year = Integer.parseInt(d.substring(0, 4));
            month = Integer.parseInt(d.substring(4));
        } else {
            return false;
        }
        calendar.setTime(currentDate);
        int current = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) + 1;
        return current > year * 12 + month;
    }

    public static boolean isExpiredOverDays(String end, int days) {
        Date e = toEndDate(end);
        return e != null && System.currentTimeMillis() - e.getTime() > days * 86400000L;
    }

    /** True when the end is no later than days from now. */
    public static boolean isDateWithinDays(String end, int days) {
        Date e = toEndDate(end);
        return e != null && e.getTime() - System.currentTimeMillis() <= days * 86400000L;
    }

    // ---- numbers ----

    private static final DecimalFormat GROUPED = new DecimalFormat("#,##0");

    public static String formatAmount(long amount) {
        return AppUtils.formatAmount(amount);
    }

    /** A value that is no number is returned as given. */
    public static String formatAmount(String amount) {
        return formatNumber(amount);
    }

    public static String formatNumber(long value) {
        synchronized (GROUPED) {
            return GROUPED.format(value);
        }
    }

    public static String formatNumber(double value) {
        synchronized (GROUPED) {
            return GROUPED.format(value);
        }
    }

    public static String formatNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return getEmptyStringOnNull(value);
        }
        try {
            return formatNumber(Double.parseDouble(value.replace(",", "")));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String formatBalance(long value) {
        return formatNumber(value);
    }

    public static String formatPoints(double value) {
        return formatNumber(value);
    }

    public static String formatBalance(String value) {
        return formatNumber(value);
    }

    public static String formatPoint(String value) {
        return formatNumber(value);
    }

    public static String formatPoints(String value) {
        return formatNumber(value);
    }

    public static String formatPointText(String value) {
        return formatNumber(value);
    }

    /** Compares two values as numbers where both are numbers, else as text; null sorts first. */
    public static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareOrder(String a, String b) {
        return compare(a, b);
    }

    public static int compareSort(String a, String b) {
        return compare(a, b);
    }

    public static int compareStrings(String a, String b) {
        return compare(a, b);
    }

    // ---- cards ----

    public static String lastFourDigits(String number) {
        if (number == null) {
            return "";
        }
        return number.length() > 4 ? number.substring(number.length() - 4) : number;
    }

    public static String formatCardNumber(String number) {
        return formatMaskedPan(number);
    }

    /** Groups a card number by four, "1234********5678" giving "1234 **** **** 5678". */
    public static String formatMaskedPan(String pan) {
        if (pan == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pan.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(pan.charAt(i));
        }
        return sb.toString();
    }

    public static String formatMaskedCardNumber(String pan) {
        return formatMaskedPan(pan);
    }

    /** Keeps the first six and last four digits, stars between. */
    public static String maskCardNumber(String number) {
        if (number == null || number.length() <= 10) {
            return getEmptyStringOnNull(number);
        }
        StringBuilder sb = new StringBuilder(number.substring(0, 6));
        for (int i = 6; i < number.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(number.length() - 4)).toString();
    }

    public static String maskNumber(String number) {
        return maskCardNumber(number);
    }

    public static String maskCardId(String cardId) {
        return maskCardNumber(cardId);
    }

    public static final int CARD_OTHER = 0;
    public static final int CARD_VISA = 1;
    public static final int CARD_MASTER = 2;
    public static final int CARD_JCB = 3;

    /** The brand by the first digits: 4 VISA, 51-55 and 2221-2720 MasterCard, 35 JCB. */
    public static int getCardBrand(String pan) {
        String d = pan == null ? "" : pan;
        if (d.startsWith("4")) {
            return CARD_VISA;
        }
        if (d.length() >= 2 && d.charAt(0) == '5' && d.charAt(1) >= '1' && d.charAt(1) <= '5') {
            return CARD_MASTER;
        }
        if (d.length() >= 4 && d.charAt(0) == '2' && Character.isDigit(d.charAt(1)) && Character.isDigit(d.charAt(2))
                && Character.isDigit(d.charAt(3))) {
            int prefix = Integer.parseInt(d.substring(0, 4));
            if (prefix >= 2221 && prefix <= 2720) {
                return CARD_MASTER;
            }
        }
        if (d.startsWith("35")) {
            return CARD_JCB;
        }
        return CARD_OTHER;
    }

    public static int getCardType(String pan) {
        return getCardBrand(pan);
    }

    public static String getCardTypeName(int brand) {
        switch (brand) {
            case CARD_VISA:
                return "VISA";
            case CARD_MASTER:
                return "MasterCard";
            case CARD_JCB:
                return "JCB";
            default:
                return "";
        }
    }

    public static int getCardIconRes(int brand) {
        switch (brand) {
            case CARD_VISA:
                return tw.net.zalratec.m.openpoint.R.drawable.ic_card_brand_visa;
            case CARD_MASTER:
                return tw.net.zalratec.m.openpoint.R.drawable.ic_card_brand_master;
            case CARD_JCB:
                return tw.net.zalratec.m.openpoint.R.drawable.ic_card_brand_jcb;
            default:
                return tw.net.zalratec.m.openpoint.R.drawable.ic_card_brand_other;
        }
    }

    public static int getCardTypeIcon(int brand) {
        return getCardIconRes(brand);
    }

    public static int getIssuerIconRes(int brand) {
        return getCardIconRes(brand);
    }

    public static int getCardBrandIcon(int brand) {
        return getCardIconRes(brand);
    }

    public static int getCardBackgroundRes(int brand) {
        switch (brand) {
            case CARD_VISA:
                return tw.net.zalratec.m.openpoint.R.drawable.bg_card_brand_visa;
            case CARD_MASTER:
                return tw.net.zalratec.m.openpoint.R.drawable.bg_card_brand_master;
            case CARD_JCB:
                return tw.net.zalratec.m.openpoint.R.drawable.bg_card_brand_jcb;
            default:
                return tw.net.zalratec.m.openpoint.R.drawable.bg_card_brand_other;
        }
    }

    public static int getCardBackground(int brand) {
        return getCardBackgroundRes(brand);
    }

    /** White text on the coloured brand backgrounds, dark text on the plain one. */
    public static int getCardTextColorRes(int brand) {
        return brand == CARD_OTHER ? tw.net.zalratec.m.openpoint.R.color.card_text_dark
                : tw.net.zalratec.m.openpoint.R.color.card_text_light;
    }

    public static int getCardTextColor(int brand) {
        return getCardTextColorRes(brand);
    }

    // ---- barcodes ----

    public static Bitmap createBarcodeBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return QrCodeUtil.encodeBitmap(contents, format, width, height);
    }

    /** withText is accepted for the callers' form; the number is shown by their own views. */
    public static Bitmap createBarcodeBitmap(String contents, boolean withText, BarcodeFormat format, int width, int height) throws WriterException {
        return QrCodeUtil.encodeBitmap(contents, format, width, height);
    }

    /**
     * displayWidthDp is the width the caller lays the code out for; the bitmap has the given
     * pixel size. A width of 1 gives the code's natural width, for scaling by whole modules.
     */
    public static Bitmap createBarcodeBitmap(float displayWidthDp, String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return QrCodeUtil.encodeBitmap(contents, format, width, height);
    }

    public static Bitmap createBarcode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(contents, format, width, height);
    }

    public static Bitmap createCodeBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(contents, format, width, height);
    }

    public static Bitmap createPosCodeBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(contents, format, width, height);
    }

    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(contents, format, width, height);
    }

    public static Bitmap createFittedBarcodeBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(contents, format, width, height);
    }

    public static Bitmap encodeBarcode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(contents, format, width, height);
    }

    public static Bitmap encodeBarcode(float displayWidthDp, String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(displayWidthDp, contents, format, width, height);
    }

    public static Bitmap encodeBarcodeBitmap(float displayWidthDp, String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(displayWidthDp, contents, format, width, height);
    }

    public static Bitmap createPaddedBarcodeBitmap(float displayWidthDp, String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(displayWidthDp, contents, format, width, height);
    }

    public static Bitmap drawBarcode(String contents, boolean withText, BarcodeFormat format, int width, int height) throws WriterException {
        return createBarcodeBitmap(contents, withText, format, width, height);
    }

    // ---- streams and files ----

    /** Reads the whole stream as UTF-8 and closes it; a failed read gives what was read so far. */
    public static String readStream(InputStream in) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.w(TAG, "readStream", e);
        }
        return sb.toString();
    }

    public static String readString(InputStream in) {
        return readStream(in);
    }

    public static String readText(InputStream in) {
        return readStream(in);
    }

    public static String readStreamAsString(InputStream in) {
        return readStream(in);
    }

    public static String readStreamToString(InputStream in) {
        return readStream(in);
    }

    public static String inputStreamToString(InputStream in) {
        return readStream(in);
    }

    public static void saveToFile(String content, String dir, String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's text, or "" when it does not exist. */
    public static String readFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        if (!file.exists()) {
            return "";
        }
        return readStream(new java.io.FileInputStream(file));
    }

    /** A folder of that name in the app's external files (internal files when there are none), made if missing. */
    public static File getStorageDir(String name) {
        File base = context().getExternalFilesDir(null);
        if (base == null) {
            base = context().getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDirectory(String name) {
        return getStorageDir(name);
    }

    public static File getFolderPath(String name) {
        return getStorageDir(name);
    }

    public static void deleteStorageDir(String name) {
        deleteRecursively(getStorageDir(name));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    // ---- encoding ----

    public static String encodeValue(String value) {
        try {
            return URLEncoder.encode(getEmptyStringOnNull(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return getEmptyStringOnNull(value);
        }
    }

    public static String decodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    public static String decodeParam(String value) {
        return decodeValue(value);
    }

    public static String encodeQuery(String value) {
        return encodeValue(value);
    }

    public static String encodeUserId(String userId) {
        return api.opxas.CryptoUtil2.encryptFirstKey(getEmptyStringOnNull(userId));
    }

    public static String encodeCardId(String cardId) {
        return api.opxas.CryptoUtil2.encryptFirstKey(getEmptyStringOnNull(cardId));
    }

    public static String convertCardId(String cardId) {
        return api.opxas.CryptoUtil2.decryptFirstKey(getEmptyStringOnNull(cardId));
    }

    public static String formatCardId(String cardId) {
        return maskCardNumber(api.opxas.CryptoUtil2.decryptFirstKey(getEmptyStringOnNull(cardId)));
    }

    public static String mask(String value) {
        return CryptoUtils.md5(value);
    }

    public static String hash(String value) {
        return CryptoUtils.md5(value);
    }

    public static String getUuid() {
        return UUID.randomUUID().toString();
    }

    // ---- device ----

    public static String getAndroidId() {
        return AppUtils.getAndroidId(context());
    }

    public static String getDeviceId() {
        return getAndroidId();
    }

    public static String getAppVersion() {
        return "5.49.0";
    }

    /** The installed version name of a package, "" when it is not installed. */
    public static String getPackageVersion(String packageName) {
        try {
            return context().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The phone's model, system and version, as the contact form lists them. */
    public static String getDeviceInfo() {
        return Build.MODEL + " / Android " + Build.VERSION.RELEASE;
    }

    public static String formatInfo(String info) {
        return normalize(info);
    }

    public static boolean isNetworkConnected() {
        return NetworkUtil.isNetworkConnected(context());
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static Intent createShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    // ---- dialogs ----

    public static void showDialogFragment(Fragment fragment, DialogFragment dialog, String tag) {
        dialog.show(fragment.getChildFragmentManager(), tag);
    }

    public static void showFragment(Fragment fragment, DialogFragment dialog, String tag) {
        showDialogFragment(fragment, dialog, tag);
    }

    public static void showDialogInFragment(Fragment fragment, DialogFragment dialog, String tag) {
        showDialogFragment(fragment, dialog, tag);
    }

    public static void showDialogFragment(FragmentActivity activity, DialogFragment dialog, String tag) {
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialog, String tag) {
        showDialogFragment(activity, dialog, tag);
    }

    public static void showDialogInActivity(FragmentActivity activity, DialogFragment dialog, String tag) {
        showDialogFragment(activity, dialog, tag);
    }

    // ---- error reports ----

    /** Logs an error of an API group: tag such as "MOB", its error code and the message. */
    public static void reportError(String tag, String code, String message) {
        Log.e(TAG, tag + " " + code + " " + message);
    }

    public static void reportError(String key, String user, String code, String message) {
        Log.e(TAG, key + " " + user + " " + code + " " + message);
    }

    public static void logError(String tag, String code, String message) {
        reportError(tag, code, message);
    }

    public static void showError(String tag, String code, String message) {
        reportError(tag, code, message);
    }

    // ---- plain text helpers ----

    /** Keeps the last four characters behind stars of the same length. */
    public static String maskAccount(String account) {
        if (account == null || account.length() <= 4) {
            return getEmptyStringOnNull(account);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < account.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(account.substring(account.length() - 4)).toString();
    }

    public static String formatCouponNo(String couponNo) {
        return normalize(couponNo);
    }

    public static String normalizeStoreName(String name) {
        return normalize(name);
    }

    public static String formatName(String name) {
        return normalize(name);
    }

    public static String formatNickname(String name) {
        return normalize(name);
    }

    public static String formatMessage(String message) {
        return normalize(message);
    }

    public static String translate(String text) {
        return normalize(text);
    }

    public static String toTrackingText(String text) {
        return TextUtils.isEmpty(text) ? "N/A" : text;
    }

    /** Drops line breaks and blanks, which would break a header or URL value. */
    public static String sanitize(String value) {
        return value == null ? "" : value.replaceAll("\\s", "");
    }

    public static String normalizeUrl(String url) {
        return normalize(url);
    }

    public static boolean containsIgnoreCase(List<String> values, String value, boolean trim) {
        if (values == null || value == null) {
            return false;
        }
        String target = trim ? value.trim() : value;
        for (String v : values) {
            if (v != null && (trim ? v.trim() : v).equalsIgnoreCase(target)) {
                return true;
            }
        }
        return false;
    }

    /** True when the value, read as a whole number, equals number. */
    public static boolean matchesNumber(String value, int number) {
        try {
            return value != null && Integer.parseInt(value.trim()) == number;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Days, hours and minutes left until the end, "0天0時0分" once it has passed. */
    public static String getRemainingTime(String end) {
        Date e = toEndDate(end);
        long left = e == null ? 0 : Math.max(0, e.getTime() - System.currentTimeMillis());
        long minutes = left / 60000;
        return String.format(Locale.US, "%d天%d時%d分", minutes / 1440, minutes / 60 % 24, minutes % 60);
    }

    // ---- links ----

    private static final String LINK_FUNCTION_ID = "a_functionId";
    private static final String LINK_PARAM = "param";

    /** The feature id and its parameter that a link carries, with all its query values. */
    public static class LinkParts {
        private final String functionId;
        private final String param;
        private final java.util.HashMap<String, String> extras;

        LinkParts(String functionId, String param, java.util.HashMap<String, String> extras) {
            this.functionId = functionId;
            this.param = param;
            this.extras = extras;
        }

        public String getFunctionId() {
            return functionId;
        }

        public String getParam() {
            return param;
        }

        public java.util.HashMap<String, String> getExtras() {
            return extras;
        }

        public String getFirst() {
            return functionId;
        }

        public String getSecond() {
            return param;
        }

        public java.util.HashMap<String, String> getParams() {
            return extras;
        }
    }

    /** The page (gid) and parameter of a scanned link. */
    public static class LinkInfo {
        private final String gid;
        private final String param;

        LinkInfo(String gid, String param) {
            this.gid = gid;
            this.param = param;
        }

        public String getGid() {
            return gid;
        }

        public String getParam() {
            return param;
        }
    }

    /** Values stay encoded (getEncodedQuery); callers decode them with decodeValue. */
    public static LinkParts parseLinkUri(android.net.Uri uri) {
        java.util.HashMap<String, String> extras = new java.util.HashMap<>();
        String query = uri.getEncodedQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    extras.put(pair.substring(0, eq), pair.substring(eq + 1));
                } else if (!pair.isEmpty()) {
                    extras.put(pair, "");
                }
            }
        }
        return new LinkParts(getEmptyStringOnNull(extras.get(LINK_FUNCTION_ID)),
                getEmptyStringOnNull(extras.get(LINK_PARAM)), extras);
    }

    public static LinkParts parseDynamicLink(android.net.Uri uri) {
        return parseLinkUri(uri);
    }

    public static LinkInfo parseLink(android.net.Uri uri) {
        LinkParts parts = parseLinkUri(uri);
        return new LinkInfo(decodeValue(parts.getFunctionId()), decodeValue(parts.getParam()));
    }

    // ---- page checks ----

    private static WebMaintainStatus.Record findMaintainRecord(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        List<WebMaintainStatus.Record> records = AppPreferences.getWebMaintainList();
        if (records != null) {
            for (WebMaintainStatus.Record record : records) {
                if (record != null && code.equals(record.getFeatureId())
                        && isInDateRange(getCurrentTime(), record.getMaintainS(), record.getMaintainE())) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * True when the page may open. A page whose maintenance on the stored list (GLBS01) holds now
     * is held back: its message, or "維護中", is shown and dismissing it runs dismissListener.
     */
    public static boolean checkAndShowDialog(BaseActivity activity, String code, DialogInterface.OnDismissListener dismissListener) {
        WebMaintainStatus.Record record = findMaintainRecord(code);
        if (record == null) {
            return true;
        }
        String message = record.getMtMsg();
        activity.showDialog(TextUtils.isEmpty(message) ? "維護中" : message, dismissListener);
        return false;
    }

    public static boolean checkPagePermission(BaseActivity activity, String code) {
        return checkAndShowDialog(activity, code, null);
    }

    public static boolean canGoPage(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean canOpenGoPage(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean canQuitGroup(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean checkAppInstalled(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean checkFeatureAvailable(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean checkPageAccess(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean checkPageAvailable(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean checkStatus(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean isPageEnabled(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean isPrerequisiteMet(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean isRecordAllowed(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    public static boolean verifyCode(BaseActivity activity, String code) {
        return checkPagePermission(activity, code);
    }

    // ---- error reports of a group ----

    public static final String RETRY_MESSAGE = "請稍候，再試試看！";

    /** A call that the screen could not do without failed (MOB_A41). */
    public static void reportError() {
        reportError("MOB", "A41", RETRY_MESSAGE);
    }

    public static void logApiError() {
        reportError();
    }

    public static void onConfigLoadFailed() {
        reportError();
    }

    /** A loaded configuration lacked values the screen needs (MOB_A40). */
    public static void onConfigIncomplete() {
        reportError("MOB", "A40", RETRY_MESSAGE);
    }

    /** A web page's error, under the page's host or tag. */
    public static void reportWebError(String webVersion, String errorCode, String errorMsg) {
        reportError(webVersion, errorCode, errorMsg);
    }

    /** The code that an ibon web status is shown under, such as "IBO_9999". */
    public static String toErrorCode(String status) {
        return "IBO_" + getEmptyStringOnNull(status);
    }

    /**
     * True when a failed call should be answered with "try again later" (A50) rather than "no
     * network" (A02), that is, while the device is online.
     */
    public static boolean shouldShowRetryHint() {
        return isNetworkConnected();
    }

    // ---- link and html text ----

    /** Underlines the text, the style of a tappable line such as "forgot password". */
    public static void applyLinkStyle(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static void decorateTextView(TextView textView) {
        applyLinkStyle(textView);
    }

    /** Drops link spans, underline and link taps, so the text no longer looks tappable. */
    public static void clearLinkStyle(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        textView.setText(textView.getText().toString());
        textView.setMovementMethod(null);
    }

    public static void clearHighlight(TextView textView) {
        clearLinkStyle(textView);
    }

    /** Sets text with span and the colour colorRes over [start, end), and makes the span tappable. */
    public static void setLinkSpan(Context context, TextView textView, String text, ClickableSpan span, int start, int end, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Shows text with [start, end) as a link to url. */
    public static void highlightText(Context context, TextView textView, String text, String url, int start, int end) {
        setLinkSpan(context, textView, text, new URLSpan(url), start, end, tw.net.zalratec.m.openpoint.R.color.text_info_blue);
    }

    /**
     * HTML, or plain text with line breaks, as display text: line breaks are kept and links are
     * coloured, underlined only when underlineLinks is true.
     */
    public static CharSequence toSpannableText(Context context, String html, boolean underlineLinks) {
        Spannable text = new SpannableString(AppUtils.fromHtml(getEmptyStringOnNull(html).replace("\n", "<br>")));
        final int linkColor = ContextCompat.getColor(context, tw.net.zalratec.m.openpoint.R.color.text_info_blue);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(linkColor);
                    paint.setUnderlineText(underlineLinks);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static CharSequence parseHtml(Context context, String html, boolean underlineLinks) {
        return toSpannableText(context, html, underlineLinks);
    }

    public static CharSequence buildLinkText(Context context, String html, boolean underlineLinks) {
        return toSpannableText(context, html, underlineLinks);
    }

    public static void setReminderText(String html, TextView textView) {
        textView.setText(AppUtils.fromHtml(getEmptyStringOnNull(html)));
    }

    /** The text drawn at scale times the view's size. */
    public static CharSequence scaleText(String text, float scale) {
        SpannableString spannable = new SpannableString(getEmptyStringOnNull(text));
        spannable.setSpan(new RelativeSizeSpan(scale), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence formatPointValue(String points, float scale) {
        return scaleText(formatNumber(points), scale);
    }

    /**
     * Sets the largest whole sp size from maxSp down to minSp at which text fits in maxWidth
     * pixels, measured in bold when bold is true. The text itself is not set.
     */
    public static void fitTextSize(String text, int maxSp, int minSp, int maxWidth, TextView textView, boolean bold) {
        Paint paint = new Paint(textView.getPaint());
        paint.setFakeBoldText(bold);
        float scaledDensity = textView.getResources().getDisplayMetrics().scaledDensity;
        String value = getEmptyStringOnNull(text);
        int size = maxSp;
        while (size > minSp) {
            paint.setTextSize(size * scaledDensity);
            if (paint.measureText(value) <= maxWidth) {
                break;
            }
            size--;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public static void autoFitTextSize(String text, int maxSp, int minSp, int maxWidth, TextView textView, boolean bold) {
        fitTextSize(text, maxSp, minSp, maxWidth, textView, bold);
    }

    // ---- query strings and posted data ----

    /** name=value pairs joined by "&" in list order, values as given. */
    public static String buildQueryString(List<Pair<String, String>> params) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair.first).append('=').append(getEmptyStringOnNull(pair.second));
        }
        return sb.toString();
    }

    public static String buildCtParam(List<Pair<String, String>> params) {
        return buildQueryString(params);
    }

    public static String encodeParams(List<Pair<String, String>> params) {
        return buildQueryString(params);
    }

    /**
     * The little-wallet entry form value: {"authV", "entryPage"} as JSON, encrypted with key
     * (AES/CBC, the key's bytes padded or cut to 32 and their first 16 as IV, as CryptoUtil2 keys
     * are used), Base64, URL-encoded.
     */
    public static String buildPostData(String authV, String entryPage, String key) {
        JsonObject json = new JsonObject();
        json.addProperty("authV", authV);
        json.addProperty("entryPage", entryPage);
        byte[] keyBytes = Arrays.copyOf(getEmptyStringOnNull(key).getBytes(StandardCharsets.UTF_8), 32);
        return encodeValue(IcpCrypto.encrypt(json.toString().getBytes(StandardCharsets.UTF_8), keyBytes, Arrays.copyOf(keyBytes, 16)));
    }

    public static String encryptData(String authV, String entryPage, String key) {
        return buildPostData(authV, entryPage, key);
    }

    /** The member's access token, the body that the fee collection pages are posted. */
    public static String getSecurityToken() {
        return AppPreferences.getAccessToken();
    }

    public static String buildTransactionBody() {
        return getSecurityToken();
    }

    /** The member number that outside pages are given. */
    public static String getMemberCard() {
        return AppPreferences.getMemberGid();
    }

    /**
     * The openRequest that the invoice library puts after "GID=" in its page address: the member's
     * gid, the title and message shown on success, the page type and the flag, as URL-encoded JSON.
     */
    public static String buildInvoiceParams(String successTitle, String successMessage, String type, String flag) {
        JsonObject json = new JsonObject();
        json.addProperty("gid", AppPreferences.getMemberGid());
        json.addProperty("successTitle", successTitle);
        json.addProperty("successMessage", successMessage);
        json.addProperty("type", type);
        json.addProperty("flag", flag);
        return encodeValue(json.toString());
    }

    public static String buildOnlineNoMessage(String onlineNo) {
        return context().getString(tw.net.zalratec.m.openpoint.R.string.misc_online_no_message, getEmptyStringOnNull(onlineNo));
    }

    /** Base64 of the UTF-8 text, in the URL-safe alphabet when urlSafe is true. */
    public static String encodeString(boolean urlSafe, String text) {
        int flags = (urlSafe ? Base64.URL_SAFE : Base64.DEFAULT) | Base64.NO_WRAP;
        return Base64.encodeToString(getEmptyStringOnNull(text).getBytes(StandardCharsets.UTF_8), flags);
    }

    /** The text that encodeString gave value; a value that is no Base64 throws IllegalArgumentException. */
    public static String decodeString(boolean urlSafe, String value) {
        byte[] bytes = Base64.decode(getEmptyStringOnNull(value), urlSafe ? Base64.URL_SAFE : Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Encrypted as the app's preferences store secrets. */
    public static String encryptString(String value) {
        return AppPreferences.encrypt(value);
    }

    /** Encrypted for a partner page's query value. */
    public static String encryptParam(String value) {
        return api.opxas.CryptoUtil2.encryptSecondKey(getEmptyStringOnNull(value));
    }

    /** The payment request that a web page hands over as JSON, with that JSON for the log. */
    public static Pair<OnlinePaymentData, String> parseOnlinePayment(String data, String source) {
        return new Pair<>(new Gson().fromJson(data, OnlinePaymentData.class), data);
    }

    /** The payment result as the JSON the page reads, with the wallet account that paid. */
    public static String encodePaymentResult(OnlinePaymentResultData result, String accountId) {
        JsonObject json = new Gson().toJsonTree(result).getAsJsonObject();
        json.addProperty("account_id", accountId);
        return json.toString();
    }

    // ---- coupon keys ----

    private static String joinKey(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append('_');
            }
            sb.append(part == null ? "" : part);
        }
        return sb.toString();
    }

    /** A mall coupon's key, shared with its notices: source, event id and gift number. */
    public static String getCouponKey(ExchangePtcVoucher.MallCoupon coupon) {
        return joinKey(coupon.getCouponSource(), coupon.getEventId(), coupon.getGiftNo());
    }

    public static String getMallCouponName(ExchangePtcVoucher.MallCoupon coupon) {
        return getCouponKey(coupon);
    }

    public static String couponName(ExchangePtcVoucher.MallCoupon coupon) {
        return getCouponKey(coupon);
    }

    public static String getExchangeBasketKey(ExchangePtcVoucher.MallCoupon coupon) {
        return getCouponKey(coupon);
    }

    /** The key of the coupon that a notice belongs to, as getCouponKey gives it. */
    public static String getNoticeKey(ExchangePtcVoucher.MallCouponNotice notice) {
        return joinKey(notice.getCouponSource(), notice.getEventId(), notice.getGiftNo());
    }

    public static String noticeKey(ExchangePtcVoucher.MallCouponNotice notice) {
        return getNoticeKey(notice);
    }

    /** A pickup coupon group's key: its transaction id and group sequence. */
    public static String buildDisplayName(String transactionId, int groupSeq) {
        return joinKey(transactionId, groupSeq);
    }

    public static String buildCouponKey(String transactionId, int groupSeq) {
        return buildDisplayName(transactionId, groupSeq);
    }

    public static String getPickupBasketKey(String transactionId, int groupSeq) {
        return buildDisplayName(transactionId, groupSeq);
    }

    public static boolean isRestricted(String flag) {
        return "Y".equalsIgnoreCase(flag);
    }

    public static boolean isRestrictedStatus(String status) {
        return isRestricted(status);
    }

    /** An end on 9999's calendar, such as "99991231235959", stands for no expiry. */
    public static boolean isNoExpiry(String end) {
        return digits(end).startsWith("9999");
    }

    public static String getStoreName(String name) {
        return normalizeStoreName(name);
    }

    public static int compareKeys(String a, String b) {
        return compare(a, b);
    }

    public static int compareText(String a, String b) {
        return compare(a, b);
    }

    // ---- cards ----

    public static boolean isCardExpired(String expiryDate) {
        return isExpired(Calendar.getInstance(), new Date(), expiryDate);
    }

    /** Card art by type; no art ships, so each layout has one placeholder. */
    public static int getCardImageRes(String type, boolean vertical) {
        return vertical ? tw.net.zalratec.m.openpoint.R.drawable.misc_card_vertical
                : tw.net.zalratec.m.openpoint.R.drawable.misc_card_horizontal;
    }

    public static int getCardImageRes(String type) {
        return getCardImageRes(type, false);
    }

    public static int getCardPlaceholder(String type) {
        return getCardImageRes(type, false);
    }

    public static int getGiftCardIconRes(String type) {
        return getCardImageRes(type, false);
    }

    /** The name a store card shows when its event gives none. */
    public static String getGiftCardName(String type) {
        return context().getString(tw.net.zalratec.m.openpoint.R.string.misc_gift_card_name);
    }

    public static String getCardTypeName(String type) {
        return getGiftCardName(type);
    }

    /** Whether the member holds store cards. */
    public static boolean hasCard() {
        return AppPreferences.hasGiftCards();
    }

    // ---- PIN ----

    /** A PIN is six digits; otherwise the view shows the error and is cleared for a new entry. */
    public static boolean isPinValid(String pin, SimplePinViewV2 pinView) {
        if (pin != null && pin.matches("\\d{6}")) {
            return true;
        }
        pinView.setAlert("密碼格式不符，請重新輸入！", true, true);
        pinView.clearPin();
        return false;
    }

    public static boolean isValidPasscode(String pin, SimplePinViewV2 pinView) {
        return isPinValid(pin, pinView);
    }

    // ---- wallet reset trace ----

    /** Records a step of the flow that removes every card (forgot PIN), labelled by the screen. */
    private static void traceWalletReset(String step) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("行為", step));
        GlobalApplication.sendEvent("錢包_重設密碼", params);
    }

    public static void logClick(String step) {
        traceWalletReset(step);
    }

    public static void trackClick(String step) {
        traceWalletReset(step);
    }

    public static void logEvent(String step) {
        traceWalletReset(step);
    }

    public static void trackEvent(String step) {
        traceWalletReset(step);
    }

    public static void trackPage(String step) {
        traceWalletReset(step);
    }

    public static void traceRemoveAllCards(String step) {
        traceWalletReset(step);
    }

    public static void logRemoveAllCards(String step) {
        traceWalletReset(step);
    }

    public static void traceQueryRemoveStatus(String step) {
        traceWalletReset(step);
    }

    public static void traceQueryCardStatus(String step) {
        traceWalletReset(step);
    }

    public static void logQueryCardRemoveStatus(String step) {
        traceWalletReset(step);
    }

    // ---- home config ----

    /**
     * True while the stored home config (HOMS01) holds a block-off record of that type whose
     * period includes now.
     */
    public static boolean isFeatureEnabled(String blockType) {
        HomeConfig config = AppPreferences.getHomeConfig();
        if (config == null || config.getResult() == null || config.getResult().getBlockOffRecords() == null) {
            return false;
        }
        String now = getCurrentTime();
        for (HomeConfig.BlockOffRecord record : config.getResult().getBlockOffRecords()) {
            if (record != null && TextUtils.equals(blockType, record.getBlockType())
                    && isInDateRange(now, record.getDateS(), record.getDateE())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFlag(String blockType) {
        return isFeatureEnabled(blockType);
    }

    /** Whether a failed call may be retried (the app-wide switch in ApiUrls). */
    public static boolean isFeatureEnabled() {
        return ApiUrls.isFeatureEnabled();
    }

    /** Whether the member page's first-use guide has been shown. */
    public static boolean isSetupDone() {
        return AppPreferences.isMemberShowTeached();
    }

    /** Today (yyyyMMdd), the day that a button's display period is checked against. */
    public static String getLocale() {
        return getCurrentDate();
    }

    public static boolean shouldShow(String now, String start, String end) {
        return isInDateRange(now, start, end);
    }

    /** The version records that name this app's version prompt it; see WelcomeActivity. */
    public static List<String> getSkipVersions() {
        return Collections.singletonList(getAppVersion());
    }

    /** The screen's width and height; a bottom sheet may grow to the larger of the two. */
    public static int[] getSheetHeights() {
        return getScreenSize();
    }

    // ---- unread red point ----

    /** Tells the title bars whether the notices red point shows (1245) or not (1246). */
    public static void refreshUnreadState() {
        EventPoster.postCode(Title.hasRedPoint() ? 1245 : 1246);
    }

    public static void refreshBadgeCount() {
        refreshUnreadState();
    }

    public static void refreshHomeMessageIcon() {
        refreshUnreadState();
    }

    public static void updatePushState() {
        refreshUnreadState();
    }

    // ---- member badge ----

    private static Date parseTimeOfDay(String value) throws ParseException {
        String d = digits(value);
        SimpleDateFormat format = new SimpleDateFormat(d.length() == 6 ? "HHmmss" : "HHmm", Locale.US);
        format.setLenient(false);
        return format.parse(d);
    }

    /** Each greeting slot as "HH:mm-HH:mm greeting", joined by ", "; a time that is no HHmm(ss) throws. */
    public static String formatGreetingTimes(List<MemberBadgeGreetings.GreetingsList> greetings) throws ParseException {
        SimpleDateFormat out = new SimpleDateFormat("HH:mm", Locale.US);
        StringBuilder sb = new StringBuilder();
        for (MemberBadgeGreetings.GreetingsList slot : greetings) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(out.format(parseTimeOfDay(slot.getTimeS()))).append('-')
                    .append(out.format(parseTimeOfDay(slot.getTimeE()))).append(' ')
                    .append(getEmptyStringOnNull(slot.getGreetings()));
        }
        return sb.toString();
    }

    /**
     * Shows the member's stored badge (OI2001) and the greeting of the time slot that holds the
     * current time; without a stored badge the image is hidden and the greeting empty.
     */
    public static void bindBadgeViews(ImageView badgeImage, TextView greetingText) {
        MemberBadgeGreetings.Result result = AppPreferences.getMemberBadgeGreetingsResult();
        if (result == null) {
            badgeImage.setVisibility(View.GONE);
            greetingText.setText("");
            return;
        }
        badgeImage.setVisibility(View.VISIBLE);
        Glide.with(badgeImage.getContext()).load(result.getImageUrl()).into(badgeImage);
        String greeting = "";
        if (result.getGreetingsList() != null) {
            for (MemberBadgeGreetings.GreetingsList slot : result.getGreetingsList()) {
                try {
                    Date now = parseTimeOfDay(now("HHmmss"));
                    if (!now.before(parseTimeOfDay(slot.getTimeS())) && !now.after(parseTimeOfDay(slot.getTimeE()))) {
                        greeting = getEmptyStringOnNull(slot.getGreetings());
                        break;
                    }
                } catch (ParseException e) {
                    Log.w(TAG, "greeting time", e);
                }
            }
        }
        greetingText.setText(greeting);
    }

    // ---- ibon buttons ----

    public static String normalizeFunctionType(String type) {
        return normalize(type);
    }

    /** The button's type badge (such as "new") while its period lasts; hidden otherwise. */
    public static void loadButtonIcon(Context context, ImageView view, IbonHomeButtonJson.ButtonInfo button) {
        String url = button.getButtonTypeIconUrl();
        if (!TextUtils.isEmpty(url) && isInDateRange(getCurrentTime(), button.getButtonTypeDateS(), button.getButtonTypeDateE())) {
            view.setVisibility(View.VISIBLE);
            Glide.with(context).load(url).into(view);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setButtonIcon(Context context, ImageView view, IbonHomeButtonJson.ButtonInfo button) {
        loadButtonIcon(context, view, button);
    }

    /** One dot per title in the layout, the first selected. */
    public static void createIndicators(Context context, LinearLayout layout, List<String> titles) {
        layout.removeAllViews();
        int size = dpToPx(6);
        int margin = dpToPx(3);
        for (int i = 0; i < titles.size(); i++) {
            View dot = new View(context);
            dot.setBackgroundResource(tw.net.zalratec.m.openpoint.R.drawable.misc_indicator_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            layout.addView(dot, params);
        }
        selectIndicator(0, layout);
    }

    public static void selectIndicator(int index, LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(i == index);
        }
    }

    // ---- pictures ----

    private static byte[] readBytes(InputStream in) throws IOException {
        try (InputStream input = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * A picture from an http(s) address or a file path, halved until neither side exceeds
     * maxSize; null when it cannot be read.
     */
    public static Bitmap loadBitmap(String source, int maxSize) {
        try {
            byte[] data = source.startsWith("http://") || source.startsWith("https://")
                    ? readBytes(new java.net.URL(source).openStream())
                    : readBytes(new java.io.FileInputStream(source));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > maxSize || bounds.outHeight / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            Log.w(TAG, "loadBitmap", e);
            return null;
        }
    }

    /** The barcode or QR code in the picture, or null when none is found. */
    public static Result decodeBarcode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        }
    }

    // ---- permissions, settings, system ----

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context()).areNotificationsEnabled();
    }

    /** Wakes the screen for a push only when the app's notifications are shown at all. */
    public static boolean isWakeScreenOnPush() {
        return areNotificationsEnabled();
    }

    /** Opens the app's notification settings (its details page before Android 8). */
    public static void openNotificationSettings(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Reading pictures: READ_MEDIA_IMAGES from Android 13, external storage before. */
    public static boolean hasScreenshotPermission(Context context) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasScreenCapPermission(Context context) {
        return hasScreenshotPermission(context);
    }

    public static boolean isStoragePermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** 0 to 255 sets this window's brightness; a negative value hands it back to the system. */
    public static void setScreenBrightness(int brightness, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(params);
    }

    public static void setStatusBarStyle(int brightness, Activity activity) {
        setScreenBrightness(brightness, activity);
    }

    public static boolean isBlockingDialogShown(BaseActivity activity) {
        return activity.isDialogShowing();
    }

    /** Opens tel:, mailto: and sms: addresses in their own apps; true when the address was one. */
    public static boolean handleUrl(Activity activity, WebView view, String url) {
        String lower = url == null ? "" : url.toLowerCase(Locale.US);
        if (!lower.startsWith("tel:") && !lower.startsWith("mailto:") && !lower.startsWith("sms:")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "handleUrl", e);
        }
        return true;
    }

    /** Opens LINE with the app's name as message text; false when LINE is not installed. */
    public static boolean sendLineMessage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + encodeValue(context().getString(tw.net.zalratec.m.openpoint.R.string.app_name))));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void startSmsRetriever(Activity activity) {
        SecurityVerifyHelper.checkVerifyStatus(activity);
    }

    public static void startSmsUserConsent(Activity activity) {
        SecurityVerifyHelper.checkVerifyStatus(activity);
    }

    /** Drops the member's session, for instance after the servers were switched. */
    public static void resetState() {
        UserSession.clear();
    }

    // ---- launcher, shortcuts, widgets ----

    /** The launcher component now enabled (the festival icon or the main one). */
    public static String getFestivalClassName() {
        return FestivalIconSwitcher.getInstance().getCurrentClassName();
    }

    public static String getLauncherActivity() {
        return getFestivalClassName();
    }

    public static String getLauncherActivityClass() {
        return getFestivalClassName();
    }

    public static String getLauncherActivityName() {
        return getFestivalClassName();
    }

    /**
     * Points the pinned shortcuts that open a launcher component at the one now enabled, since a
     * shortcut to a disabled component stops working.
     */
    public static void updateShortcut(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return;
        }
        List<ShortcutInfo> updated = new ArrayList<>();
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            Intent intent = info.getIntent();
            if (intent != null && intent.getComponent() != null
                    && FestivalIconSwitcher.getInstance().isIconClass(intent.getComponent().getClassName())) {
                intent.setComponent(new ComponentName(context, getLauncherActivityName()));
                updated.add(new ShortcutInfo.Builder(context, info.getId()).setIntent(intent).build());
            }
        }
        if (!updated.isEmpty()) {
            manager.updateShortcuts(updated);
        }
    }

    private static final String[] WIDGET_PROVIDERS = {
            "tw.net.zalratec.m.openpoint.appwidget.MyAppWidgetProvider",
            "tw.net.zalratec.m.openpoint.appwidget.MyAppWidgetMediumMobileProvider",
            "tw.net.zalratec.m.openpoint.appwidget.MyAppWidgetLargeMobileProvider",
            "tw.net.zalratec.m.openpoint.appwidget.MyAppWidgetLargeMemberProvider",
            "tw.net.zalratec.m.openpoint.appwidget.MyAppWidgetLargeTwoBarcodeProvider",
    };

    /** Asks the app's home-screen widgets to redraw, as member data they show may have changed. */
    private static void updateWidgets() {
        Context context = context();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (String provider : WIDGET_PROVIDERS) {
            ComponentName component = new ComponentName(context, provider);
            int[] ids = manager.getAppWidgetIds(component);
            if (ids != null && ids.length > 0) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.setComponent(component);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(intent);
            }
        }
    }

    public static void initOnLaunch() {
        updateWidgets();
    }

    public static void onMainReady() {
        updateWidgets();
    }

    public static void onMobileBarcodeChanged() {
        updateWidgets();
    }
}
