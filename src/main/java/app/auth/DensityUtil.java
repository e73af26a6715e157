package app.auth;

import android.content.Context;

/**
 * Converts sizes in dp to pixels of the screen the context shows on.
 */
public final class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
