package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * Decrypted result carrying a server public certificate, its ID and expiry string.
 */
public class DecExchangePucCert extends BaseDecRes {
    public String ExpireDate;
    public long ServerPubCertID;
    public String ServerPubCert;
}
