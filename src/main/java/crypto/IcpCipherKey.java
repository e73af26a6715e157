package crypto;

/**
 * An AES key and IV pair, used for values kept in preferences.
 */
public final class IcpCipherKey {
    public final byte[] key;
    public final byte[] iv;

    public IcpCipherKey(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public String encrypt(String value) {
        return IcpCrypto.encryptAesBytes(value.getBytes(), key, iv);
    }

    /**
     * An empty value, or one that does not decrypt with this key, reads as "".
     */
    public String decrypt(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            return new String(IcpCrypto.decryptAesBytes(value, key, iv));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
