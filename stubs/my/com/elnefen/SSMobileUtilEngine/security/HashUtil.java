/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): digests.
 */
package my.com.elnefen.SSMobileUtilEngine.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    private HashUtil() {
    }

    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
