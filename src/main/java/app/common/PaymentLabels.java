/*
 * Text helpers for payment screens: a lenient integer parser, a placeholder for empty strings, and
 * two lookups that turn a payment type or its numeric code into a display label.
 */
package app.common;

import android.text.TextUtils;

import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

public class PaymentLabels {

    /**
     * Removes every non-digit before parsing, so "NT$1,200" gives 1200 and "-5" gives 5. Empty
     * input, input with no digits, or more digits than an int can hold all return 0.
     */
    public static int parseIntOrZero(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            String stripNonDigits = value.replaceAll("[^0-9]", "").trim();
            return Integer.parseInt(stripNonDigits);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String orNotAvailable(String value) {
        return TextUtils.isEmpty(value) ? "N/A" : value;
    }

    /**
     * A null paymentType throws NullPointerException at the switch; enum values without a case get
     * an empty string.
     */
    public static String getPaymentLabel(WalletPayment.PaymentType paymentType, boolean hasOpenWallet) {
        switch (paymentType) {
            case CREDIT_CARD:
                return hasOpenWallet ? "OPEN錢包" : "信用卡";
            case GIFT_CARD:
                return "商品卡餘額卡";
            case ICASH_PAY:
                return "weldeFen";
            case CLOUD_CARD_MERGE_HAPPY_CARD:
                return "雲端開心卡";
            case CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER:
                return "數位禮券";
            case LITTLE_WALLET:
                return "零錢包";
            default:
                return "";
        }
    }

    /**
     * Codes 0 to 5 follow the same order and labels as the cases in getPaymentLabel, with
     * bGiftCard taking the role of hasOpenWallet; any other code yields an empty string.
     */
    public static String getPaymentLabelByCode(int code, boolean bGiftCard) {
        switch (code) {
            case 0:
                return bGiftCard ? "OPEN錢包" : "信用卡";
            case 1:
                return "商品卡餘額卡";
            case 2:
                return "weldeFen";
            case 3:
                return "雲端開心卡";
            case 4:
                return "數位禮券";
            case 5:
                return "零錢包";
            default:
                return "";
        }
    }
}
