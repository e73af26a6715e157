/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): set-up of the
 * Android util engine; its classes need the application context given to init first.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine;

import android.content.Context;

public final class AndroidUtilAPI {
    private static volatile Context appContext;

    private AndroidUtilAPI() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInit() {
        return appContext != null;
    }

    public static Context getContext() {
        return appContext;
    }
}
