/*
 * Provides platform behaviour for Android 10 and newer. TLS extension setup and protocol lookup go
 * to the first socket adapter that recognises a given socket. Cleartext permission comes from the
 * system network security policy. Certificate-chain cleaning uses the Android cleaner when one can
 * be built. The adapter list is fixed when the instance is created, and its order decides which
 * adapter wins when several match. buildIfSupported returns an instance only on Android at API
 * level 29 or higher.
 */
package net.ralmero

import adapter.Android10SocketAdapter
import adapter.AndroidCertificateChainCleaner
import adapter.BouncyCastleSocketAdapter
import adapter.ConscryptSocketAdapter
import adapter.DeferredSocketAdapter
import adapter.SocketAdapter
import android.annotation.SuppressLint
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol
import tls.CertificateChainCleaner

/**
 * Platform using Android 10+ (API 29) APIs.
 */
class AndroidPlatform : Platform() {
    // Only the adapters that are available at runtime are kept
    private val socketAdapters: List<SocketAdapter> =
        listOfNotNull(
            Android10SocketAdapter.buildIfSupported(),
            ConscryptSocketAdapter.buildIfSupported(),
            DeferredSocketAdapter("com.google.android.gms.org.conscrypt"),
            BouncyCastleSocketAdapter.buildIfSupported(),
        ).filter { it.isSupported() }

    override fun configureTls(sslSocket: SSLSocket,
        hostname: String?, protocols: List<Protocol>
    ) {
        // When no adapter matches, the socket is left unconfigured and no error is raised.
        socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? {
        // Null when no adapter matches, as well as whenever the matching adapter reports no
        // selection.
        return socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted2(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // Falls back to the base Platform cleaner when the Android one cannot be built for this
        // trust manager.
        return AndroidCertificateChainCleaner.buildIfSupported(trustManager) ?: super.buildCertificateChainCleaner(trustManager)
    }

    companion object {
        /**
         * Evaluated once, when the companion object is initialised.
         */
        private val supported = Platform.isAndroid() && Build.VERSION.SDK_INT >= 29

        fun buildIfSupported(): Platform? {
            return if (isAvailable()) AndroidPlatform() else null
        }

        fun isAvailable(): Boolean {
            return supported
        }
    }

}
