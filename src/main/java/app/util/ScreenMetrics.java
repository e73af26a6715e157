/*
 * Caches display size and density in static fields on init, so other code can read them and
 * convert dp to pixels without a Context. Call init first: before it, density is 0 and dpToPx
 * returns 0.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int widthDp;
    public static int heightDp;

    public static void init(Context context) {
        if (context != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = metrics.density;
            // The cast truncates: 1080 px at density 2.625 is 411.4, stored as 411 dp.
            widthDp = (int) (((float) screenWidth) / density);
            heightDp = (int) (((float) screenHeight) / density);
        }
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at 2.625 is 26.25, which
        // becomes 26.
        return (int) ((dp * density) + 0.5f);
    }
}
