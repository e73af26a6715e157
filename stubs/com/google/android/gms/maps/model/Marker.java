// Stand-in for Google Maps (not usable here: the served play-services versions need androidx.core
// 1.9+, whose resources Debian's aapt cannot compile, and a map needs an API key and Play services).
// A marker's position and tag; no info window is ever shown.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private Object tag;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
    }
}
