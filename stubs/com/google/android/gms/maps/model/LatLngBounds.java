// Stand-in for Google Maps (not usable here: the served play-services versions need androidx.core
// 1.9+, whose resources Debian's aapt cannot compile, and a map needs an API key and Play services).
// A plain south-west/north-east pair.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
