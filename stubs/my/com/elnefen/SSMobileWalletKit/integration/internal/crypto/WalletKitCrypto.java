/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the payload cipher,
 * AES/CBC/PKCS5 with a random IV put before the cipher text, all in Base64. The key is the caller's
 * (hex or bytes), or else the SHA-256 of the payload's signature and random id. Decryption answers
 * null when it fails.
 */
package my.com.elnefen.SSMobileWalletKit.integration.internal.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;
import my.com.elnefen.SSMobileWalletKit.util.CryptoException;

public final class WalletKitCrypto {
    private static final WalletKitCrypto INSTANCE = new WalletKitCrypto();

    private WalletKitCrypto() {
    }

    public static WalletKitCrypto getInstance() {
        return INSTANCE;
    }

    /** Encrypts with a key given as hex (16, 24 or 32 bytes); a missing or bad key is an SSError. */
    public String encrypt(String plainText, String keyInHexString) throws CryptoException, SSError {
        byte[] key = decodeHex(keyInHexString);
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            throw new SSError("SSMobileWalletKitErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null,
                    "invalid key", null, null);
        }
        return encrypt(plainText, key);
    }

    public String encrypt(String plainText, String signature, String randomId) throws CryptoException, SSError {
        if (signature == null || randomId == null) {
            throw new SSError("SSMobileWalletKitErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null,
                    "missing signature or random id", null, null);
        }
        return encrypt(plainText, derivedKey(signature, randomId));
    }

    public String decrypt(String message, String signature, String randomId, byte[] sharedKey) {
        return decrypt(message, sharedKey);
    }

    public String decrypt(String message, String signature, String randomId) {
        if (signature == null || randomId == null) {
            return null;
        }
        return decrypt(message, derivedKey(signature, randomId));
    }

    private static byte[] derivedKey(String signature, String randomId) {
        return HashUtil.sha256((signature.toLowerCase() + randomId).getBytes(StandardCharsets.UTF_8));
    }

    private static String encrypt(String plainText, byte[] key) throws CryptoException {
        try {
            byte[] iv = CryptoUtil.generateRandomBytes(16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException(e);
        }
    }

    private static String decrypt(String message, byte[] key) {
        try {
            byte[] in = Base64.decode(message, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] decodeHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
