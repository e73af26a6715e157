/*
 * AES/CBC/PKCS7 helpers with two layers: on encrypt, text goes to UTF-16LE bytes, then Base64,
 * then the cipher, then Base64 again, and decrypt peels these layers in reverse. Each public
 * method binds one direction to one fixed key string, and the key string's UTF-8 bytes give both
 * the AES key and the IV. Every failure is caught inside, so callers always get a string back and
 * never an exception.
 */
package api.opxas;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil2 {
    /**
     * Any exception is printed and swallowed, and the input itself is returned, so a failed
     * decrypt gives back the still-encrypted Base64 text.
     */
    private static String decryptWithKey(String base64Data, String key) {
        try {
            return decryptBytes(base64Data, key.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return base64Data;
        }
    }

    /**
     * Key bytes are cut or zero-padded to exactly 32, so AES always runs with a 256-bit key. For
     * example, a 20-byte key string gets 12 trailing zero bytes.
     */
    private static String decryptBytes(String base64Data, byte[] keyBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // the IV is taken from the first 16 bytes of the key
        byte[] keyTrimmed = Arrays.copyOf(keyBytes, 32);
        byte[] ivBytes = Arrays.copyOf(keyBytes, 16);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        SecretKeySpec keySpec = new SecretKeySpec(keyTrimmed, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
        byte[] decoded = Base64.decode(base64Data, Base64.NO_WRAP);
        // doFinal checks and strips the PKCS7 padding. A wrong key or altered input usually throws
        // BadPaddingException here, and decryptWithKey catches it.
        byte[] decrypted = cipher.doFinal(decoded);

        // The decrypted bytes are the inner Base64 layer that encryptWithKey adds, so they are
        // decoded once more and read as UTF-16LE.
        return new String(Base64.decode(decrypted, Base64.NO_WRAP), StandardCharsets.UTF_16LE);
    }

    private static String encryptWithKey(String plainText, String key) {
        try {
            // The plaintext is made into UTF-16LE bytes and then Base64, so the cipher only ever
            // sees ASCII. For example, "A" becomes bytes 0x41 0x00, then "QQA=", whose 4 bytes pad
            // to one 16-byte block and come out as 24 Base64 characters.
            String base64Source = Base64.encodeToString(plainText.getBytes(StandardCharsets.UTF_16LE), Base64.NO_WRAP);
            return encryptBytes(base64Source, key.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // On failure the stack trace is printed and the plaintext is returned as given.
            e.printStackTrace();
            return plainText;
        }
    }

    private static String encryptBytes(String base64Source, byte[] keyBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // This uses the same key and IV derivation as decryptBytes; both sides must match or
        // decryption fails on padding.
        byte[] keyTrimmed = Arrays.copyOf(keyBytes, 32);
        byte[] ivBytes = Arrays.copyOf(keyBytes, 16);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        SecretKeySpec keySpec = new SecretKeySpec(keyTrimmed, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
        // US_ASCII is exact here because the input is Base64 text.
        byte[] encrypted = cipher.doFinal(base64Source.getBytes(StandardCharsets.US_ASCII));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Text only decrypts through the method bound to the same key string it was encrypted with.
     */
    public static String decryptFirstKey(String base64Data) {
        return decryptWithKey(base64Data, "YOUR_AES_KEY_1");
    }

    public static String encryptFirstKey(String plainText) {
        return encryptWithKey(plainText, "YOUR_AES_KEY_1");
    }

    public static String decryptSecondKey(String base64Data) {
        return decryptWithKey(base64Data, "YOUR_AES_KEY_2");
    }

    public static String encryptSecondKey(String plainText) {
        return encryptWithKey(plainText, "YOUR_AES_KEY_2");
    }

    public static String encryptThirdKey(String plainText) {
        return encryptWithKey(plainText, "YOUR_AES_KEY_3");
    }


    public static String decryptFourthKey(String base64Data) {
        return decryptWithKey(base64Data, "YOUR_AES_KEY_4");
    }

    public static String encryptFourthKey(String plainText) {
        return encryptWithKey(plainText, "YOUR_AES_KEY_4");
    }


    public static String decryptFifthKey(String base64Data) {
        return decryptWithKey(base64Data, "YOUR_AES_KEY_5");
    }

    public static String encryptFifthKey(String plainText) {
        return encryptWithKey(plainText, "YOUR_AES_KEY_5");
    }
}
