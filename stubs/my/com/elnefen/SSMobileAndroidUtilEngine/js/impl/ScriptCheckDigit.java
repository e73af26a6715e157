/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): tests machine-readable
 * zone check digits (ICAO 9303: weights 7, 3, 1; digits as is, A-Z as 10-35, '<' as 0). The
 * stand-in computes them itself, so it loads no script and is ready at once.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.js.impl;

import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.js.CheckDigit;
import my.com.elnefen.SSMobileAndroidUtilEngine.js.CheckDigitListener;
import my.com.elnefen.SSMobileAndroidUtilEngine.js.CheckDigitResponse;

public class ScriptCheckDigit extends CheckDigit {
    @Override
    public void syncCheckDigitScript(Context context, CheckDigitListener listener) {
        listener.onCheckDigitReady(true);
    }

    @Override
    public void loadJS(Context context, CheckDigitListener listener, String link) {
        listener.onCheckDigitReady(true);
    }

    /** d is a field followed by its check digit. */
    @Override
    public CheckDigitResponse check(String d) {
        if (d == null || d.length() < 2 || !Character.isDigit(d.charAt(d.length() - 1))) {
            return new CheckDigitResponse(false);
        }
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < d.length() - 1; i++) {
            char c = Character.toUpperCase(d.charAt(i));
            int value;
            if (c >= '0' && c <= '9') {
                value = c - '0';
            } else if (c >= 'A' && c <= 'Z') {
                value = c - 'A' + 10;
            } else if (c == '<') {
                value = 0;
            } else {
                return new CheckDigitResponse(false);
            }
            sum += value * weights[i % 3];
        }
        return new CheckDigitResponse(sum % 10 == d.charAt(d.length() - 1) - '0');
    }
}
