// Stand-in for the Google Ads conversion tracking SDK (com.google.ads.conversiontracking, not
// served by the registry): reports nothing.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** Would report a conversion; records nothing. */
    public static void a(Context context, String conversionId, String label, String value, boolean repeatable) {
    }
}
