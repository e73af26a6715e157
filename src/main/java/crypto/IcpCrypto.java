package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payment framework's ciphers. Every text form is Base64 (NO_WRAP).
 * <ul>
 * <li>Payloads: AES/CBC with PKCS#7 padding (PKCS5Padding is its JCA name), key and IV as given
 *     (the server's AES_Key and AES_IV), the scheme the app's other AES code uses.</li>
 * <li>Signatures: SHA256withRSA with the keystore's API key pair.</li>
 * <li>Public-key encryption: RSA/ECB/PKCS1Padding, in blocks of the key size less 11 bytes, the
 *     cipher text blocks joined.</li>
 * <li>Stored values: AES/CBC as above, with a random per-install key and IV kept in the private
 *     preferences file "weldefen_000".</li>
 * </ul>
 */
public final class IcpCrypto {
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
    private static IcpCipherKey storedKey;

    private IcpCrypto() {
    }

    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encryptAesBytes(byte[] data, byte[] key, byte[] iv) {
        return toBase64(aes(Cipher.ENCRYPT_MODE, data, key, iv));
    }

    public static String encrypt(byte[] data, byte[] key, byte[] iv) {
        return encryptAesBytes(data, key, iv);
    }

    public static byte[] decryptAesBytes(String encData, byte[] key, byte[] iv) {
        return aes(Cipher.DECRYPT_MODE, Base64.decode(encData, Base64.NO_WRAP), key, iv);
    }

    public static byte[] decrypt(String encData, byte[] key, byte[] iv) {
        return decryptAesBytes(encData, key, iv);
    }

    public static byte[] decryptData(String encData, byte[] key, byte[] iv) {
        return decryptAesBytes(encData, key, iv);
    }

    public static byte[] decryptPayload(String encData, byte[] key, byte[] iv) {
        return decryptAesBytes(encData, key, iv);
    }

    public static byte[] decryptToBytes(String encData, byte[] key, byte[] iv) {
        return decryptAesBytes(encData, key, iv);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The key and IV that protect the framework's preference entries, made once per install.
     */
    public static synchronized IcpCipherKey loadCipherKey(Context context) {
        if (storedKey == null) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("weldefen_000", Context.MODE_PRIVATE);
            String key = sp.getString("key", null);
            String iv = sp.getString("iv", null);
            if (key == null || iv == null) {
                SecureRandom random = new SecureRandom();
                byte[] keyBytes = new byte[32];
                byte[] ivBytes = new byte[16];
                random.nextBytes(keyBytes);
                random.nextBytes(ivBytes);
                key = toBase64(keyBytes);
                iv = toBase64(ivBytes);
                sp.edit().putString("key", key).putString("iv", iv).commit();
            }
            storedKey = new IcpCipherKey(Base64.decode(key, Base64.NO_WRAP), Base64.decode(iv, Base64.NO_WRAP));
        }
        return storedKey;
    }

    /**
     * A fixed key for entries that must outlive the per-install key ("weldefen_003"): SHA-256 of
     * the framework name, with the first 16 key bytes as IV, as the app's other fixed AES keys do.
     */
    public static IcpCipherKey defaultCipherKey() {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest("weldefen".getBytes());
            return new IcpCipherKey(key, Arrays.copyOf(key, 16));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryptStoredAes(Context context, String value) {
        return loadCipherKey(context).encrypt(value);
    }

    /**
     * An empty entry, or one that no longer decrypts, reads as "".
     */
    public static String decryptStoredAes(Context context, String value) {
        return loadCipherKey(context).decrypt(value);
    }

    public static String decryptStoredValue(Context context, String value) {
        return decryptStoredAes(context, value);
    }

    public static String decryptPreference(Context context, String value) {
        return decryptStoredAes(context, value);
    }

    public static String decryptStored(Context context, String value) {
        return decryptStoredAes(context, value);
    }

    public static String signData(PrivateKey privateKey, byte[] data) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(data);
            return toBase64(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean verifyData(PublicKey publicKey, byte[] data, String sign) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(data);
            return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Encrypts with the public key of the keystore pair under alias, made first if missing.
     */
    public static String encryptRsa(String alias, byte[] data) {
        try {
            return toBase64(rsa(IcpKeyStoreHelper.publicKey(alias), data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts with a server key given as Base64 (or PEM) of an X.509 certificate or of a public
     * key's SubjectPublicKeyInfo.
     */
    public static String encryptWithPublicKey(String cert, byte[] data) {
        try {
            return toBase64(rsa(parsePublicKey(cert), data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PublicKey parsePublicKey(String cert) throws GeneralSecurityException {
        byte[] der = Base64.decode(cert.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
        try {
            return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)).getPublicKey();
        } catch (GeneralSecurityException e) {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
    }

    private static byte[] rsa(PublicKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            byte[] chunk = cipher.doFinal(data, offset, Math.min(block, data.length - offset));
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    }
}
