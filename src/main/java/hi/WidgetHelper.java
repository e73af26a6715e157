package hi;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;

import app.link.Navigator;
import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.preferences.UserSession;

/**
 * What the home-screen widgets share: the taps, each a launch of the app's launcher with a stored
 * action (998) naming the page to open, the widget type and the shortcut function the launch
 * screen reports; and the barcodes the widgets draw (the member GID as CODE_128, the mobile
 * carrier barcode as CODE_39).
 */
public final class WidgetHelper {

    /** A widget whose smallest height in dp is below this shows its compact layout. */
    private static final int ENOUGH_SPACE_MIN_HEIGHT_DP = 250;

    public interface BarcodeCallback {
        int getBarcodeSize();

        void updateLoginState(boolean isLogin);

        void setLocationBitmap(Bitmap bitmap);

        void setBarcodeBitmap(Bitmap bitmap);

        void setBarcodeText(String text);
    }

    public interface MobileBarcodeCallback {
        int getBarcodeSize();

        /** isLogin: a member is logged in; hasBarcode: a mobile barcode is stored. */
        void updateLoginState(boolean isLogin, boolean hasBarcode);

        void setLocationBitmap(Bitmap bitmap);

        void setBarcodeBitmap(Bitmap bitmap);

        void setBarcodeText(String text);
    }

    private WidgetHelper() {
    }

    public static PendingIntent createMemberBarcodeIntent(Context context, String widgetType) {
        return create(context, widgetType, "custom_shortcut_func_member_barcode", "GIDABB01P1S0", 1);
    }

    public static PendingIntent createMobileBarcodeIntent(Context context, String widgetType) {
        return create(context, widgetType, "custom_shortcut_func_mobile_barcode", "GIDABB01P2S0", 2);
    }

    public static PendingIntent createPointDiscountIntent(Context context, String widgetType) {
        return create(context, widgetType, "custom_shortcut_func_point_discount", "GIDABB01P3S0", 3);
    }

    public static PendingIntent createPointGiveawayIntent(Context context, String widgetType) {
        return create(context, widgetType, "custom_shortcut_func_point_giveaway", "GIDADB33", 4);
    }

    public static PendingIntent createPayIntent(Context context, String widgetType) {
        return create(context, widgetType, "custom_shortcut_func_payment_barcode", "GIDAAFASBARC", 5);
    }

    public static PendingIntent createPointIntent(Context context, String widgetType) {
        return create(context, widgetType, "custom_shortcut_func_point", Navigator.resolveFunction("ECH00"), 6);
    }

    public static PendingIntent createRewardIntent(Context context, String widgetType) {
        return create(context, widgetType, "custom_shortcut_func_reward", Navigator.resolveFunction("HOMACB01"), 7);
    }

    public static PendingIntent createVoucherIntent(Context context, String widgetType) {
        return create(context, widgetType, "custom_shortcut_func_voucher", Navigator.resolveFunction("IDP01B01P2S1"), 8);
    }

    /**
     * The request code keeps each function of a widget type its own PendingIntent, so one tile
     * never replaces another's extras.
     */
    private static PendingIntent create(Context context, String widgetType, String func, String functionId, int slot) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setClassName(context, CommonUtils.getLauncherActivityName())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("com.openpoint.gcm", 998)
                .putExtra("gcm_function_id", functionId)
                .putExtra("gcm_param", "")
                .putExtra("gcm_hyper_link", "")
                .putExtra("gcm_custom_shortcut_func", func)
                .putExtra("gcm_custom_appwidget_type", widgetType)
                .putExtra("gcm_custom_from_where", "gcm_custom_from_appwidget");
        int requestCode = (widgetType == null ? 0 : widgetType.hashCode() * 31) + slot;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static boolean isEnoughSpace(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int minHeight = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0) : 0;
        return minHeight >= ENOUGH_SPACE_MIN_HEIGHT_DP;
    }

    /** The member GID barcode; logged out, only the login state is reported. */
    public static void bindBarcode(Context context, AppWidgetManager appWidgetManager, int appWidgetId, BarcodeCallback callback) {
        boolean loggedIn = UserSession.isLoggedIn() && !TextUtils.isEmpty(AppPreferences.getMemberGid());
        callback.updateLoginState(loggedIn);
        if (loggedIn) {
            String gid = AppPreferences.getMemberGid();
            int width = barcodeWidth(appWidgetManager, appWidgetId);
            callback.setBarcodeText(gid);
            callback.setBarcodeBitmap(barcode(gid, BarcodeFormat.CODE_128, width, callback.getBarcodeSize()));
            callback.setLocationBitmap(textBitmap(gid, width, callback.getBarcodeSize() / 3));
        }
    }

    /** The stored mobile carrier barcode; drawn only for a logged-in member who has one. */
    public static void bindMobileBarcode(Context context, AppWidgetManager appWidgetManager, int appWidgetId, MobileBarcodeCallback callback) {
        boolean loggedIn = UserSession.isLoggedIn();
        String mobileBarcode = AppPreferences.getMobileBarcode();
        boolean hasBarcode = !TextUtils.isEmpty(mobileBarcode);
        callback.updateLoginState(loggedIn, hasBarcode);
        if (loggedIn && hasBarcode) {
            int width = barcodeWidth(appWidgetManager, appWidgetId);
            callback.setBarcodeText(mobileBarcode);
            callback.setBarcodeBitmap(barcode(mobileBarcode, BarcodeFormat.CODE_39, width, callback.getBarcodeSize()));
            callback.setLocationBitmap(textBitmap(mobileBarcode, width, callback.getBarcodeSize() / 3));
        }
    }

    /** Four fifths of the widget's smallest width, or of the screen when the host gives none. */
    private static int barcodeWidth(AppWidgetManager appWidgetManager, int appWidgetId) {
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int minWidthDp = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0) : 0;
        int width = minWidthDp > 0 ? CommonUtils.dpToPx(minWidthDp) : CommonUtils.getScreenWidth();
        return Math.max(1, width * 4 / 5);
    }

    private static Bitmap barcode(String contents, BarcodeFormat format, int width, int height) {
        try {
            return CommonUtils.createBarcodeBitmap(contents, format, width, Math.max(1, height));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The barcode's digits drawn centred, for the line under the bars. */
    private static Bitmap textBitmap(String text, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(1, height * 0.8f));
        canvas.drawText(text, width / 2f, height * 0.8f, paint);
        return bitmap;
    }
}
