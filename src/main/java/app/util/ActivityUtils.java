package app.util;

import android.app.Activity;

/**
 * Activity state checks made before a dialog is shown on it.
 */
public final class ActivityUtils {

    /**
     * True while the activity is neither finishing nor destroyed; false for null.
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
