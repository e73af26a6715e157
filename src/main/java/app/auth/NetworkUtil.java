/*
 * Maps network exceptions to small integer codes and reports whether an active network is
 * connected.
 */
package app.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public final class NetworkUtil {

    /**
     * The codes are 1 for socket timeout, 2 for SocketException, 3 for unknown host, 4 for TLS
     * handshake failure, and 0 for anything else, including null, since instanceof is false for
     * null.
     */
    public static int classifyNetworkError(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return 1;
        }

        if (t instanceof SocketException) {
            return 2;
        }

        if (t instanceof UnknownHostException) {
            return 3;
        }

        if (t instanceof SSLHandshakeException) {
            return 4;
        }

        return 0;
    }

    /**
     * 網路已連線回傳 true，否則回傳 false
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service or no active network both count as disconnected.
        if (manager == null) {
            return false;
        }

        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        return info
                .isConnected();
    }
}
