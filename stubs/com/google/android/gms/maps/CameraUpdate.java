// Stand-in for Google Maps (not usable here: the served play-services versions need androidx.core
// 1.9+, whose resources Debian's aapt cannot compile, and a map needs an API key and Play services).
// A camera move that no map carries out.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
