/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): hex encoding.
 */
package my.com.elnefen.SSMobileUtilEngine.codec;

public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /** Lower-case hex, two characters a byte. */
    public static String encodeToString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
