// Stand-in for Google Play services location (not usable here: the served play-services versions
// need androidx.core 1.9+, whose resources Debian's aapt cannot compile).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
