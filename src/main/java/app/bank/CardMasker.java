/*
 * Reduces a card string to an asterisk followed by at most its last five characters.
 */
package app.bank;

import android.text.TextUtils;

public final class CardMasker {
    public static String mask(String card) {
        if (TextUtils.isEmpty(card)) return "";
        int len = card.length();
        String tail = len > 5 ? card.substring(len - 5) : card;
        return "*" + tail;
    }
}
