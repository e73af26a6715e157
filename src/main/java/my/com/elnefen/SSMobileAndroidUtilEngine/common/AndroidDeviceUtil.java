package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.helper.DeviceHelper;
import my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * This is an implementer of DeviceUtil interface, providing some methods to act
 * on device issue.
 * 
 * Loading this class fails unless AndroidUtilAPI has been initialized.
 * 
 * This class cannot be instantiated.
 */
public final class AndroidDeviceUtil implements DeviceUtil {

    /**
     * Selectors for getDeviceScreenInfo. As compile-time constants they are inlined into callers,
     * so reading them neither loads this class nor runs the init check below.
     */
    public static final int DEVICE_SCREEN_INFO_DENSITY = 1100;
    public static final int DEVICE_SCREEN_INFO_DP_HEIGHT = 1200;
    public static final int DEVICE_SCREEN_INFO_DP_WIDTH = 1300;
    public static final int DEVICE_SCREEN_INFO_PX_RES_WIDTH = 1400;
    public static final int DEVICE_SCREEN_INFO_PX_RES_HEIGHT = 1500;
    public static final int DEVICE_SCREEN_INFO_INCH = 1600;

    static {
        // Runs once, when the class is first initialized. The IllegalStateException surfaces as
        // ExceptionInInitializerError on that first use, and later uses get NoClassDefFoundError.
        // Initialize AndroidUtilAPI before calling any method here.
        if (!AndroidUtilAPI.isInit()) {
            throw new IllegalStateException("Invalid initialization of ssmobile-androidutil-engine");
        }
    }

    /**
     * Private, so no other class can create an instance; the static methods are the entry points.
     */
    private AndroidDeviceUtil() {

    }

    @Override
    public SSError checkDeviceNetworkReachability() {
        // Same contract as the static checkNetworkReachability: null when the network is
        // reachable, an SSError otherwise.
        return checkNetworkReachability();
    }

    /**
     * Get application expected exception string from given exception
     * 
     * @param exception
     *            the exception to describe
     * @return the exception string
     */
    public static final String getExceptionString(Exception exception) {
        return DeviceHelper.getExceptionString(exception);
    }

    /**
     * Add logs of given tag and log string
     * 
     * @param tag
     *            a string tag
     * @param log
     *            a log string to log
     */
    public static final void addLog(String tag, String log) {
        DeviceHelper.addLog(tag, log);
    }

    /**
     * Get encrypted logs as string
     * 
     * @return encrypted logs string
     */
    public static final String getEncryptedLog() {
        return DeviceHelper.getEncryptedLog();
    }

    /**
     * Clear the app log
     */
    public static final void clearLog() {
        DeviceHelper.clearLog();
    }

    /**
     * To check whether the current display mode of the device is valid.
     * 
     * @param context
     *            context to run the check
     * @return True if the display mode is valid
     * 
     */
    public final static boolean checkValidDisplayMode(final Context context) {
        return DeviceHelper.checkValidDisplayMode(context);
    }

    /**
     * To check whether device volume is sufficient
     * 
     * @param context
     *            context to run the check
     * @return True if the volume is sufficient
     * 
     */
    public final static boolean isDeviceVolumeSufficient(final Context context) {
        return DeviceHelper.isDeviceVolumeSufficient(context);
    }

    /**
     * Check device is rooted and throw exception if it does.
     * 
     * @param context
     *            context to run the check
     * @throws Exception
     *             exception about the cause
     */
    public final static void checkDeviceRooted(final Context context) throws Exception {
        try {
            DeviceHelper.checkDeviceRooted(context);
        } catch (Exception e) {
            // clear the stack trace before rethrowing
            e.setStackTrace(new StackTraceElement[0]);
            // The same exception object is rethrown, so callers still get its type, message and
            // cause, only with no stack frames.
            throw e;
        }
    }

    /**
     * Check whether Google Play Services needs an update
     * 
     * @param context
     *            context to run the check
     * @param notifyUpdate
     *            True if you want system to notify alert dialog if play service required updating.
     * @param onCancelListener
     *            an implementation of DialogInterface.OnCancelListener
     * @return the result of the check
     * 
     */
    public final static boolean checkGooglePlayServicesNeedUpdate(Context context, boolean notifyUpdate, DialogInterface.OnCancelListener onCancelListener) {
        return DeviceHelper.checkGooglePlayServicesNeedUpdate(context, notifyUpdate, onCancelListener);
    }

    /**
     * To get the platform the device is using.
     * 
     * 
     * @return The description of the device platform
     * 
     */
    public final static String getDevicePlatform() {
        return DeviceHelper.getDevicePlatform();
    }

