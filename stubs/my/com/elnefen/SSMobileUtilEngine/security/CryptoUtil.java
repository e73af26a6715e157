/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): random bytes.
 */
package my.com.elnefen.SSMobileUtilEngine.security;

import java.security.SecureRandom;

public final class CryptoUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtil() {
    }

    public static byte[] generateRandomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
