package app.auth;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultLogger {

    /**
     * Example: tag "LoginActivity" with 1 and -1 gives "LoginActivity onActivityResult ->
     * requestCode:1 resultCode:-1".
     */
    public static String formatActivityResult(String tag, int requestCode, int resultCode) {
        return tag +
                " onActivityResult -> requestCode:" +
                requestCode +
                " resultCode:" +
                resultCode;
    }

    /**
     * 各页面 onActivityResult 進入訊息
     *
     * @param activity    來源 Activity（用來取 TAG）
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        Intent（目前不使用，保留）
     */
    public static void logActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // An anonymous Activity subclass gives an empty simple name.
        String tag = activity.getClass().getSimpleName();
        formatActivityResult(tag, requestCode, resultCode);
    }
}
