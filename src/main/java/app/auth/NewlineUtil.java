/*
 * Replaces literal backslash-n sequences in text with the platform line separator.
 */
package app.auth;

import android.text.TextUtils;

import java.util.Objects;

/**
 * 文章清理工具類
 */

public final class NewlineUtil {

    // 單一職責：將字串中的 "\n" 替換為系統行分隔符
    public static String normalizeNewlines(String text) {
        // Null or empty input returns null, not an empty string.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        String lineSep = System.getProperty("line.separator");
        Objects.requireNonNull(lineSep);
        // The pattern is the two characters backslash and n, not a newline: text holding a,
        // backslash, n, b comes back as a, separator, b.
        return text.replace("\\n", lineSep);
    }
}
