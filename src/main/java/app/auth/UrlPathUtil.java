/*
 * Rebuilds an OkHttp URL's path by putting a slash before each decoded segment; segments a and b
 * give "/a/b".
 */
package app.auth;

/**
 * URL 路徑工具類
 */

public final class UrlPathUtil {

    // 單一職責：將 URL 的路徑片段拼接成一條字串路徑
    public static String joinPathSegments(okhttp3.HttpUrl url) {
        String path = "";

        for(String segment : url.pathSegments()) {
            path = path + "/" + segment;
        }

        return path;
    }
}