    /**
     * To get platform device Language.
     * 
     * 
     * @return The description of the device Language
     * 
     */
    public final static String getDeviceLanguage() {
        return DeviceHelper.getDeviceLanguage();
    }

    /**
     * To get device model.
     * 
     * @return The description of the device model
     * 
     */
    public final static String getDeviceModel() {
        return DeviceHelper.getDeviceModel();
    }

    /**
     * To get the description of the current time zone
     * 
     * 
     * @return The description about the current time zone
     * 
     */
    public final static String getDeviceTimeZoneName() {
        return DeviceHelper.getDeviceTimeZoneName();
    }

    /**
     * To get the manufacturer of the device
     * 
     * 
     * @return The manufacturer description of the device
     * 
     */
    public final static String getDeviceManufacturer() {
        return DeviceHelper.getDeviceManufacturer();
    }

    /**
     * To get unique device ID.
     * 
     * @param context
     *            context to run the check
     * @return The unique device ID
     */
    public final static String getDeviceUDID(Context context) {
        return DeviceHelper.getDeviceUDID(context);
    }

    /**
     * To turn a device to vibrate ON and OFF once, with specified interval.
     * 
     * @param interval
     *            is the duration (in miliseconds) vibration motor will be ON andOFF
     * 
     * @param context
     *            context to run the check
     * @return True if successful
     * 
     */
    public final static boolean vibrateDeviceOnce(Context context, long interval) {
        return DeviceHelper.vibrateDeviceOnce(context, interval);
    }

    /**
     * To turn a device to vibrate ON or OFF in specific pattern.
     * 
     * @param pattern
     *            is an array of numbers which alternate between a vibration motor OFF and ON. Each value in the array represents the time (in miliseconds) to keep vibration motor ON and OFF in turn.
     * 
     * @param repeat
     *            index in the pattern to repeat from
     * 
     * @param context
     *            context to run the check
     * 
     * @return True if successful
     * 
     */
    public final static boolean vibrateDeviceWithPattern(Context context, long[] pattern, int repeat) {
        return DeviceHelper.vibrateDeviceWithPattern(context, pattern, repeat);
    }

    /**
     * To check the internet reachability of the device
     * 
     * @return an SSError if the network is not reachable, otherwise null
     * 
     */
    public final static SSError checkNetworkReachability() {

        // Builds a new SSError on every failed check, tagged with the engine name, the application
        // error type and code "1000". A null result means reachable, so callers must test for
        // null.
        return !DeviceHelper.isNetworkReachable() ? new SSError("SSMobileAndroidUtilEngine", SSErrorType.SSErrorTypeApplication, "1000", null, null, null, null) : null;
    }

    /**
     * To validate application code signing
     * 
     * @param context
     *            context to run the check
     * @param signature
     *            use the String provide to validate
     * @throws Exception
     *             if an invalid signature exception object is caught by system
     */
    public final static void checkAppSigning(final Context context, String signature) throws Exception {
        // Returns normally when the signature matches. A mismatch is reported only by a thrown
        // exception, never by a return value.
        DeviceHelper.checkAppSigning(context, signature);
    }

    /**
     * To initialize the application
     * 
     * @param context
     *            the application context
     */
    public final static void initializeApplication(Context context) {
        // Even this call needs AndroidUtilAPI initialized first, because of the static check
        // above.
        DeviceHelper.initializeApplication(context);
    }

    /**
     * To get a screen measure of the device
     * 
     * @param context
     *            context to run the check
     * @param type
     *            one of the DEVICE_SCREEN_INFO_ constants
     */
    public final static float getDeviceScreenInfo(Context context, int type) {
        // Pass one of the DEVICE_SCREEN_INFO_ constants as type. Every measure comes back as a
        // float, whether it is a density, a dp size, a pixel count or inches.
        return DeviceHelper.getDeviceScreenInfo(context, type);
    }

    /**
     * To convert from sp to pixels
     * 
     * @param context
     *            context to run the check
     * @param sp
     *            the units of scale-independent pixels
     * @return the value correspond to the given pixels
     * 
     */
    public final static float spToPixels(Context context, float sp) {
        return DeviceHelper.spToPixels(context, sp);
    }

    /**
     * To convert from dp to pixels
     * 
     * @param context
     *            context to run the check
     * @param dp
     *            the units of density-independent pixels
     * @return the value correspond to the given pixels
     * 
     */
    public final static float dpToPixels(Context context, float dp) {
        return DeviceHelper.dpToPixels(context, dp);
    }

