// Stand-in for Google Play services' ProviderInstaller (not usable here: the served play-services
// versions need androidx.core 1.9+, whose resources Debian's aapt cannot compile). Installs nothing:
// the platform's own security provider stays in use.
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class ProviderInstaller {

    private ProviderInstaller() {
    }

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
