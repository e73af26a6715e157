package app.misc;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import crypto.IcpCrypto;

/**
 * Text encodings for partner services (icash card query, mission wall, deep links, pincode
 * query). Ciphers are AES/CBC with PKCS#7 padding and Base64 text, as the app's other AES code
 * uses. A key of 32 hex digits stands for those 16 bytes; any other key for its UTF-8 bytes,
 * padded with zeros or cut to 16. The IV is 16 zero bytes.
 */
public final class UrlUtils {
    private static final byte[] ZERO_IV = new byte[16];

    private UrlUtils() {
    }

    private static byte[] keyBytes(String key) {
        String k = key == null ? "" : key;
        if (k.matches("[0-9a-fA-F]{32}")) {
            return fromHex(k);
        }
        return Arrays.copyOf(k.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** text encrypted with key. */
    public static String combine(String text, String key) {
        return IcpCrypto.encrypt(text.getBytes(StandardCharsets.UTF_8), keyBytes(key), ZERO_IV);
    }

    public static String encryptPayload(String text, String key) {
        return combine(text, key);
    }

    /** The text that combine gave; a value that is no such cipher text throws. */
    public static String decryptPayload(String cipherText, String key) {
        return new String(IcpCrypto.decrypt(cipherText, keyBytes(key), ZERO_IV), StandardCharsets.UTF_8);
    }

    public static String decryptString(String cipherText, String key) {
        return decryptPayload(cipherText, key);
    }

    /** The card number for a query, encrypted with the session's current IV as key. */
    public static String buildQueryKey(String cardNo, String ivHex) {
        return combine(cardNo, ivHex);
    }

    /**
     * The next session IV (32 hex digits): the server's NextIV decrypted with the current IV as
     * key, as the card query's screens (DrawerICC4Activity) read it.
     */
    public static String encodeIv(String serverIv, String currentIvHex) {
        return decryptString(serverIv, currentIvHex);
    }

    /** URL-encoded UTF-8. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