    /**
     * To convert from pixels to dp
     * 
     * @param context
     *            context to run the check
     * @param px
     *            unit of pixel
     * @return the value correspond to the given pixels
     * 
     */
    public final static float pixelsToDp(Context context, float px) {
        return DeviceHelper.pixelsToDp(context, px);
    }

    /**
     * To detect the state of NFC
     * 
     * @param contexto
     *            context to run the check
     * @return True if NFC is enabled
     */

    public static boolean isNfcEnabled(Context contexto) {
        return DeviceHelper.isNfcEnabled(contexto);
    }

    /**
     * To get the orientation of the current screen
     * 
     * @param context
     *            context to run the check
     * @return the current screen orientation
     * 
     */
    public static final int getCurrentDeviceScreenOrientation(Context context) {
        return DeviceHelper.getCurrentDeviceScreenOrientation(context);

    }

    /**
     * To overwrite the screen brightness value.
     * 
     * @param context
     *            context to run the check
     * @param screenBrightnessValue
     *            brightness value to apply
     */
    public static final void overwriteScreenBrightness(Context context, float screenBrightnessValue) {
        DeviceHelper.overwriteScreenBrightness(context, screenBrightnessValue);
    }

    /**
     * Overwrite to set screen with full brightness value.
     * 
     * @param context
     *            context to run the check
     */
    public static final void setScreenBrightnessFull(Context context) {
        DeviceHelper.setScreenBrightnessFull(context);
    }

    /**
     * Overwrite to set screen with default brightness value.
     * 
     * @param context
     *            context to run the check
     */
    public static final void setScreenBrightnessDefault(Context context) {
        DeviceHelper.setScreenBrightnessDefault(context);
    }

    /**
     * To route to app setting page
     * 
     * @param context
     *            context to run the check
     */
    public static final void routeToDeviceSettings(Context context) {
        DeviceHelper.routeToDeviceSettings(context);
    }

    /**
     * To route to Locations service page in Settings
     * 
     * @param context
     *            context to run the check
     */
    public static final void routeToDeviceLocationServiceSettings(Context context) {
        DeviceHelper.routeToDeviceLocationServiceSettings(context);
    }

    /**
     * To route to push notification setting page
     * 
     * @param context
     *            context to run the check
     */
    public static final void routeToPushNotificationSettings(Context context) {
        DeviceHelper.routeToPushNotificationSettings(context);
    }

    /**
     * To check push notification is enabled
     * 
     * @param contexto
     *            context to run the check
     * @return True if push notification is enabled, false otherwise
     */
    public static final boolean checkPushNotificationsEnabled(Context contexto) {
        return DeviceHelper.checkPushNotificationsEnabled(contexto);
    }

    /**
     * To get real path from URI
     * 
     * @param activity
     *            an activity instance to get path
     * @param contentUri
     *            the content path
     * @return The file path from the URI
     */
    public static final String getRealPathFromURI(Activity activity, Uri contentUri) {
        return DeviceHelper.getRealPathFromURI(activity, contentUri);
    }

    /**
     * To get degree need to rotate to make img orientation correct
     * 
     * @param context
     *            context to run the check
     * @param imgUri
     *            image URI to get path
     * @param filePath
     *            file path which stored the file
     * @return The degree need to rotate in order to make img orientation correct
     */
    public static final int getOrientationToRotate(Context context, Uri imgUri, String filePath) {

        return DeviceHelper.getOrientationToRotate(context, imgUri, filePath);
    }
    /**
     * To copy some text to clipboard
     * 
     * @param context
     *            context to run the check
     * @param from_user_editable_label_text
     *            label of copied text, which define to the content
     * @param text_to_copy
     *            string will be copy into clipboard
     */
    public static final void copyToClipboard(Context context, String from_user_editable_label_text, String text_to_copy) {
        // Labeled variant. The two-argument overload below goes to a separate helper that takes no
        // label.
        DeviceHelper.copyLabeledTextToClipboard(context, from_user_editable_label_text, text_to_copy);
    }

    /**
     * To copy some text to clipboard
     * 
     * @param context
     *            context to run the check
     * @param text_to_copy
     *            string will be copy into clipboard
     */
    public static final void copyToClipboard(Context context, String text_to_copy) {
        DeviceHelper.copyTextToClipboard(context, text_to_copy);
    }

    /**
     * To share the given content with external apps.
     * 
     * @param context
     *            context to run the check
     * @param content_chaarcter_limit
     *            the content to share
     */
    public static final void shareContent(Context context, String content_chaarcter_limit) {
        DeviceHelper.shareContent(context, content_chaarcter_limit);
    }
}
