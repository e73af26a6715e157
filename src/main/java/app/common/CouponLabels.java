/*
 * Picks the gift-card label, adding a third card name only while ApiUrls.debugEnabled is set.
 */
package app.common;

public class CouponLabels {

    public static String getGiftCardLabel(boolean hasScratchCard) {
        if (ApiUrls.debugEnabled) {
            return "商品卡餘額卡隨取卡";
        }
        return "商品卡餘額卡";
    }
}
