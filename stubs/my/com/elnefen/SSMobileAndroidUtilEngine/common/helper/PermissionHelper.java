/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): runtime permission
 * checks and requests behind PermissionUtil.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil.PermissionState;

public final class PermissionHelper {
    /** Action of the broadcast broadcastPermissionState sends, within the app's own package. */
    private static final String ACTION_PERMISSION_STATE = "my.com.elnefen.SSMobileAndroidUtilEngine.PERMISSION_STATE";

    private PermissionHelper() {
    }

    public static boolean isPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isGranted(Context context, String permission) {
        return !isPermissionRequired() || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAllGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void broadcastPermissionState(Context context, int requestCode, PermissionState permissionState) {
        context.sendBroadcast(new Intent(ACTION_PERMISSION_STATE).setPackage(context.getPackageName())
                .putExtra("requestCode", requestCode).putExtra("permissionState", permissionState.value()));
    }

    /** GRANT, DENIED when an activity was refused it for good, else NOT_GRANT. */
    public static PermissionState check(Context context, String permission) {
        if (isGranted(context, permission)) {
            return PermissionState.GRANT;
        }
        if (context instanceof Activity && !((Activity) context).shouldShowRequestPermissionRationale(permission)
                && ((Activity) context).getPreferences(Context.MODE_PRIVATE).getBoolean(permission, false)) {
            return PermissionState.DENIED;
        }
        return PermissionState.NOT_GRANT;
    }

    /** Requests the permissions not granted yet; true when it had to ask. */
    public static boolean showPermissionRequirement(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
                activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return true;
    }

    public static void requestPermissionAsync(final Activity activity, final String[] permissions, final int requestCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPermissionRequirement(activity, permissions, requestCode);
            }
        });
    }
}
