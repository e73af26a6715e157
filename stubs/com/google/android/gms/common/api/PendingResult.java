// Stand-in for Google Play services base (not usable here: the served play-services versions need
// androidx.core 1.9+, whose resources Debian's aapt cannot compile). A result known when made, handed to the callback at once.
package com.google.android.gms.common.api;

public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
