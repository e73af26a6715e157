// Stand-in for the Google Ads conversion tracking SDK (com.google.ads.conversiontracking, not
// served by the registry): reports nothing.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class AdWordsConversionReporter {

    private AdWordsConversionReporter() {
    }

    /** Would report a conversion; records nothing. */
    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean repeatable) {
    }
}
