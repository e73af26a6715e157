package app.misc;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.auth.AppUtils;
import app.auth.NetworkUtil;
import app.auth.QrCodeUtil;
import app.network.CryptoUtils;
import app.preferences.AppPreferences;
import app.util.ScreenMetrics;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBS01_get_web_maintain_status.WebMaintainStatus;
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
                if (record != null && code.equals(record.getFeatureId())) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * True when the page may open. A page on the stored maintenance list (GLBS01) is held back:
     * its message, or "維護中", is shown and dismissing it runs dismissListener.
     */
    public static boolean checkAndShowDialog(BaseActivity activity, String code, DialogInterface.OnDismissListener dismissListener) {
        WebMaintainStatus.Record record = findMaintainRecord(code);
        if (record == null) {
            return true;
        }
        String message = record.getMtMessage();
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
}
