// Stand-in for Google Analytics' Tracker (play-services-analytics, see GoogleAnalytics): records
// nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {

    Tracker() {
    }

    /** Exception reporting on or off. */
    public void enableExceptionReporting(boolean enabled) {
    }

    /** Sends a hit; nothing is recorded. */
    public void send(Map<String, String> hit) {
    }
}
