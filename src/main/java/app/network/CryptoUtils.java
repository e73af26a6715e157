/*
 * Static helpers for an MD5 hex digest and for random strings drawn from one shared SecureRandom.
 */
package app.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class CryptoUtils {
    private static final String CANDIDATES = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String CANDIDATES_EXCEPT_ABC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ~!@#$%^&*()_+|}{?><";
    private static SecureRandom random = new SecureRandom();

    /**
     * Returns the lowercase hex MD5 of the input's bytes in the platform default charset, 32
     * characters long, or an empty string if MD5 is unavailable; a null input throws
     * NullPointerException.
     */
    public static String md5(String input) {
        StringBuilder hexString;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            byte[] hash = messageDigest.digest();
            hexString = new StringBuilder();
            byte[] bytes = hash;
            int len = bytes.length;
            String h;
            // Masking with 255 turns a signed byte into 0 to 255, so -1 gives "ff" and 10 gives
            // "a", which is padded to "0a".
            for (int i = 0; i < len; i++) {
                // Pad each byte to two hex digits.
                for (h = Integer.toHexString(bytes[i] & 255); h.length() < 2; h = "0" + h) {
                }
                hexString.append(h);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return hexString.toString();
    }

    /**
     * Builds 32 characters, each picked by reducing a random int modulo the size of the
     * digit-and-uppercase set.
     */
    public static String randomAlphanumeric() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(CANDIDATES.charAt(random.nextInt(1024) % CANDIDATES.length()));
        }
        return sb.toString();
    }

    /**
     * Same approach with 64 characters from CANDIDATES_EXCEPT_ABC, which adds punctuation symbols
     * to the digits and uppercase letters.
     */
    public static String randomSecret() {
        StringBuilder sb = new StringBuilder(64);
        for (int i = 0; i < 64; i++) {
            sb.append(CANDIDATES_EXCEPT_ABC.charAt(random.nextInt(1024) % CANDIDATES_EXCEPT_ABC.length()));
        }
        return sb.toString();
    }
}
