/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): text to bytes.
 */
package my.com.elnefen.SSMobileUtilEngine.codec;

import java.nio.charset.StandardCharsets;

public final class StringCodecUtil {
    private StringCodecUtil() {
    }

    public static byte[] encodeUTF8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
