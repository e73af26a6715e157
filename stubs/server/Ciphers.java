/*
 * Stand-in for the app's servers (see OpenPointStandInServer): the server side of the ciphers that
 * the app's own code defines (api.opxas.CryptoUtil2, mall.api.RequestEncryptor, crypto.IcpCrypto),
 * written from those classes with the JDK alone.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Ciphers {
    /** The gateway's body key (CryptoUtil2 key 5) and field key (key 1), as the app holds them. */
    static final String BODY_KEY = "YOUR_AES_KEY_5";
    static final String FIELD_KEY = "YOUR_AES_KEY_1";
    /** The mall's MID_V key (mall.api.RequestEncryptor). */
    static final String MALL_KEY = "REPLACE_WITH_ENCRYPTION_KEY";

    private static final SecureRandom RANDOM = new SecureRandom();

    private Ciphers() {
    }

    /** CryptoUtil2's scheme: UTF-16LE, Base64, AES/CBC (key zero-padded to 32, IV its first 16), Base64. */
    static String encryptGateway(String plain, String key) {
        try {
            String inner = Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_16LE));
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, inner.getBytes(StandardCharsets.US_ASCII),
                    Arrays.copyOf(k, 32), Arrays.copyOf(k, 16)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when text is not in that form. */
    static String decryptGateway(String text, String key) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            byte[] inner = aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text.trim()), Arrays.copyOf(k, 32), Arrays.copyOf(k, 16));
            return new String(Base64.getDecoder().decode(inner), StandardCharsets.UTF_16LE);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The mall's MID_V: URL-encoded Base64 of AES/CBC, or of AES/GCM (URL-safe) for an empty request. Null if neither. */
    static String decryptMall(String midV) {
        try {
            String text = URLDecoder.decode(midV, "UTF-8");
            byte[] k = MALL_KEY.getBytes(StandardCharsets.US_ASCII);
            try {
                return new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text), Arrays.copyOf(k, 32), Arrays.copyOf(k, 16)),
                        StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k, 32), "AES"),
                        new GCMParameterSpec(128, Arrays.copyOf(k, 12)));
                return new String(cipher.doFinal(Base64.getUrlDecoder().decode(text)), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    static KeyPair rsaKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of a public key's SubjectPublicKeyInfo, a form IcpCrypto.parsePublicKey reads. */
    static String publicKeyText(PublicKey key) {
        return Base64.getEncoder().encodeToString(key.getEncoded());
    }

    static PublicKey publicKey(String text) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(text)));
    }

    /** Undoes IcpCrypto's RSA/ECB/PKCS1Padding, whose cipher text blocks are joined. */
    static byte[] rsaDecrypt(PrivateKey key, String text) throws GeneralSecurityException {
        byte[] data = Base64.getDecoder().decode(text);
        int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.writeBytes(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    static String sign(PrivateKey key, byte[] data) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(data);
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean verify(PublicKey key, byte[] data, String sign) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(data);
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return false;
        }
    }

    /** count digits. */
    static String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    /** count characters of [0-9A-Za-z]. */
    static String randomText(int count) {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 255));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
