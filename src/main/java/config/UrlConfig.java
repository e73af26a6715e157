package config;

import app.common.ServerSetting;

/**
 * Prefixes of the web pages that a scanned code may open, by which the scan is counted as a
 * promotion or a member-exclusive offer.
 */
public class UrlConfig {
    public static String getPromotionUrl() {
        return ServerSetting.url("https://www.portal.example/promotion/");
    }

    public static String getMemberExclusiveUrl() {
        return ServerSetting.url("https://www.portal.example/member-exclusive/");
    }
}
