package web;

import android.content.Context;

import app.common.ServerSetting;

/**
 * The address a framework page opens in the browser, through the app's server setting.
 */
public final class UrlHelper {

    public static String buildUrl(Context context, String url) {
        return ServerSetting.url(url);
    }
}
