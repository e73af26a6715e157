package security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * Makes sure the device can speak the TLS that the app's servers require before the first request
 * goes out. Without a TLS 1.2 provider the launch is told through the Play-services exception, which
 * the caller only logs.
 */
public final class SecurityProviderInstaller {

    /**
     * ConnectionResult.SERVICE_MISSING: no provider to install.
     */
    private static final int SERVICE_MISSING = 1;

    private SecurityProviderInstaller() {
    }

    public static void install(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
        }
    }
}
