// Stand-in for Google Play services base (not usable here: the served play-services versions need
// androidx.core 1.9+, whose resources Debian's aapt cannot compile).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
