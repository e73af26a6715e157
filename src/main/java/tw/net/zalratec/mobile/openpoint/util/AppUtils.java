package tw.net.zalratec.mobile.openpoint.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

import app.misc.CommonUtils;

/**
 * Text files in the app's own files folder, and single values the other version's screens keep in
 * a preferences file of their own.
 */
public class AppUtils {

    /** The file's text, or null when it is missing or cannot be read. */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        try {
            return file.exists() ? CommonUtils.readFile(context.getFilesDir().getPath(), name) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String content, Context context, String name) {
        try {
            CommonUtils.saveToFile(content, context.getFilesDir().getPath(), name);
        } catch (IOException e) {
            Logger.error("AppUtils", e.toString());
        }
    }

    private static SharedPreferences values(Context context) {
        return context.getSharedPreferences("uiux_values", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        values(context).edit().putString(key, value).apply();
    }

    public static String loadString(Context context, String key, String defaultValue) {
        return values(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        values(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return values(context).getInt(key, defaultValue);
    }
}
