// Stand-in for Google Play services location (not usable here: the served play-services versions
// need androidx.core 1.9+, whose resources Debian's aapt cannot compile).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
