package misc;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import crypto.IcpCrypto;

/**
 * AES text encryption for partner sign-in posts: AES/CBC with PKCS#7 padding, the UTF-8 bytes of
 * key and iv as given, Base64 cipher text.
 */
public final class CipherUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private CipherUtil() {
    }

    /** length random letters and digits. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** text encrypted under key and iv, or null when the key or iv has no valid AES length. */
    public static String encrypt(String text, String key, String iv) {
        try {
            return IcpCrypto.encrypt(text.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8),
                    iv.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
