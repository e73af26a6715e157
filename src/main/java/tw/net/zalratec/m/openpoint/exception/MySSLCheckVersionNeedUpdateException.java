/*
 * An SSLHandshakeException subtype carrying only a reason string, so handlers can tell this case
 * apart.
 */
package tw.net.zalratec.m.openpoint.exception;

import javax.net.ssl.SSLHandshakeException;

public class MySSLCheckVersionNeedUpdateException extends SSLHandshakeException {
    public MySSLCheckVersionNeedUpdateException(String reason) {
        super(reason);
    }
}
