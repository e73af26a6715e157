/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the device
 * functions behind AndroidDeviceUtil, on the platform's own services. The app log it keeps is in
 * memory; getEncryptedLog hands it over in Base64 (the stand-in does not encrypt it). No dialog is
 * shown for a Play services update.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;

public final class DeviceHelper {
    private static final StringBuilder LOG = new StringBuilder();

    private DeviceHelper() {
    }

    public static String getExceptionString(Exception exception) {
        StringWriter out = new StringWriter();
        exception.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static void addLog(String tag, String log) {
        Log.d(tag, log);
        synchronized (LOG) {
            LOG.append(tag).append(": ").append(log).append('\n');
        }
    }

    public static String getEncryptedLog() {
        synchronized (LOG) {
            return Base64.encodeToString(LOG.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
    }

    public static void clearLog() {
        synchronized (LOG) {
            LOG.setLength(0);
        }
    }

    /** False while an activity shares the screen with another (multi-window). */
    public static boolean checkValidDisplayMode(Context context) {
        return !(context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && ((Activity) context).isInMultiWindowMode());
    }

    /** True unless the media volume is muted. */
    public static boolean isDeviceVolumeSufficient(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }

    public static void checkDeviceRooted(Context context) throws Exception {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            throw new SecurityException("device runs a test-keys build");
        }
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new File(path).exists()) {
                throw new SecurityException("device is rooted: " + path);
            }
        }
    }

    /** True when Google Play services are missing, so they would need installing or updating. */
    public static boolean checkGooglePlayServicesNeedUpdate(Context context, boolean notifyUpdate,
                                                            DialogInterface.OnCancelListener onCancelListener) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static String getDevicePlatform() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceUDID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean vibrateDeviceOnce(Context context, long interval) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return false;
        }
        vibrator.vibrate(interval);
        return true;
    }

    public static boolean vibrateDeviceWithPattern(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return false;
        }
        vibrator.vibrate(pattern, repeat);
        return true;
    }

    public static boolean isNetworkReachable() {
        ConnectivityManager connectivity = (ConnectivityManager) AndroidUtilAPI.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    /** Passes when one of the app's signing certificates has the given SHA-256 (hex, colons allowed). */
    public static void checkAppSigning(Context context, String signature) throws Exception {
        String expected = signature == null ? "" : signature.replace(":", "");
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures != null) {
            for (Signature certificate : info.signatures) {
                if (HexUtil.encodeToString(HashUtil.sha256(certificate.toByteArray())).equalsIgnoreCase(expected)) {
                    return;
                }
            }
        }
        throw new SecurityException("app signature does not match");
    }

    public static void initializeApplication(Context context) {
        AndroidUtilAPI.init(context);
    }

    public static float getDeviceScreenInfo(Context context, int type) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        switch (type) {
            case AndroidDeviceUtil.DEVICE_SCREEN_INFO_DENSITY:
                return metrics.density;
            case AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_HEIGHT:
                return metrics.heightPixels / metrics.density;
            case AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH:
                return metrics.widthPixels / metrics.density;
            case AndroidDeviceUtil.DEVICE_SCREEN_INFO_PX_RES_WIDTH:
                return metrics.widthPixels;
            case AndroidDeviceUtil.DEVICE_SCREEN_INFO_PX_RES_HEIGHT:
                return metrics.heightPixels;
            case AndroidDeviceUtil.DEVICE_SCREEN_INFO_INCH:
                return (float) Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
            default:
                return 0;
        }
    }

    public static float spToPixels(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float dpToPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pixelsToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static int getCurrentDeviceScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** Sets the window brightness of an activity (0 to 1; -1 for the system's own). */
    public static void overwriteScreenBrightness(Context context, float screenBrightnessValue) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.screenBrightness = screenBrightnessValue;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static void setScreenBrightnessFull(Context context) {
        overwriteScreenBrightness(context, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
    }

    public static void setScreenBrightnessDefault(Context context) {
        overwriteScreenBrightness(context, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    public static void routeToDeviceSettings(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void routeToDeviceLocationServiceSettings(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void routeToPushNotificationSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            start(context, new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
        } else {
            routeToDeviceSettings(context);
        }
    }

    public static boolean checkPushNotificationsEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N || manager.areNotificationsEnabled();
    }

    public static String getRealPathFromURI(Activity activity, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(contentUri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            Log.w("DeviceHelper", "no path for " + contentUri, e);
        }
        return contentUri.getPath();
    }

    /** Degrees to turn the image by, from its EXIF orientation (the file, else the URI). */
    public static int getOrientationToRotate(Context context, Uri imgUri, String filePath) {
        try {
            ExifInterface exif;
            if (filePath != null) {
                exif = new ExifInterface(filePath);
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(imgUri)) {
                    exif = new ExifInterface(in);
                }
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static void copyLabeledTextToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public static void copyTextToClipboard(Context context, String text) {
        copyLabeledTextToClipboard(context, "", text);
    }

    public static void shareContent(Context context, String content) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        start(context, Intent.createChooser(send, null));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
