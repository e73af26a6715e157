// Stand-in for Google Play services base (not usable here: the served play-services versions need
// androidx.core 1.9+, whose resources Debian's aapt cannot compile). The outcome of a connection.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
