/*
 * Builds an SSLSocketFactory and X509TrustManager that trust only X.509 certificates read from
 * Android raw resources. It also carries a base URL, which OkHttpClientProvider.configureBuilder
 * checks for https. loadCertificates returns this for chaining, and both getters return null when
 * nothing was loaded.
 */
package app.network;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslTrustConfig {
    private final String baseUrl;
    private SSLSocketFactory socketFactory;
    private X509TrustManager trustManager;

    public SslTrustConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public SSLSocketFactory getSocketFactory() {
        return this.socketFactory;
    }

    public X509TrustManager getTrustManager() {
        return this.trustManager;
    }

    public SslTrustConfig loadCertificates(Context context, int[] certRawResIds, boolean enabled) {
        try {
            // The enabled flag is checked first, so the array is touched only when enabled; a null
            // array then throws, the outer catch absorbs it, and both fields stay null.
            if (enabled && certRawResIds.length > 0) {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore loadedCertKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty key store, so only the bundled certificates
                // become trusted.
                loadedCertKeyStore.load(null, null);
                for (int i = 0; i < certRawResIds.length; i++) {
                    InputStream is = context.getResources().openRawResource(certRawResIds[i]);
                    Certificate ca = null;
                    try {
                        ca = certificateFactory.generateCertificate(is);
                    } finally {
                        closeQuietly(is);
                    }
                    // Aliases are ca0, ca1 and so on by position. The stream is closed even if
                    // parsing threw, and a parse failure ends the whole load through the outer
                    // catch.
                    loadedCertKeyStore.setCertificateEntry("ca" + i, ca);
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(loadedCertKeyStore);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Anything but exactly one X509TrustManager throws, and the catch then leaves both
                // fields unset.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager2 = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
                // Both fields are assigned only after every step has succeeded, so a failure never
                // leaves one set without the other.
                this.socketFactory = sslContext.getSocketFactory();
                this.trustManager = trustManager2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
