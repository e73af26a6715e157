package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.app.Activity;
import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.helper.PermissionHelper;

/**
 * Static front for PermissionHelper. The private constructor keeps it from being instantiated.
 */
public final class PermissionUtil {

    private PermissionUtil() {

    }

    /**
     * Return true if runtime permissions have to be checked
     */
    public final static boolean checkPermissionRequired() {
        return PermissionHelper.isPermissionRequired();
    }

    /**
     * Check is permission grant or not
     */
    public final static boolean isGrant(Context context, String permission) {
        return PermissionHelper.isGranted(context, permission);
    }

    /**
     * Check is permissions grant or not
     */
    public final static boolean isGrant(Context context, String[] permissions) {
        return PermissionHelper.isAllGranted(context, permissions);
    }

    /**
     * Broadcast the given PermissionState for the request code
     */
    public final static void broadcastPermissionState(Context context, int requestCode, PermissionState permissionState) {
        PermissionHelper.broadcastPermissionState(context, requestCode, permissionState);
    }

    /**
     * Check permission that grant or not
     *
     * @return PermissionState
     */
    public final static PermissionState check(Context context, String permission) {
        return PermissionHelper.check(context, permission);
    }

    /**
     * To request for permission for permission array
     */
    public static boolean showPermissionRequirement(Activity activity, String permission, int requestCode) {
        // The single permission is wrapped in a one-element array, so both overloads share one
        // helper call.
        return PermissionHelper.showPermissionRequirement(activity, new String[]{permission}, requestCode);
    }

    /**
     * To request for permission for permission array
     */
    public static boolean showPermissionRequirement(Activity activity, String[] permission, int requestCode) {
        return PermissionHelper.showPermissionRequirement(activity, permission, requestCode);
    }

    /**
     * To request for permission for permission array (Asynchronous code)
     */
    public static void asyncRequestPermission(Activity activity, String[] permission, int requestCode) {
        PermissionHelper.requestPermissionAsync(activity, permission, requestCode);
    }

    public enum PermissionState {
        /**
         * Each state carries an int code (GRANT 0, NOT_GRANT 1, DENIED -1), which value() and
         * fromValue() convert between.
         */
        GRANT(0), NOT_GRANT(1), DENIED(-1);

        private final int code;
        PermissionState(final int code) {
            this.code = code;
        }

        public int value() {
            return code;
        }

        /**
         * Linear scan over the three states; for example, fromValue(0) gives GRANT and
         * fromValue(-1) gives DENIED.
         */
        public static PermissionState fromValue(final int code) {
            for (final PermissionState type : PermissionState.values()) {
                if (code == type.value()) {
                    return type;
                }
            }
            // Any unknown code, for example 5, falls back to NOT_GRANT, so fromValue never returns
            // null.
            return NOT_GRANT;
        }
    }
}
