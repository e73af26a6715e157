/*
 * Every caller gets its key store through openKeyStore, which picks the AndroidKeyStore or a
 * shared in-memory store; the generators then branch on the store's type. On the AndroidKeyStore
 * branch the provider saves each new pair under its alias by itself. On the fallback branch the
 * pair is made by a plain generator and written in by store, with a KeyCertificate holding the
 * public key. privateKey and publicKey make an RSA pair first when the alias is missing, so the
 * first use of an alias creates it.
 */
package crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens the key store that holds the framework's key pairs and makes new pairs in it. On a device
 * that is the AndroidKeyStore. Where that provider is absent (a JVM host such as Robolectric), a
 * process-wide in-memory store of the same behaviour stands in for the device's key store.
 */
public final class IcpKeyStoreHelper {
    /**
     * Both the provider name and the type that store reports; comparing getType with it chooses
     * between the key store's own generator and the fallback.
     */
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * Made once per process and shared by every openKeyStore call, so a pair made by one call is
     * found by the next.
     */
    private static KeyStore memoryStore;

    private IcpKeyStoreHelper() {
    }

    /**
     * load(null) must run before the key store can be used; a failure of either getInstance or
     * load falls back to the in-memory store.
     */
    public static KeyStore openKeyStore() throws Exception {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            return keyStore;
        } catch (Exception e) {
            return memoryStore();
        }
    }

    /**
     * The same store as openKeyStore, under a second name for callers.
     */
    public static KeyStore getKeyStore() throws Exception {
        return openKeyStore();
    }

    /**
     * A 2048-bit RSA pair for signing (SHA256withRSA) and PKCS#1 encryption.
     */
    public static KeyPair generateKeyPair(Context context, String alias) throws Exception {
        KeyStore keyStore = openKeyStore();
        // The AndroidKeyStore provider writes the pair and its self-signed certificate under alias
        // itself, so this branch does not call store.
        if (keyStore.getType().equals(ANDROID_KEY_STORE)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
            // The SHA-256 digest and PKCS#1 paddings match what IcpCrypto uses (SHA256withRSA,
            // RSA/ECB/PKCS1Padding); the key store limits the key to the purposes, digests and
            // paddings listed here.
            generator.initialize(new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
                            | KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build());
            return generator.generateKeyPair();
        }
        // Fallback: a plain 2048-bit RSA pair with no use limits, saved through store so later
        // lookups by alias find it.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return store(keyStore, alias, generator.generateKeyPair());
    }

    /**
     * A P-256 pair for SHA256withECDSA signatures.
     */
    public static KeyPair generateEccKey(String alias) throws Exception {
        KeyStore keyStore = openKeyStore();
        ECGenParameterSpec curve = new ECGenParameterSpec("secp256r1");
        if (keyStore.getType().equals(ANDROID_KEY_STORE)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE);
            // An EC pair is limited to signing and verifying; it has no encryption purpose.
            generator.initialize(new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setAlgorithmParameterSpec(curve)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build());
            return generator.generateKeyPair();
        }
        // Fallback with the same P-256 curve, saved through store.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(curve);
        return store(keyStore, alias, generator.generateKeyPair());
    }

    /**
     * The private key under alias; a missing RSA pair is made first.
     */
    static PrivateKey privateKey(String alias) throws Exception {
        // Only a missing alias gets a new pair, always RSA; an alias that already holds an EC pair
        // is returned as it stands.
        KeyStore keyStore = openKeyStore();
        if (!keyStore.containsAlias(alias)) {
            // Neither branch of generateKeyPair reads the context, so null is passed.
            generateKeyPair(null, alias);
        }
        // In the in-memory store an alias holding only a certificate has no key, so this returns
        // null for it.
        return (PrivateKey) keyStore.getKey(alias, null);
    }

    static PublicKey publicKey(String alias) throws Exception {
        KeyStore keyStore = openKeyStore();
        if (!keyStore.containsAlias(alias)) {
            generateKeyPair(null, alias);
        }
        // On the device this is the provider's self-signed certificate; in the in-memory store it
        // is the KeyCertificate that store wrote; either way getPublicKey yields the pair's public
        // key.
        return keyStore.getCertificate(alias).getPublicKey();
    }

    private static KeyPair store(KeyStore keyStore, String alias, KeyPair pair) throws Exception {
        // No password, as on the device; a chain of one KeyCertificate lets getCertificate(alias)
        // return the public key later.
        keyStore.setKeyEntry(alias, pair.getPrivate(), null, new Certificate[]{new KeyCertificate(pair.getPublic())});
        return pair;
    }

    /**
     * Synchronized so two threads starting at once cannot each make a store and lose the other's
     * keys.
     */
    private static synchronized KeyStore memoryStore() throws Exception {
        if (memoryStore == null) {
            // KeyStore's constructor is protected, hence the anonymous subclass; its type string
            // differs from ANDROID_KEY_STORE, which sends both generators down their fallback
            // branch.
            memoryStore = new KeyStore(new MemoryKeyStoreSpi(), null, "MemoryKeyStore") { };
            // A KeyStore refuses every call until loaded; MemoryKeyStoreSpi's load does nothing
            // but marks the store ready.
            memoryStore.load(null);
        }
        return memoryStore;
    }

    /** Carries a generated public key the way the AndroidKeyStore's self-signed certificate does. */
    private static final class KeyCertificate extends Certificate {
        private final PublicKey publicKey;

        KeyCertificate(PublicKey publicKey) {
            // The type string only; no certificate is built or signed.
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            // Returns the public key's own encoding, an X.509 SubjectPublicKeyInfo, not the
            // encoding of a certificate.
            return publicKey.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
            // There is no signature to check, so verification is refused.
            throw new UnsupportedOperationException();
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String toString() {
            return "KeyCertificate[" + publicKey.getAlgorithm() + "]";
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }
    }

    /** Key entries kept in memory, with no passwords, as the AndroidKeyStore keeps them. */
    private static final class MemoryKeyStoreSpi extends KeyStoreSpi {
        /**
         * Each entry is an array of key (null for a certificate entry), chain and creation date;
         * the map is synchronized for calls from several threads, and insertion order fixes the
         * order of aliases.
         */
        private final Map<String, Object[]> entries = Collections.synchronizedMap(new LinkedHashMap<>());

        @Override
        public Key engineGetKey(String alias, char[] password) {
            Object[] entry = entries.get(alias);
            return entry == null ? null : (Key) entry[0];
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Object[] entry = entries.get(alias);
            return entry == null ? null : (Certificate[]) entry[1];
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null || chain.length == 0 ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Object[] entry = entries.get(alias);
            return entry == null ? null : (Date) entry[2];
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The password is ignored; setting an alias again replaces the whole entry and its
            // date.
            entries.put(alias, new Object[]{key, chain, new Date()});
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Keys given only as encoded bytes are not accepted.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            entries.put(alias, new Object[]{null, new Certificate[]{cert}, new Date()});
        }

        @Override
        public void engineDeleteEntry(String alias) {
            entries.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(entries.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            Object[] entry = entries.get(alias);
            // A key entry is told from a certificate entry only by whether slot 0 holds a key.
            return entry != null && entry[0] != null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            Object[] entry = entries.get(alias);
            return entry != null && entry[0] == null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            // No lookup from certificate to alias is kept, so this always returns null.
            return null;
        }

        /**
         * Nothing is written out; entries last only as long as the process.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * No stream is read; the store starts empty.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
