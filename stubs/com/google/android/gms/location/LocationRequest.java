// Stand-in for Google Play services location (not usable here: the served play-services versions
// need androidx.core 1.9+, whose resources Debian's aapt cannot compile). The asked-for timing
// goes nowhere: no fix is ever delivered.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
