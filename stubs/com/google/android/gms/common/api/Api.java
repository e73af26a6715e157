// Stand-in for Google Play services base (not usable here: the served play-services versions need
// androidx.core 1.9+, whose resources Debian's aapt cannot compile). Names a service a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}
