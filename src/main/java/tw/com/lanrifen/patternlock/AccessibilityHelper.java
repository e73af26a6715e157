/*
 * Speaks text to accessibility services through a view, using an API added in Android 4.1.
 */
package tw.com.lanrifen.patternlock;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class AccessibilityHelper {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void announceForAccessibility(View view, CharSequence text){
        view.announceForAccessibility(text);
    }
}
