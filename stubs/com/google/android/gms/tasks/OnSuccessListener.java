// Stand-in for Google Play services Tasks (not usable here: the served play-services versions need
// androidx.core 1.9+, whose resources Debian's aapt cannot compile).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
