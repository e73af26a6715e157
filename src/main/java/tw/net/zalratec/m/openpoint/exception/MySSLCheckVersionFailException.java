/*
 * An SSLHandshakeException subtype carrying only a reason string, so handlers can tell this case
 * apart.
 */
package tw.net.zalratec.m.openpoint.exception;

import javax.net.ssl.SSLHandshakeException;

public class MySSLCheckVersionFailException extends SSLHandshakeException {
    public MySSLCheckVersionFailException(String reason) {
        super(reason);
    }
}
