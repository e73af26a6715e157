// Stand-in for Google Analytics' GoogleAnalytics entry point (play-services-analytics; the only
// version the registry resolves is 8.4.0, which cannot sit beside play-services-basement 18):
// hands out trackers that record nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    /** The instance for a context. */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** Local dispatch period in seconds; nothing is dispatched. */
    public void setLocalDispatchPeriod(int seconds) {
    }

    /** A tracker configured from an XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
