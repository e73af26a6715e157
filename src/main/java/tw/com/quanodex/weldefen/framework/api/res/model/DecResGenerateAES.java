package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * Decrypted result carrying an AES key, IV, key ID and expiry string.
 */
public class DecResGenerateAES extends BaseDecRes {
    public String ExpireDate;
    public long EncKeyID;
    public String AES_Key;
    public String AES_IV;
}
